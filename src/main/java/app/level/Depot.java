/*
 * Fixed-layout Sprite whose click ticks scene sprite 50, then exits scene sprite 10 if it is
 * enabled and arranges it either way. onUpdate does the same after the base update, after playing
 * sound 0 and selecting titleList entry 1. Reset plays the sound alone, and release and hover do
 * nothing.
 */
package app.level;

public final class Depot extends Sprite
{
    public Depot(final int x, final int y, final int width, final int height, final int area, final int columns, final int frames, final BdjContext bdjContext) {
        super(2125, 806, 296, 68, 20128, 1, 3, bdjContext, null);
    }
    
    public final void onClick() {
        super.context.titleList.playSound(0);
        super.context.sceneList.getSprite(50).tick();
        // The enabled check keeps onExitScene from running while sprite 10 is disabled; arrange
        // runs in both cases, so the sprite is always laid out again.
        if (super.context.sceneList.getSprite(10).enabled) {
            super.context.sceneList.getSprite(10).onExitScene();
        }
        super.context.sceneList.getSprite(10).arrange();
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
        super.context.titleList.select(1);
        super.context.sceneList.getSprite(50).tick();
        if (super.context.sceneList.getSprite(10).enabled) {
            super.context.sceneList.getSprite(10).onExitScene();
        }
        super.context.sceneList.getSprite(10).arrange();
    }
    
    public final void onExitScene() {
        super.onExitScene();
    }
}
