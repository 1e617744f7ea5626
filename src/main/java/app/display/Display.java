/*
 * Loading the class builds, sizes and shows an AWT window holding one 1920x1080 canvas that paints
 * Screen.picture. Drawing goes straight through the canvas's Graphics. getGraphics returns null
 * until the canvas is displayable, and drawImage then draws nothing. endFrame syncs the toolkit so
 * queued drawing reaches the screen.
 */
package app.display;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;

/**
 * The player's window: black where the video plays, with the menu's picture over it.
 */
public final class Display {
    public static final Frame window = new Frame("Menu");
    public static final Component component = new Canvas() {
        public void paint(Graphics graphics) {
            // Color.black fills under the transparent pixels of the ARGB picture, so areas the
            // menu leaves clear show black.
            graphics.drawImage(Screen.picture, 0, 0, Color.black, null);
        }

        // Canvas.update would first fill the background, which flashes before each paint; calling
        // paint alone avoids that.
        public void update(Graphics graphics) {
            this.paint(graphics);
        }
    };

    static {
        component.setPreferredSize(new Dimension(1920, 1080));
        window.add(component);
        window.pack();
        window.setVisible(true);
    }

    public static Image createImage(ImageProducer producer) {
        return component.createImage(producer);
    }

    /**
     * Shows the window again after it was closed.
     */
    public static void beginFrame() {
        if(!window.isVisible()) {
            window.setVisible(true);
        }
    }

    public static void drawImage(Image image, int x, int y) {
        Graphics graphics = component.getGraphics();
        if(graphics != null) {
            graphics.drawImage(image, x, y, null);
            graphics.dispose();
        }
    }

    public static void endFrame() {
        Toolkit.getDefaultToolkit().sync();
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
