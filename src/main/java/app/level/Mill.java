/*
 * Fixed-layout Sprite where click and reset play sound 0, and release and hover do nothing.
 * onUpdate plays the sound, selects titleList entry 2 and ticks scene sprite 50. It then exits
 * scene sprite 3 if that sprite is enabled, and arranges it in either case.
 */
package app.level;

public final class Mill extends Sprite
{
    public Mill(final int x, final int y, final int width, final int height, final int area, final int columns, final int frames, final BdjContext bdjContext) {
        super(2125, 727, 296, 81, 23976, 1, 3, bdjContext, null);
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
        super.context.titleList.select(2);
        super.context.sceneList.getSprite(50).tick();
        // A disabled sprite 3 skips onExitScene and goes straight to arrange.
        if (super.context.sceneList.getSprite(3).enabled) {
            super.context.sceneList.getSprite(3).onExitScene();
        }
        super.context.sceneList.getSprite(3).arrange();
    }
    
    public final void onExitScene() {
        super.onExitScene();
    }
}
