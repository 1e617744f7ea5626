/*
 * A clickable sprite fixed at (3190, 744), 203 by 109, with three frames and no group, whatever
 * arguments its constructor gets. Click, release and hover each play sound 0. A click also ticks
 * scene sprite 14 and resets scene sprite 9.
 */
package app.level;

public final class MenuItem extends Sprite {
    public MenuItem(int posX, int posY, int width, int height, int area, int columns, int frameCount, BdjContext context) {
        super(3190, 744, 203, 109, 22127, 1, 3, context, null);
    }

    public final void onClick() {
        this.context.titleList.playSound(0);
        // Sprite 9 is arranged whether or not it was enabled; only the onExitScene call depends on
        // enabled.
        this.context.sceneList.getSprite(14).tick();
        if(this.context.sceneList.getSprite(9).enabled) {
            this.context.sceneList.getSprite(9).onExitScene();
        }

        this.context.sceneList.getSprite(9).arrange();
    }

    public final void onRelease() {
        this.context.titleList.playSound(0);
    }

    public final void onHover() {
        this.context.titleList.playSound(0);
    }

    public final void onReset() {
    }

    public final void arrange() {
        super.arrange();
    }

    public final void onEnterScene() {
        super.onEnterScene();
    }

    /**
     * sceneList is refreshed before titleList switches to index 2 with target 14; started is set
     * afterwards.
     */
    public final void onUpdate() {
        super.onUpdate();
        this.context.titleList.playSound(0);
        this.context.sceneList.hideMenu();
        this.context.titleList.play(2, 14);
        this.context.titleList.started = true;
    }

    public final void onExitScene() {
        super.onExitScene();
    }
}
