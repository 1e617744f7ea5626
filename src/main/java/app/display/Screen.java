package app.display;

import app.level.Lifecycle;
import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

/**
 * The 1920x1080 ARGB picture the menu draws on; the window shows it over the video.
 */
public final class Screen {
    public static final BufferedImage picture = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);
    public static final Graphics2D graphics = picture.createGraphics();

    public static void begin() {
        graphics.setClip(null);
        graphics.setComposite(AlphaComposite.SrcOver);
    }

    public static void clear(int x, int y, int width, int height) {
        graphics.setComposite(AlphaComposite.Src);
        graphics.setColor(Lifecycle.clearColor);
        graphics.fillRect(x, y, width, height);
    }

    public static void resetComposite() {
        graphics.setComposite(AlphaComposite.Src);
    }

    /**
     * Shows the area on the window.
     */
    public static void update(int x, int y, int width, int height) {
        Graphics window = Display.component.getGraphics();
        if(window != null) {
            window.clipRect(x, y, width, height);
            Display.component.paint(window);
            window.dispose();
        }
    }

    /**
     * With wait, returns once the area is shown.
     */
    public static void flush(int x, int y, int width, int height, boolean wait) {
        update(x, y, width, height);
        if(wait) {
            Toolkit.getDefaultToolkit().sync();
        }
    }
}
