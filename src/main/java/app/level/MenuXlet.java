/*
 * onEnter builds the context and starts the preview task, then finishes the menu and shows the
 * intro. It then publishes the player, sprite list and toggles through Game, starts the animation
 * thread and plays playlist 0 from mark 0. That thread calls onRefresh every frameMillis until
 * running turns false. onExit stops the loop and waits for the thread before it removes the key
 * listener and disposes the window.
 */
package app.level;

import app.display.Display;
import app.ui.style.SpriteStyle;

/**
 * The class the disc player starts: it shows the first-play picture, builds the menu, runs its
 * animation and plays the first-play playlist.
 */
public final class MenuXlet implements Lifecycle, Runnable {
    private BdjContext context = null;
    private Thread animation = null;
    private volatile boolean running = false;

    public final void onEnter() {
        long startTime = System.currentTimeMillis();
        MenuBuilder builder = new MenuBuilder();
        this.context = builder.createScreen(20, 1920);
        ImageTask splash = builder.createPreview(this.context);
        splash.start();
        builder.buildMenu(this.context, startTime, splash);
        ImageTask.showIntro();
        // Buttons reach the player, sprite list and toggles only through these fields, which are
        // null until here.
        Game.player = this.context.titleList;
        Game.stageManager = this.context.sceneList;
        Game.toggles = this.context.regions;
        this.running = true;
        this.animation = new Thread(this, "menu animation");
        this.animation.start();
        this.context.titleList.play(0, 0);
    }

    /**
     * One step of every running slide, then a repaint.
     */
    public final void onRefresh() {
        // The context lock keeps a slide step and its repaint from interleaving with key handling
        // and playback callbacks.
        synchronized(this.context) {
            for(int i = 0; i < this.context.graphics.size(); ++i) {
                SpriteStyle style = (SpriteStyle)this.context.graphics.get(i);
                if(style.active) {
                    style.step();
                }
            }

            this.context.flushEvents();
        }
    }

    public final void onExit() {
        this.running = false;
        try {
            this.animation.join();
        } catch (InterruptedException e) {
        }

        Display.component.removeKeyListener(this.context.controller);
        Display.window.dispose();
    }

    public final void run() {
        while(this.running) {
            this.onRefresh();
            try {
                Thread.sleep(this.context.frameMillis);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
