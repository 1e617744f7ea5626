/*
 * Fixed-layout Sprite whose click ticks scene sprite 14, then exits scene sprite 9 if it is
 * enabled and arranges it. Release and hover play sound 0, and reset does nothing. onUpdate plays
 * the sound, hides the scene menu and calls titleList.play(2, 15), then sets started.
 */
package app.level;

public final class Generator extends Sprite
{
    public Generator(final int x, final int y, final int width, final int height, final int area, final int columns, final int frames, final BdjContext bdjContext) {
        super(3395, 744, 201, 109, 21909, 1, 3, bdjContext, null);
    }
    
    public final void onClick() {
        super.context.titleList.playSound(0);
        super.context.sceneList.getSprite(14).tick();
        if (super.context.sceneList.getSprite(9).enabled) {
            super.context.sceneList.getSprite(9).onExitScene();
        }
        super.context.sceneList.getSprite(9).arrange();
    }
    
    public final void onRelease() {
        super.context.titleList.playSound(0);
    }
    
    public final void onHover() {
        super.context.titleList.playSound(0);
    }
    
    public final void onReset() {
    }
    
    public final void arrange() {
        super.arrange();
    }
    
    public final void onEnterScene() {
        super.onEnterScene();
    }
    
    public final void onUpdate() {
        super.onUpdate();
        super.context.titleList.playSound(0);
        super.context.sceneList.hideMenu();
        super.context.titleList.play(2, 15);
        // started is set only after play has been called, so a reader of the flag finds play
        // already invoked.
        super.context.titleList.started = true;
    }
    
    public final void onExitScene() {
        super.onExitScene();
    }
}
