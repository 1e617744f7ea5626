/*
 * Supplies pixel data to java.awt image consumers by acting as its own ImageProducer, with each
 * pixel stored as 4 bytes, lowest byte first. The pixels come from one of four sources, chosen by
 * the constructor: one file read at production time, several files read in the constructor into a
 * full pixel array, a byte array starting at an offset, or an image file decoded by the AWT
 * Toolkit and awaited with a MediaTracker. addConsumer is the single production path. It sends
 * dimensions, color model and hints, decodes rows from the file or from memory, then reports
 * STATICIMAGEDONE and sets produced, so later consumers receive nothing. The byte-array
 * constructor runs loadImage and then release, which drops its raw buffers once loading returns.
 */
package app.level;

import app.core.DeviceConfig;
import app.display.Display;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;

public class PixelImage implements ImageObserver, ImageProducer {
    /**
     * Set by imageUpdate. An ERROR or ABORT counts as loaded just as ALLBITS does.
     */
    private boolean loaded = false;
    public int width = 0;
    public int height = 0;
    public Image image = null;
    /**
     * Number of pixels to decode. The Toolkit constructor sets it to width * height; the others
     * take it as given, and decoding walks exactly this many pixels.
     */
    public int pixelCount = 0;

    /**
     * Holds the whole image after the multi-file constructor. The decode methods replace it with a
     * buffer of width ints that is refilled for each row.
     */
    private int[] pixels = null;
    /**
     * Set only after a production finishes without an exception. Once it is true, addConsumer
     * returns before registering or sending anything.
     */
    private boolean produced = false;
    /**
     * Keys are the decimal text of each consumer's hashCode. Two consumers with equal hash codes
     * share one entry, so the second counts as already added.
     */
    private HashMap consumers = new HashMap();
    private ColorModel colorModel;
    /**
     * Never filled here; it is passed as is to each consumer in sendDimensions.
     */
    private Hashtable properties = new Hashtable();
    /**
     * Row-by-row delivery in one pass.
     */
    private static final int HINTS = ImageConsumer.TOPDOWNLEFTRIGHT | ImageConsumer.COMPLETESCANLINES
            | ImageConsumer.SINGLEPASS | ImageConsumer.SINGLEFRAME;
    /**
     * Raw pixel bytes, 4 per pixel. dataOffset is the index of the first pixel's lowest byte.
     */
    private byte[] data = null;
    private int dataOffset = 0;
    private String fileName = null;
    /**
     * Created by the Toolkit constructor and set back to null once the image has loaded completely
     * with a positive size.
     */
    private MediaTracker tracker = null;

    public PixelImage() {
    }

    /**
     * Keeps only the file name and sizes. Nothing is read until a consumer is added, when
     * decodeFile reads pixCount * 4 bytes. The catch wraps any failure in getting the device color
     * model.
     */
    public PixelImage(String fileName, int w, int h, int pixCount) {
        try {
            this.width = w;
            this.height = h;
            this.fileName = fileName;
            this.colorModel = DeviceConfig.getInstance().colorModel;
            this.pixelCount = pixCount;
        } catch (Exception e) {
            throw new IllegalArgumentException("InputStream is unreadable : " + e.toString());
        }
    }

    /**
     * Reads every file now and leaves fileName and data null. Because fileName is null, production
     * later goes through decodeMemory.
     */
    public PixelImage(String[] fileNames, int w, int h, int pixCount) {
        this.width = w;
        this.height = h;
        this.pixelCount = pixCount;
        this.colorModel = DeviceConfig.getInstance().colorModel;

        try {
            InputStream in = null;

            pixels = new int[pixelCount];

            byte[] temp = null;
            // Each file supplies an equal share. With 1000 pixels and 3 files, each file gives 333
            // and the last pixel stays 0. An empty array throws here.
            int chunkSize = pixelCount / fileNames.length;
            int totalPixels = 0;
            // One buffer is reused for all files. readFully needs exactly chunkSize * 4 bytes from
            // each file, so a shorter file throws EOFException, and any bytes beyond that are left
            // unread.
            temp = new byte[chunkSize * 4];

            for (int i = 0; i < fileNames.length; ++i) {
                in = new FileInputStream(fileNames[i]);
                DataInputStream reader = new DataInputStream(in);
                try {
                    reader.readFully(temp);
                } finally {
                    in.close();
                }

                int byteIdx = 0;
                // 4 bytes per pixel, little-endian ARGB
                for (int j = totalPixels; j < chunkSize + totalPixels; ++j) {
                    // Byte 3 becomes the top byte, so bytes 10, 20, 30, 40 (hex) give 0x40302010.
                    // The & 0xFF on the lower three bytes stops a negative byte such as 0x80 from
                    // sign-extending into 0xFFFFFF80 and overwriting the higher bytes.
                    pixels[j] = ((temp[byteIdx + 3] << 24) & 0xFF000000) |
                                ((temp[byteIdx + 2] & 0xFF) << 16) |
                                ((temp[byteIdx + 1] & 0xFF) << 8) |
                                (temp[byteIdx] & 0xFF);
                    byteIdx += 4;
                }
                totalPixels += chunkSize;
            }
        } catch (Exception e) {
            // A missing or short file, or an empty list, fails the whole image.
            throw new IllegalArgumentException("InputStream is unreadable : " + e.toString());
        }
    }

    /**
     * Loads a standard image file through the Toolkit rather than through this producer, then
     * waits for it with a MediaTracker tied to Display.component. Any exception, including the
     * timeout, ends in the catch and returns normally, so image may be unloaded or partial
     * afterwards.
     */
    public PixelImage(String fileName, int w, int h) {
        this.width = w;
        this.height = h;
        this.pixelCount = this.width * this.height;
        this.colorModel = DeviceConfig.getInstance().colorModel;
        this.fileName = fileName;

        Toolkit defaultToolkit = Toolkit.getDefaultToolkit();

        try {
            this.image = defaultToolkit.createImage(fileName);

            if (this.tracker == null) {
                this.tracker = new MediaTracker(Display.component);
            }

            if (this.tracker == null) {
                throw new IOException("tracker failed");
            }

            this.tracker.addImage(this.image, 0);

            // checkID(0) without the load flag only reports status, while waitForID starts loading
            // and blocks for up to 35 seconds. After an interrupt, the second check decides: an
            // unfinished image still raises the timeout exception.
            if (!this.tracker.checkID(0)) {
                try {
                    this.tracker.waitForID(0, 35000L);
                } catch (InterruptedException e) {
                    // ignore interrupted
                }

                if (!this.tracker.checkID(0)) {
                    throw new IOException("image load timed out");
                }
            }

            int errorStatus = this.tracker.statusID(0, false);
            int imgWidth = this.image.getWidth(null);
            int imgHeight = this.image.getHeight(null);

            // After a complete load with positive width and height, the tracker is discarded. A
            // complete load with a size of zero or -1 returns with the tracker still holding the
            // image.
            if ((errorStatus & MediaTracker.COMPLETE) != 0) {
                if (imgWidth <= 0 || imgHeight <= 0) {
                    return;
                }
                this.tracker.removeImage(this.image);
                this.tracker = null;
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * loadImage must come before release, because release nulls the data and pixels that
     * decodeMemory reads.
     */
    public PixelImage(byte[] data, int w, int h, int pixCount, int dataOffset) {
        this.width = w;
        this.height = h;
        this.pixelCount = pixCount;
        this.dataOffset = dataOffset;
        this.data = data;
        this.colorModel = DeviceConfig.getInstance().colorModel;

        loadImage();
        release();
    }

    /**
     * Synchronized, so one production at a time runs on this object. After a failure, produced
     * stays false and the consumer stays in the map. A different consumer can then try again,
     * while the same one is turned away as a duplicate.
     */
    public synchronized void addConsumer(ImageConsumer consumer) {
        String consKey = "" + consumer.hashCode();

        if (consumers.get(consKey) != null) {
            return;
        }

        if (produced) {
            return;
        } else {
            consumers.put(consKey, consumer);
            try {
                sendDimensions(consumer);
                if (fileName != null) {
                    decodeFile(consumer);
                } else {
                    decodeMemory(consumer);
                }
                consumer.imageComplete(ImageConsumer.STATICIMAGEDONE);
                produced = true;
            } catch (Exception e) {
                // removeConsumer is not synchronized, so the consumer may have left the map during
                // decoding. Only a consumer still present gets IMAGEERROR.
                if (isConsumer(consumer)) {
                    consumer.imageComplete(ImageConsumer.IMAGEERROR);
                }
            }
        }
    }

    /**
     * Once fileName is null, any later production goes to decodeMemory.
     */
    public final void release() {
        pixels = null;
        data = null;
        fileName = null;
    }

    /**
     * Runs before any pixels are sent, as the ImageConsumer protocol expects.
     */
    private void sendDimensions(ImageConsumer consumer) {
        consumer.setDimensions(width, height);
        consumer.setProperties(properties);
        consumer.setColorModel(colorModel);
        consumer.setHints(HINTS);
    }

    public synchronized boolean isConsumer(ImageConsumer consumer) {
        String consKey = "" + consumer.hashCode();
        return consumers.containsKey(consKey);
    }

    public void removeConsumer(ImageConsumer consumer) {
        String consKey = "" + consumer.hashCode();
        consumers.remove(consKey);
    }

    /**
     * Rows are already sent top-down and left to right, as HINTS declares.
     */
    public void requestTopDownLeftRightResend(ImageConsumer consumer) {
    }

    /**
     * Reads pixelCount * 4 bytes and sends one row per width pixels. A trailing partial row is
     * never sent. A read error surfaces as IllegalArgumentException, so the caller reports it.
     */
    private void decodeFile(ImageConsumer consumer) {
        try {
            InputStream in = null;

            // The whole file is read before any row is sent, so a short file fails before the
            // consumer sees any pixels.
            data = new byte[pixelCount * 4];
            in = new FileInputStream(fileName);
            DataInputStream reader = new DataInputStream(in);
            try {
                reader.readFully(data);
            } finally {
                in.close();
            }

            int byteIdx = 0;

            pixels = new int[width];

            int max = width - 1;
            int iz = 0;
            int line = 0;

            // pixels are handed to the consumer one row at a time
            for (int i = 0; i < pixelCount; ++i) {
                pixels[iz] = ((data[byteIdx + 3] << 24) & 0xFF000000) |
                             ((data[byteIdx + 2] & 0xFF) << 16) |
                             ((data[byteIdx + 1] & 0xFF) << 8) |
                             (data[byteIdx] & 0xFF);

                // A row goes out when the column index reaches width - 1. With width 4 and
                // pixelCount 8, rows 0 and 1 are sent at i = 3 and i = 7, and the same array is
                // refilled for the next row.
                if (iz == max) {
                    consumer.setPixels(0, line, width, 1, this.colorModel, pixels, 0, width);
                    iz = 0;
                    line++;
                } else {
                    iz++;
                }

                byteIdx += 4;
            }
            // decodeFile clears data here; decodeMemory leaves its bytes in place.
            data = null;
        } catch (Exception e) {
            throw new IllegalArgumentException("InputStream is unreadable : " + e.toString());
        }
    }

    private void decodeMemory(ImageConsumer consumer) {
        // The multi-file constructor keeps no data but has filled every pixel already.
        if (data == null) {
            // One call covers pixelCount / width rows: 1000 pixels at width 40 give 25 rows.
            consumer.setPixels(0, 0, width, pixelCount / width, this.colorModel, pixels, 0, width);
            return;
        }
        // With dataOffset 16, the first pixel comes from bytes 16 to 19. Reading past the end of
        // data throws, and the exception is rethrown as IllegalArgumentException, which
        // addConsumer turns into IMAGEERROR.
        int byteIdx = dataOffset;

        try {
            pixels = new int[width];

            int max = width - 1;
            int iz = 0;
            int line = 0;

            for (int i = 0; i < pixelCount; ++i) {
                pixels[iz] = ((data[byteIdx + 3] << 24) & 0xFF000000) |
                             ((data[byteIdx + 2] & 0xFF) << 16) |
                             ((data[byteIdx + 1] & 0xFF) << 8) |
                             (data[byteIdx] & 0xFF);

                if (iz == max) {
                    consumer.setPixels(0, line, width, 1, this.colorModel, pixels, 0, width);
                    iz = 0;
                    line++;
                } else {
                    iz++;
                }

                byteIdx += 4;
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("InputStream is unreadable : " + e.toString());
        }
    }

    /**
     * Delegates to addConsumer, so once produced is set a new consumer is sent nothing.
     */
    public void startProduction(ImageConsumer consumer) {
        addConsumer(consumer);
    }

    /**
     * getHeight and getWidth return -1 while the size is unknown. The loop checks every 100 ms and
     * stops when produced is set or a height is known. An interrupt ends the wait early.
     */
    public final void loadImage() {
        image = Display.createImage(this);
        if (image.getHeight(null) == -1 || image.getWidth(null) == -1) {
            try {
                while (!produced && image.getHeight(null) == -1) {
                    Thread.sleep(100L);
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    public synchronized boolean imageUpdate(Image img, int infoFlags, int x, int y, int w, int h) {
        // Once set, loaded stays true, and returning false stops further updates.
        loaded = loaded || (infoFlags & (ALLBITS | ERROR | ABORT)) != 0;

        if (loaded) {
            // ERROR and ABORT are logged but still end the updates, and threads waiting on this
            // object are woken either way.
            if ((infoFlags & (ERROR | ABORT)) != 0) {
                System.err.println("Error loading image");
            }
            notifyAll();
        }
        return !loaded;
    }
}
