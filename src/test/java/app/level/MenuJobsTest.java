/*
 * Checks each job of the menu by driving it as XletCase does: key presses and playback progress go
 * in, and the asserts read the sprites in context.sceneList, the focused sprite in
 * context.activeScene and the lines kept in requests, which read "play playlist mark", "audio
 * stream" or "sound n". Most tests first call topMenu, which ends the first-play playlist and
 * brings the menu playlist to mark 2, so the bar is up and sprite 1 has the focus.
 */
package app.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.display.Screen;
import java.awt.image.BufferedImage;
import org.junit.Test;

/** One test for each thing the menu sets out to do. */
public class MenuJobsTest extends XletCase {

    @Test
    public void startBuildsTheMenuAndPlaysFirstPlay() {
        // Right after onEnter the list holds 72 sprites, and each frame of a sprite that is not
        // dirty must match the sprite's width and height; the frames of dirty sprites are not
        // checked.
        assertEquals(72, context.sceneList.size());
        for (int i = 0; i < 72; i++) {
            Sprite s = sprite(i);
            for (int f = 0; f < s.frames.length && !s.dirty; f++) {
                assertEquals("sprite " + i, s.width, s.frames[f].image.getWidth(null));
                assertEquals("sprite " + i, s.height, s.frames[f].image.getHeight(null));
            }
        }
        // Starting plays playlist 0 from mark 0 with button sounds on, so sprites 6 and 13 show
        // frame 2, the frame they lose when the sound switch goes off.
        assertEquals("play 0 0", requests.get(0));
        assertTrue(Game.player.optionEnabled);
        assertEquals(2, sprite(6).frame);
        assertEquals(2, sprite(13).frame);
    }

    @Test
    public void topMenuSlidesUpAndLoops() throws Exception {
        topMenu();
        // The first-play end starts playlist 1 from mark 0; mark 2 leaves sprites 0 and 1 at y
        // 916, with sprite 1 focused on frame 1.
        assertEquals("play 1 0", last());
        assertEquals(916, sprite(0).posY);
        assertEquals(916, sprite(1).posY);
        assertSame(sprite(1), context.activeScene);
        assertEquals(1, sprite(1).frame);
        // Mark 3 plays playlist 1 again from mark 1, which makes the menu loop.
        engine.reachMark(3);
        assertEquals("play 1 1", last());
    }

    @Test
    public void arrowsMoveTheFocusOnlyWhileTheBarIsUp() throws Exception {
        // Only the first-play end is given, so mark 2 has not come: RIGHT must leave the focus on
        // sprite 1 and ask the engine for nothing.
        engine.end();
        int asked = requests.size();
        press(RIGHT);
        assertSame(sprite(1), context.activeScene);
        assertEquals(asked, requests.size());
        // Once mark 2 has come, RIGHT moves the focus to sprite 2 (frame 1), drops sprite 1 to
        // frame 0 and plays sound 0.
        engine.reachMark(2);
        settle();
        press(RIGHT);
        assertSame(sprite(2), context.activeScene);
        assertEquals(1, sprite(2).frame);
        assertEquals(0, sprite(1).frame);
        assertEquals("sound 0", last());
    }

    @Test
    public void filmButtonPlaysTheFilm() throws Exception {
        topMenu();
        press(OK);
        assertEquals("play 2 0", last());
    }

    @Test
    public void chapterButtonsPlayTheirMarkAndTurnThePage() throws Exception {
        topMenu();
        // RIGHT, OK opens the chapter page from sprite 2; four more RIGHTs reach sprite 19, whose
        // OK plays playlist 2 from mark 4.
        press(RIGHT, OK, RIGHT, RIGHT, RIGHT, RIGHT);
        assertSame(sprite(19), context.activeScene);
        press(OK);
        assertEquals("play 2 4", last());
        // Ending the film and reaching mark 2 brings the bar back before the page is opened again.
        engine.end();
        engine.reachMark(2);
        settle();
        // From sprite 22, one more RIGHT must slide sprite 23 rather than sprite 14 and focus
        // sprite 24.
        press(RIGHT, OK, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
        assertSame(sprite(22), context.activeScene);
        press(RIGHT);
        assertTrue(sprite(23).moved);
        assertFalse(sprite(14).moved);
        assertSame(sprite(24), context.activeScene);
    }

    @Test
    public void audioButtonsPickTheirStreamAndClose() throws Exception {
        topMenu();
        // Round k opens the audio panel (sprite 50 slides to x 609), steps down k times and picks:
        // k = 2 presses DOWN twice and must select stream 1. Picking closes the panel to x 1920
        // and focuses sprite 3; LEFT, LEFT returns to sprite 1 so each round starts alike.
        int[] streams = {3, 2, 1};
        for (int k = 0; k < 3; k++) {
            press(RIGHT, RIGHT, OK);
            assertEquals(609, sprite(50).posX);
            for (int d = 0; d < k; d++) {
                press(DOWN);
            }
            press(OK);
            assertEquals("audio " + streams[k], last());
            assertEquals(1920, sprite(50).posX);
            assertSame(sprite(3), context.activeScene);
            press(LEFT, LEFT);
        }
    }

    @Test
    public void extrasPlayFeaturesAndTrailer() throws Exception {
        topMenu();
        // Two DOWNs in the extras play playlist 3 from mark 2; after the film ends, five DOWNs
        // reach the button playing playlist 4.
        press(RIGHT, RIGHT, RIGHT, OK, DOWN, DOWN, OK);
        assertEquals("play 3 2", last());
        engine.end();
        engine.reachMark(2);
        settle();
        press(RIGHT, RIGHT, RIGHT, OK, DOWN, DOWN, DOWN, DOWN, DOWN, OK);
        assertEquals("play 4 0", last());
    }

    @Test
    public void soundSwitchTurnsButtonSoundsOffAndOn() throws Exception {
        topMenu();
        // LEFT from sprite 1 reaches the sound switch; OK clears the option and drops sprites 6
        // and 13 to frame 0.
        press(LEFT, OK);
        assertFalse(Game.player.optionEnabled);
        assertEquals(0, sprite(6).frame);
        assertEquals(0, sprite(13).frame);
        // With sound off a focus move asks for nothing; switching back restores frame 2, and the
        // next RIGHT plays sound 0.
        int asked = requests.size();
        press(RIGHT, LEFT);
        assertEquals(asked, requests.size());
        press(OK, RIGHT);
        assertEquals(2, sprite(6).frame);
        assertEquals(2, sprite(13).frame);
        assertEquals("sound 0", last());
    }

    @Test
    public void popupKeyShowsAndHidesThePopupBarDuringTheFilm() throws Exception {
        topMenu();
        // OK starts the film; POPUP must then slide the popup bar, sprite 7, up to y 916 and focus
        // sprite 8.
        press(OK, POPUP);
        assertTrue(sprite(7).moved);
        assertEquals(916, sprite(7).posY);
        assertSame(sprite(8), context.activeScene);
        // DOWN hides the bar at y 1080, and the pixel just above its old top must be fully
        // transparent, so nothing of it stays painted.
        press(DOWN);
        assertEquals(1080, sprite(7).posY);
        assertEquals(0, Screen.picture.getRGB(200, 914) >>> 24);
        press(POPUP);
        assertEquals(916, sprite(7).posY);
        press(OK);
        assertEquals("play 1 0", last());
    }

    @Test
    public void filmEndClosesThePopupMenu() throws Exception {
        topMenu();
        // With the popup bar up, RIGHT, OK opens sprite 32 at x 100; the film's end must close it
        // to x 1920, lower the bar and replay the menu.
        press(OK, POPUP, RIGHT, OK);
        assertTrue(sprite(32).moved);
        assertEquals(100, sprite(32).posX);
        engine.end();
        assertEquals("play 1 0", last());
        assertFalse(sprite(32).moved);
        assertEquals(1920, sprite(32).posX);
        assertEquals(1080, sprite(7).posY);
    }

    @Test
    public void warningSignIsCentred() {
        StageOneIntro intro = new StageOneIntro(context, null);
        // The corner plus half the size plus one must give 960 by 540; the intro built with null
        // shows a WarningSign first and is opaque at (10, 10).
        assertEquals(960, intro.posX + intro.width / 2 + 1);
        assertEquals(540, intro.posY + intro.height / 2 + 1);
        assertTrue(intro.frames[0] instanceof WarningSign);
        assertEquals(0xFFFFC800, ((BufferedImage) intro.image).getRGB(10, 10));
    }
}
