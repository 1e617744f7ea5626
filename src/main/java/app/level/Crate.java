/*
 * A clickable sprite fixed at (3190, 727)... correction follows: a clickable sprite fixed at
 * (3059, 727), 296 by 68, with three frames and no group, whatever arguments its constructor gets.
 * Click and reset play sound 0. onUpdate runs the base update, plays sound 0, calls hideMenu and
 * starts title playback with 3 and 4.
 */
package app.level;

public final class Crate extends Sprite {
    public Crate(int posX, int posY, int width, int height, int area, int columns, int frameCount, BdjContext context) {
        // Area 20128 is 296 × 68, and columns is 1.
        super(3059, 727, 296, 68, 20128, 1, 3, context, null);
    }

    public final void onClick() {
        this.context.titleList.playSound(0);
    }

    public final void onRelease() {
    }

    public final void onHover() {
    }

    public final void onReset() {
        this.context.titleList.playSound(0);
    }

    public final void arrange() {
        super.arrange();
    }

    public final void onEnterScene() {
        super.onEnterScene();
    }

    public final void onUpdate() {
        super.onUpdate();
        this.context.titleList.playSound(0);
        this.context.sceneList.hideMenu();
        this.context.titleList.play(3, 4);
        this.context.titleList.started = true;
    }

    public final void onExitScene() {
        super.onExitScene();
    }
}
