/*
 * Keeps decoded frames in one static map keyed by label; both methods lock the class, and get
 * gives null for a label never put.
 */
package app.cache;

import app.level.PixelImage;
import java.util.HashMap;

/**
 * Frames decoded once and shared by their label.
 */
public final class FrameCache {
    private static HashMap frames = new HashMap();

    public static synchronized PixelImage get(String label) {
        return (PixelImage)frames.get(label);
    }

    public static synchronized void put(String label, PixelImage frame) {
        frames.put(label, frame);
    }
}
