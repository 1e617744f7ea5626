/*
 * Fixed-geometry sprite button: a click ticks sprite 14 and re-arranges sprite 2, and an update
 * hides the menu and calls play with 2 and 7. Hover only plays sound 0.
 */
package app.level;

public final class ScriptStage25 extends Sprite {
	
    public ScriptStage25(int x, int y, int width, int height, int area, int columns, int frames, BdjContext context) {
        // The fifth value is width times height: 242 × 130 = 31460.
        super(3395, 744, 242, 130, 31460, 1, 3, context, null);
    }

    public final void onClick() {
    	Game.player.playSound(0);
        Game.stageManager.getSprite(14).tick();
        // Only the exit call is guarded; the arrange below runs even when sprite 2 is disabled.
        if(Game.stageManager.getSprite(2).enabled)
            Game.stageManager.getSprite(2).onExitScene();
            
        Game.stageManager.getSprite(2).arrange();
    }
    
	public final void onRelease() {
		Game.player.playSound(0);
		// Releasing also selects entry 1 in sprite 14's group, and only then arranges sprite 24.
		Game.stageManager.getSprite(14).group.select(1);
        Game.stageManager.getSprite(24).arrange();
    }
	
	public final void onHover() {
		Game.player.playSound(0);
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
        Game.player.playSound(0);
        Game.stageManager.hideMenu();
        Game.player.play(2, 7);
        Game.player.started = true;
    }
	

    public final void onExitScene() {
		super.onExitScene();
    }
}
