/*
 * Fixed-layout Sprite whose input callbacks play sound 0 through the context's titleList. Its
 * onUpdate runs the base update, then plays that sound, selects titleList entry 3 and ticks scene
 * sprite 50. It then exits scene sprite 3 if that sprite is enabled, and arranges it in either
 * case.
 */
package app.level;

public final class Barracks extends Sprite
{
    public Barracks(final int x, final int y, final int width, final int height, final int area, final int columns, final int frames, final BdjContext bdjContext) {
        super(2125, 647, 296, 68, 20128, 1, 3, bdjContext, null);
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
        super.context.titleList.select(3);
        super.context.sceneList.getSprite(50).tick();
        // Exit is called only on an enabled sprite, so a disabled one is arranged without
        // onExitScene running first.
        if (super.context.sceneList.getSprite(3).enabled) {
            super.context.sceneList.getSprite(3).onExitScene();
        }
        super.context.sceneList.getSprite(3).arrange();
    }
    
    public final void onExitScene() {
        super.onExitScene();
    }
}
