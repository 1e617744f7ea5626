/*
 * Draws one PixelImage at a fixed screen position on its own thread. A .png path loads an image
 * that is kept after drawing and is drawn through Display's frame calls. Any other path is drawn
 * into Screen's buffer, pushed with a full 1920 by 1080 update and then released. start launches
 * run at most once per task, and dispose frees a release-after-draw picture that is still held.
 */
package app.level;

import app.display.Display;
import app.display.Screen;

public final class ImageTask implements Runnable {
    public int delay;
    private boolean completed;
    private PixelImage picture = null;
    private boolean releaseAfterDraw = true;
    private int x = 0;
    private int y = 0;
    private Thread thread = null;

    /**
     * Width, height and duration are not read: the image is always loaded at 562 by 348 and drawn
     * at (679, 366), with delay 3000.
     */
    public ImageTask(String path, int width, int height, int length, int duration) {
        this.x = 679;
        this.y = 366;
        this.delay = 3000;
        this.load(path, 562, 348, length);
    }

    private ImageTask(String path, int width, int height, int length, int delay, int x, int y) {
        this.x = x;
        this.y = y;
        this.delay = delay;
        this.load(path, width, height, length);
    }

    /**
     * A failure to build the multi-path image is swallowed, which leaves picture null so run draws
     * nothing.
     */
    private ImageTask(String[] paths, int width, int height, int length, int delay) {
        try {
            this.picture = new PixelImage(paths, width, height, length);
        } catch (Exception ex) {
        }

        System.gc();
        this.delay = delay;
    }

    /**
     * A .png path uses the three-argument PixelImage and keeps the picture after drawing. Any
     * other path passes length and is marked for release after its first draw.
     */
    private void load(String path, int width, int height, int length) {
        if(path.endsWith(".png")) {
            this.picture = new PixelImage(path, width, height);
            this.releaseAfterDraw = false;
        } else {
            this.picture = new PixelImage(path, width, height, length);
        }

    }

    /**
     * Clears and flushes the full 1920 by 1080 screen inside one frame, then pauses with 41.
     */
    public static void showIntro() {
        Screen.begin();
        Screen.clear(0, 0, 1920, 1080);
        Display.beginFrame();
        Screen.flush(0, 0, 1920, 1080, true);
        Display.pause(41L);
    }

    /**
     * PNG pictures are left alone here, since releaseAfterDraw is false for them.
     */
    public final void dispose() {
        if(this.releaseAfterDraw) {
            if(this.picture != null) {
                this.picture.loadImage();
                this.picture.release();
            }
        }

        System.gc();
    }

    private void releaseImage() {
        if(this.releaseAfterDraw) {
            this.picture.release();
            this.picture = null;
        }

    }

    /**
     * thread is never cleared, so only the first call starts a thread.
     */
    public final void start() {
        if(this.thread != null) {
            return;
        }

        this.thread = new Thread(this);
        this.thread.start();
    }

    public final void run() {
        if(this.picture != null) {
            if(this.releaseAfterDraw) {
                this.picture.loadImage();
                Screen.begin();
                // The picture is drawn into Screen's buffer, not directly to Display. releaseImage
                // then nulls picture, so a second direct call to run draws nothing.
                Screen.graphics.drawImage(this.picture.image, this.x, this.y, null);
                Display.beginFrame();
                Screen.update(0, 0, 1920, 1080);
                this.releaseImage();
                return;
            }

            // The PNG path draws straight through Display and keeps the picture for later draws.
            Display.beginFrame();
            Display.drawImage(this.picture.image, this.x, this.y);
            Display.endFrame();
        }
    }
}
