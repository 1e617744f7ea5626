/*
 * Fixed-layout Sprite where click and reset play sound 0, and release and hover do nothing.
 * onUpdate runs the base update, plays the sound, hides the scene menu, calls titleList.play(3, 1)
 * and marks titleList started.
 */
package app.level;

public final class Quarry extends Sprite
{
    public Quarry(final int x, final int y, final int width, final int height, final int area, final int columns, final int frames, final BdjContext bdjContext) {
        super(3059, 486, 296, 68, 20128, 1, 3, bdjContext, null);
    }
    
    public final void onClick() {
        super.context.titleList.playSound(0);
    }
    
    public final void onRelease() {
    }
    
    public final void onHover() {
    }
    
    public final void onReset() {
        super.context.titleList.playSound(0);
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
        // The menu is hidden before play is called, and started is set only once both have run.
        super.context.titleList.play(3, 1);
        super.context.titleList.started = true;
    }
    
    public final void onExitScene() {
        super.onExitScene();
    }
}
