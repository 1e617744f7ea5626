package app.level;

import app.state.Toggle;

/**
 * What the buttons reach: the playback control, the sprite list and the context's toggles. The
 * start sets them.
 */
public final class Game {
    public static TitleList player = null;
    public static SpriteList stageManager = null;
    public static Toggle[] toggles = null;

    public static void refresh() {
        player.context.checkAndFlush();
    }
}
