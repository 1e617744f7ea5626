/*
 * Checks the rules beneath the menu's jobs: how archive parts load, how pixel bytes become ARGB
 * images, how sprites paint, list and follow one another, how slides end, and what the popup key
 * and playlist ends may do. Some tests build the pieces directly with the context from XletCase;
 * the others drive the whole menu through keys and playback events.
 */
package app.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.display.Screen;
import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules the menu's jobs rest on. */
public class MenuRulesTest extends XletCase {
    /**
     * Gives each test a fresh folder, removed afterwards, for the pixel files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void missingArchivePartNamesTheFile() {
        // Three loads go through; the fourth must throw IllegalStateException whose message names
        // main.3, the part it could not find.
        ResourceArchive archive = new ResourceArchive(5242880);
        archive.loadArchive(context);
        archive.loadArchive(context);
        archive.loadArchive(context);
        try {
            archive.loadArchive(context);
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("main.3"));
        }
    }

    @Test
    public void nbiBytesDecodeToArgbFromTheirOffset() throws Exception {
        // The two leading bytes lie before offset 2 and are skipped; each pixel takes four bytes,
        // the first becoming the lowest byte of the ARGB value, so 10 20 30 FF gives 0xFF302010
        // and 01 02 83 80 gives 0x80830201.
        byte[] data = {9, 9, 0x10, 0x20, 0x30, (byte) 0xFF, 0x01, 0x02, (byte) 0x83, (byte) 0x80};
        PixelImage picture = new PixelImage(data, 2, 1, 2, 2);
        BufferedImage pixels = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = pixels.createGraphics();
        // Src copies pixels without blending, so the second pixel, with alpha 0x80, keeps its
        // exact value.
        graphics.setComposite(AlphaComposite.Src);
        graphics.drawImage(picture.image, 0, 0, null);
        assertEquals(0xFF302010, pixels.getRGB(0, 0));
        assertEquals(0x80830201, pixels.getRGB(1, 0));

        // The same two pixels split over two files, one each, must give the same picture once
        // loadImage has read them in order.
        File[] files = {new File(folder.getRoot(), "a.nbi"), new File(folder.getRoot(), "b.nbi")};
        Files.write(files[0].toPath(), new byte[] {0x10, 0x20, 0x30, (byte) 0xFF});
        Files.write(files[1].toPath(), new byte[] {0x01, 0x02, (byte) 0x83, (byte) 0x80});
        picture = new PixelImage(new String[] {files[0].getPath(), files[1].getPath()}, 2, 1, 2);
        picture.loadImage();
        graphics.clearRect(0, 0, 2, 1);
        graphics.drawImage(picture.image, 0, 0, null);
        assertEquals(0xFF302010, pixels.getRGB(0, 0));
        assertEquals(0x80830201, pixels.getRGB(1, 0));
    }

    @Test
    public void aRegionIsPaintedFromTheShownFrame() {
        // Bytes 0 0 FF FF read as 0xFFFF0000 and 0 FF 0 FF as 0xFF00FF00, so the painted pixel
        // shows which frame renderRegion used after showFrame1.
        Sprite s = new Sprite(0, 0, 1, 1, 1, 1, 2, context, null);
        s.addFrame(new PixelImage(new byte[] {0, 0, (byte) 0xFF, (byte) 0xFF}, 1, 1, 1, 0));
        s.addFrame(new PixelImage(new byte[] {0, (byte) 0xFF, 0, (byte) 0xFF}, 1, 1, 1, 0));
        s.showFrame1();
        BufferedImage pixels = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        s.renderRegion(pixels.createGraphics(), 1, 1, 0, 0, 1L);
        assertEquals(0xFF00FF00, pixels.getRGB(0, 0));
    }

    @Test
    public void spriteListHoldsItsCapacity() {
        // Each sprite takes five entries in coords, so the last of 80 starts at 5 × 79 = 395 and
        // must hold its position 79; filling every place must not overflow.
        SpriteList list = new SpriteList(80);
        for (int i = 0; i < 80; i++) {
            list.addSprite(new Sprite(0, 0, 1, 1, 1, 1, 1, context, null), i, -1, -1, -1, -1);
        }
        assertEquals(79, list.coords[5 * 79]);
    }

    @Test
    public void stackMembersWithoutChildrenFollowTheMovedMember() {
        // Neither sprite has children, yet other, at index 1 in the same two-place stack, must
        // take moved's x through layoutChildren and through SpriteUtils.updatePosition.
        SceneStack stack = new SceneStack(2);
        Sprite moved = new Sprite(0, 0, 1, 1, 1, 1, 1, context, stack);
        Sprite other = new Sprite(0, 0, 1, 1, 1, 1, 1, context, stack);
        other.index = 1;
        moved.posX = 40;
        moved.layoutChildren();
        assertEquals(40, other.posX);
        moved.posX = 60;
        SpriteUtils.updatePosition(moved);
        assertEquals(60, other.posX);
    }

    @Test
    public void firstPlayPictureIsDrawnInTheMiddle() {
        // Opaque at (679, 366) and (1240, 713) but transparent one pixel left of the first, which
        // pins the picture's left edge at x 679.
        ImageTask task = new MenuBuilder().createPreview(context);
        task.run();
        assertEquals(0xFF, Screen.picture.getRGB(679, 366) >>> 24);
        assertEquals(0xFF, Screen.picture.getRGB(1240, 713) >>> 24);
        assertEquals(0, Screen.picture.getRGB(678, 366) >>> 24);
        task.dispose();
    }

    @Test
    public void framesComeFromTheirOwnEntryInEveryArchivePart() {
        // the pop-up chapter 1 asks for the normal frame of chapter 1 in a later part
        assertSame(sprite(15).frames[0], sprite(33).frames[0]);
        // In sprites 1, 21 and 46 the three frames must differ at their top-left pixel, so no
        // frame reuses another's entry.
        for (int position : new int[] {1, 21, 46}) {
            Sprite s = sprite(position);
            assertNotEquals(pixel(s.frames[0]), pixel(s.frames[1]));
            assertNotEquals(pixel(s.frames[1]), pixel(s.frames[2]));
            assertNotEquals(pixel(s.frames[0]), pixel(s.frames[2]));
        }
    }

    /**
     * Draws the frame onto an empty 1×1 ARGB image and reads back its top-left pixel, enough to
     * tell frames apart.
     */
    private static int pixel(PixelImage frame) {
        BufferedImage pixels = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        pixels.getGraphics().drawImage(frame.image, 0, 0, null);
        return pixels.getRGB(0, 0);
    }

    @Test
    public void slideEndsAtItsTargetWithChildrenAndOtherPages() throws Exception {
        topMenu();
        // Sprite 14 must end at (100, 743) with sprite 15 still 48 to its right, sprites 23, 24
        // and 41 arriving with it, nesting back at 0 and the submenu painted at (120, 800).
        press(RIGHT, OK);
        assertEquals(100, sprite(14).posX);
        assertEquals(743, sprite(14).posY);
        assertEquals(148, sprite(15).posX);
        assertEquals(100, sprite(23).posX);
        assertEquals(101, sprite(24).posX);
        assertEquals(100, sprite(41).posX);
        assertEquals(0, context.nesting);
        assertTrue(Screen.picture.getRGB(120, 800) >>> 24 > 0);
    }

    @Test
    public void closedSubmenuStandsBackAtItsStart() throws Exception {
        topMenu();
        // DOWN closes the submenu: sprites 14, 15 and 24 return to 1920, 1968 and 1921, keeping
        // their offsets, the focus goes back to sprite 2 and the area is cleared.
        press(RIGHT, OK, DOWN);
        assertFalse(sprite(14).moved);
        assertEquals(1920, sprite(14).posX);
        assertEquals(1968, sprite(15).posX);
        assertEquals(1921, sprite(24).posX);
        assertSame(sprite(2), context.activeScene);
        assertEquals(0, Screen.picture.getRGB(120, 800) >>> 24);
        // OK is sent without waiting for its slide and DOWN comes 200 ms into it; the submenu must
        // still end at x 1920, and the next OK opens it to x 100 again.
        key(OK);
        Thread.sleep(200);
        press(DOWN);
        assertEquals(1920, sprite(14).posX);
        press(OK);
        assertEquals(100, sprite(14).posX);
    }

    @Test
    public void popupKeyIsIgnoredWhileTheMenuPlaylistPlays() throws Exception {
        topMenu();
        // While the menu playlist plays, POPUP must neither move the popup bar nor lower the main
        // bar from y 916.
        press(POPUP);
        assertFalse(sprite(7).moved);
        assertEquals(916, sprite(0).posY);
    }

    @Test
    public void onlyPlaylistsOtherThanTheMenuReturnToIt() throws Exception {
        topMenu();
        // The menu playlist's own end must ask for nothing, unlike the first-play and film ends,
        // which replay the menu.
        int asked = requests.size();
        engine.end();
        assertEquals(asked, requests.size());
    }
}
