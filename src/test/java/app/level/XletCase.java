package app.level;

import app.display.Display;
import java.awt.event.KeyEvent;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import player.PlaybackEngine;

/**
 * Starts the menu as the player does, and drives it with the remote's keys and the playback's
 * progress.
 */
public abstract class XletCase {
    protected static final int UP = KeyEvent.VK_UP;
    protected static final int DOWN = KeyEvent.VK_DOWN;
    protected static final int LEFT = KeyEvent.VK_LEFT;
    protected static final int RIGHT = KeyEvent.VK_RIGHT;
    protected static final int OK = KeyEvent.VK_ENTER;
    protected static final int POPUP = app.remote.TouchService.VK_POPUP_MENU;
    protected final PlaybackEngine engine = PlaybackEngine.getInstance();
    protected final List requests = engine.requests;
    protected MenuXlet xlet;
    protected BdjContext context;

    @Before
    public void start() {
        requests.clear();
        xlet = new MenuXlet();
        xlet.onEnter();
        context = Game.player.context;
    }

    @After
    public void stop() {
        xlet.onExit();
    }

    /** The first-play playlist ends and the menu playlist reaches mark 2: the bar slides up. */
    protected void topMenu() throws InterruptedException {
        engine.end();
        engine.reachMark(2);
        settle();
    }

    /** Presses each key once the slide it starts has ended. */
    protected void press(int... codes) throws InterruptedException {
        for (int code : codes) {
            key(code);
            settle();
        }
    }

    protected void key(int code) {
        Display.component.dispatchEvent(new KeyEvent(Display.component, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    /** Waits until no slide runs. */
    protected void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (context.nesting != 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        synchronized (context) {
            // the last step's repaint is done
        }
    }

    protected Sprite sprite(int position) {
        return context.sceneList.getSprite(position);
    }

    protected Object last() {
        return requests.get(requests.size() - 1);
    }
}
