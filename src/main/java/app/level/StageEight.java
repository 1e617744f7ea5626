/*
 * Menu sprite with fixed bounds that plays sound 0 on click and on reset. On update it hides the
 * stage menu and calls Game.player.play(3, 3).
 */
package app.level;

public final class StageEight extends Sprite {

    public StageEight(int x, int y, int width, int height, int area, int columns, int frames,
                      BdjContext ctx) {
        // Every constructor argument except ctx is ignored: the super call uses fixed values and
        // null for the scene.
        super(3059, 648, 297, 68, 20196, 1, 3, ctx, null);
    }

    public final void onClick() {
        Game.player.playSound(0);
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
        Game.player.play(3, 3);
        Game.player.started = true;
    }

    public final void onExitScene() {
        super.onExitScene();
    }
}
