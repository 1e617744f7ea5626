/*
 * Reacts to player events by toggling, syncing and arranging sprites in the context's scene list,
 * then calling checkAndFlush. Only popup key 1, playlist start, playlist marks and playlist end
 * have effects; the other callbacks are empty, and isBlocking and isFinished return false.
 * onPopupKey and onPlaylistMark share the current scene's activated flag, which decides between
 * sync and tick.
 */
package app.level;

import app.core.GameListener;

public final class StageListener implements GameListener {
    private BdjContext context = null;
    private MeshBuffers buffers;

    /**
     * The handlers use context without null checks, so a null ctx throws NullPointerException on
     * the first event that acts.
     */
    public StageListener(BdjContext ctx) {
        this.context = ctx;
    }

    public final void onKeyPressed(int x) {}

    public final void onKeyReleased(int x) {}

    public final void onKeyTyped(int x) {}

    public final void onNumberKey(int x) {}

    public final void onColorKey(int x) {}

    public final void onArrowKey(int x) {}

    public final void onEnter() {}

    public final void onBack() {}

    public final void onMenu() {}

    /**
     * Only key 1 does anything. For states 2, 3 and 4 the current scene alternates between calls:
     * sync and mark it activated, then tick and clear it on the next call.
     */
    public final void onPopupKey(int key) {
        boolean needsFlush = false;

        if (key == 1) {
            if (context.titleList.state == 2) {
                if (!context.sceneList.current().activated) {
                    context.sceneList.current().sync();
                    context.sceneList.current().activated = true;
                } else {
                    context.sceneList.current().tick();
                    context.sceneList.current().activated = false;
                }
                // Example: key 1 in state 3 with activated false runs sync, sets activated,
                // flushes here and flushes again at the end, for two flushes in all. The next
                // press ticks and clears the flag.
                context.checkAndFlush();
            }

            if (context.titleList.state == 3) {
                if (!context.sceneList.current().activated) {
                    context.sceneList.current().sync();
                    context.sceneList.current().activated = true;
                } else {
                    context.sceneList.current().tick();
                    context.sceneList.current().activated = false;
                }
                context.checkAndFlush();
            }

            if (context.titleList.state == 4) {
                if (!context.sceneList.current().activated) {
                    context.sceneList.current().sync();
                    context.sceneList.current().activated = true;
                } else {
                    context.sceneList.current().tick();
                    context.sceneList.current().activated = false;
                }
                context.checkAndFlush();
            }
            // Key 1 always ends with one more checkAndFlush.
            needsFlush = true;
        }

        if (needsFlush) {
            context.checkAndFlush();
        }
    }

    public final void onTurnStart(int x) {}

    public final void onMarkReached(int x) {}

    public final void onChapterChanged(int x) {}

    public final void onTitleChanged(int x) {}

    public final void onPlaylistStarted(int playlist) {
        boolean needsFlush = false;

        // Playlist 0 flushes after every step. Playlists other than 0, 2, 3 and 4 do nothing.
        if (playlist == 0) {
            // Playlist 0 makes four checkAndFlush calls: one after the region value, one after
            // each showFrame2, and the final one.
            context.regions[2].value = 1.0;
            context.checkAndFlush();
            context.titleList.optionEnabled = true;
            context.sceneList.getSprite(6).showFrame2();
            context.checkAndFlush();
            context.sceneList.getSprite(13).showFrame2();
            context.checkAndFlush();
            needsFlush = true;
        }

        // Playlists 2, 3 and 4 do the same thing.
        if (playlist == 2) {
            // Group 1 of sprite 0 is selected before sprite 8 is arranged, and a single flush
            // follows at the end.
            context.sceneList.getSprite(0).group.select(1);
            context.sceneList.getSprite(8).arrange();
            needsFlush = true;
        }

        if (playlist == 3) {
            context.sceneList.getSprite(0).group.select(1);
            context.sceneList.getSprite(8).arrange();
            needsFlush = true;
        }

        if (playlist == 4) {
            context.sceneList.getSprite(0).group.select(1);
            context.sceneList.getSprite(8).arrange();
            needsFlush = true;
        }

        if (needsFlush) {
            context.checkAndFlush();
        }
    }

    public final void onResume() {}

    public final void onStop() {}

    public final boolean isBlocking() {
        return false;
    }

    public final boolean isFinished() {
        return false;
    }

    public final void onPause() {}

    public final void onPlaylistMark(int playlist, int mark) {
        boolean needsFlush = false;

        // The current scene is activated only once. Repeat marks just flush.
        if (playlist == 1 && mark == 2) {
            // This is the same flag onPopupKey toggles. Once mark 2 sets it, the next key 1 press
            // in states 2 to 4 takes the tick branch and clears it.
            if (!context.sceneList.current().activated) {
                context.sceneList.current().group.select(0);
                context.sceneList.getSprite(1).arrange();
                context.sceneList.current().sync();
                // activated is set after the group select, the arrange of sprite 1 and sync. If
                // any of them throws, the flag stays false and a later mark 2 runs them again.
                context.sceneList.current().activated = true;
            }
            context.checkAndFlush();
            needsFlush = true;
        }

        // Mark 3 starts playback with titleList.play(1, 1) and sets started. The only flush is the
        // final one.
        if (playlist == 1 && mark == 3) {
            context.titleList.play(1, 1);
            context.titleList.started = true;
            needsFlush = true;
        }

        if (needsFlush) {
            context.checkAndFlush();
        }
    }

    public final void onPlaylistEnded(int playlist) {
        boolean needsFlush = false;

        // Playlists 2, 3 and 4 flush the scene list. Any other playlist does nothing.
        if (playlist == 2) {
            // Each of these playlists hides the scene list menu, followed by one flush.
            context.sceneList.hideMenu();
            needsFlush = true;
        }

        if (playlist == 3) {
            context.sceneList.hideMenu();
            needsFlush = true;
        }

        if (playlist == 4) {
            context.sceneList.hideMenu();
            needsFlush = true;
        }

        if (needsFlush) {
            context.checkAndFlush();
        }
    }
}
