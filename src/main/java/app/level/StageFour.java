/*
 * Menu sprite with fixed bounds. A click plays sound 0, ticks stage sprite 58, then takes sprite 4
 * out of its scene and arranges it. Reset plays the sound, and update hides the menu and calls
 * play(4, 0).
 */
package app.level;

public final class StageFour extends Sprite {

    public StageFour(int x, int y, int width, int height, int area, int columns, int frames,
                     BdjContext ctx) {
        // The passed coordinates and sizes are ignored; only ctx is used.
        super(3059, 805, 296, 68, 20128, 1, 3, ctx, null);
    }

    public final void onClick() {
        Game.player.playSound(0);
        Game.stageManager.getSprite(58).tick();
        // Sprite 4 leaves its scene only while it is enabled, but it is arranged in both cases.
        if (Game.stageManager.getSprite(4).enabled) {
            Game.stageManager.getSprite(4).onExitScene();
        }
        Game.stageManager.getSprite(4).arrange();
    }

    public final void onRelease() {}

    public final void onHover() {}

    public final void onReset() {
        Game.player.playSound(0);
    }

    public final void arrange() {
        super.arrange();
    }

    public final void onEnterScene() {
        super.onEnterScene();
    }

    public final void onUpdate() {
        super.onUpdate();
        Game.player.playSound(0);
        Game.stageManager.hideMenu();
        Game.player.play(4, 0);
        Game.player.started = true;
    }

    public final void onExitScene() {
        super.onExitScene();
    }
}
