/*
 * Button sprite with fixed bounds that plays sound 0 on click, release and hover. A click also
 * ticks stage sprite 14, then takes sprite 9 out of its scene and arranges it. An update hides the
 * menu and calls play(2, 0).
 */
package app.level;

public final class StageNine extends Sprite {

    public StageNine(int x, int y, int width, int height, int area, int columns, int frames,
                     BdjContext ctx) {
        super(1968, 744, 202, 109, 22018, 1, 3, ctx, null);
    }

    public final void onClick() {
        Game.player.playSound(0);
        Game.stageManager.getSprite(14).tick();
        // onExitScene runs only while sprite 9 is enabled, but arrange runs either way.
        if (Game.stageManager.getSprite(9).enabled) {
            Game.stageManager.getSprite(9).onExitScene();
        }
        Game.stageManager.getSprite(9).arrange();
    }

    public final void onRelease() {
        Game.player.playSound(0);
    }

    public final void onHover() {
        Game.player.playSound(0);
    }

    public final void onReset() {}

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
        Game.player.play(2, 0);
        Game.player.started = true;
    }

    public final void onExitScene() {
        super.onExitScene();
    }
}
