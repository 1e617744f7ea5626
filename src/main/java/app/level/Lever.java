/*
 * A clickable sprite fixed at (3059, 805), 296 by 68, with three frames and no group, whatever
 * arguments its constructor gets. A click plays sound 0, ticks scene sprite 58 and resets scene
 * sprite 11. onUpdate plays sound 0, calls hideMenu and starts title playback with 4 and 0.
 */
package app.level;

public final class Lever extends Sprite {
    public Lever(int posX, int posY, int width, int height, int area, int columns, int frameCount, BdjContext context) {
        super(3059, 805, 296, 68, 20128, 1, 3, context, null);
    }

    public final void onClick() {
        this.context.titleList.playSound(0);
        // Sprite 11 is exited only if enabled, but it is arranged in every case. An enabled one is
        // therefore torn down before being shown again.
        this.context.sceneList.getSprite(58).tick();
        if(this.context.sceneList.getSprite(11).enabled) {
            this.context.sceneList.getSprite(11).onExitScene();
        }

        this.context.sceneList.getSprite(11).arrange();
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
        this.context.titleList.play(4, 0);
        this.context.titleList.started = true;
    }

    public final void onExitScene() {
        super.onExitScene();
    }
}
