/*
 * On construction it becomes the context's controller and a key listener on the canvas. keyPressed
 * ignores every key but the arrows, Enter and the pop-up code, then works under the context lock.
 * The pop-up code goes to the pop-up handler. The other keys act only while the sprite list's
 * current entry is activated: they call a handler on the active scene and may move on through
 * coords.
 */
package app.remote;

import app.display.Display;
import app.level.BdjContext;
import app.level.Sprite;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * The remote control: the pop-up key shows or hides the pop-up bar, and while the menu bar is up
 * the arrows and Enter go to the focused button and on along the coords table.
 */
public final class TouchService implements KeyListener {
    public static final int VK_POPUP_MENU = 461;
    private BdjContext context;
    private boolean exclusive = false;

    public TouchService(BdjContext context, String name) {
        this.context = context;
        context.controller = this;
        Display.component.addKeyListener(this);
    }

    /**
     * When exclusive, the keys handled here reach no other listener.
     */
    public final void setActive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public final void keyPressed(KeyEvent event) {
        int code = event.getKeyCode();
        boolean arrow = code == KeyEvent.VK_UP || code == KeyEvent.VK_DOWN || code == KeyEvent.VK_LEFT
                || code == KeyEvent.VK_RIGHT || code == KeyEvent.VK_ENTER;
        if(!arrow && code != VK_POPUP_MENU) {
            return;
        }

        // Taking the context lock keeps key handling from interleaving with the animation step and
        // playback callbacks.
        synchronized(this.context) {
            if(code == VK_POPUP_MENU) {
                this.context.titleList.buffers.owner.onPopupKey(1);
            } else if(this.context.sceneList.current().activated) {
                Sprite scene = this.context.activeScene;
                int[] coords = this.context.sceneList.coords;
                int next = -1;
                if(code == KeyEvent.VK_UP) {
                    scene.onReset();
                    // coords holds five ints per scene index: the up, down, left and right
                    // targets, then a fifth that is not read here. For index 3, Down reads
                    // coords[5*3+1] = coords[16], and -1 there means no move.
                    next = coords[5 * scene.index];
                } else if(code == KeyEvent.VK_DOWN) {
                    scene.onClick();
                    next = coords[5 * scene.index + 1];
                } else if(code == KeyEvent.VK_LEFT) {
                    scene.onHover();
                    next = coords[5 * scene.index + 2];
                } else if(code == KeyEvent.VK_RIGHT) {
                    scene.onRelease();
                    next = coords[5 * scene.index + 3];
                } else {
                    scene.onUpdate();
                }

                if(next != -1) {
                    this.context.sceneList.getSprite(next).arrange();
                }
            }

            // Also runs for the pop-up key and when the entry is not activated; it repaints only
            // while no slide runs.
            this.context.checkAndFlush();
        }

        // Checked after the lock is released, and only keys that passed the filter above reach it.
        if(this.exclusive) {
            event.consume();
        }
    }

    public final void keyReleased(KeyEvent event) {
    }

    public final void keyTyped(KeyEvent event) {
    }
}
