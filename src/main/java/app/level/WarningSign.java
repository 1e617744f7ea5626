/*
 * Builds a 253 by 185 PixelImage in code: an orange field with two slanted black bands, each made
 * of 24 one-pixel lines. The first runs from x 136–159 at y 28 to x 86–109 at y 150, and the
 * second from x 190–213 to x 140–163. Two 27-pixel black squares sit at (42, 42) and (42, 100).
 */
package app.level;

import java.awt.Color;
import java.awt.Graphics2D;
import app.display.Display;

public final class WarningSign extends PixelImage {
    public WarningSign() {
        this.width = 253;
        this.height = 185;
        // The product 253 × 185 gives 46805 pixels.
        this.pixelCount = 253 * 185;
        this.image = Display.component.createImage(this.width, this.height);
        Graphics2D graphics = (Graphics2D)this.image.getGraphics();
        graphics.setColor(Color.orange);
        graphics.fillRect(0, 0, this.width, this.height);
        graphics.setColor(Color.black);
        int topX = 136;
        int bottomX = 86;

        int line;
        // Each pass shifts both line ends one pixel right, so 24 passes give a band 24 pixels
        // wide.
        for(line = 0; line < 24; ++line) {
            graphics.drawLine(topX, 28, bottomX, 150);
            ++topX;
            ++bottomX;
        }

        topX = 190;
        bottomX = 140;

        for(line = 0; line < 24; ++line) {
            graphics.drawLine(topX, 28, bottomX, 150);
            ++topX;
            ++bottomX;
        }

        graphics.fillRect(42, 42, 27, 27);
        graphics.fillRect(42, 100, 27, 27);
        this.image.flush();
        graphics.dispose();
    }
}
