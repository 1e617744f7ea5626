package app.level;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The menu's images on the disc, in parts main.0, main.1, ... Each part is a ZIP file whose entries
 * are read one after another into data.
 */
public final class ResourceArchive {
    public byte[] data;
    private int part = 0;
    private HashMap offsets = new HashMap();

    public ResourceArchive(int size) {
        this.data = new byte[size];
    }

    public final String getString(String name) {
        return MenuBuilder.jarDir + File.separator + name;
    }

    /**
     * Reads the next part over the previous one.
     */
    public final void loadArchive(BdjContext context) {
        String path = this.getString("main." + this.part);
        ++this.part;
        this.offsets.clear();
        ZipInputStream in = null;

        try {
            in = new ZipInputStream(new FileInputStream(path));
            int offset = 0;
            ZipEntry entry;
            while((entry = in.getNextEntry()) != null) {
                this.offsets.put(entry.getName(), Integer.valueOf(offset));
                int read;
                while((read = in.read(this.data, offset, this.data.length - offset)) > 0) {
                    offset += read;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path + ": " + e.getMessage());
        } finally {
            try {
                if(in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * index is the entry's offset in data when the part read last holds it.
     */
    public final NamedEntry getEntry(String name) {
        NamedEntry entry = new NamedEntry(this, name);
        Integer offset = (Integer)this.offsets.get(name);
        if(offset != null) {
            entry.index = offset.intValue();
        }

        return entry;
    }
}
