/*
 * Fixed-geometry sprite button: a click ticks sprite 14 and re-arranges sprite 9, and an update
 * hides the menu and calls play with 2 and 8. Release only plays sound 0.
 */
package app.level;

public final class ScriptStage14 extends Sprite {
	
    public ScriptStage14(int x, int y, int width, int height, int area, int columns, int frames, BdjContext context) {
        // The fifth value is width times height: 249 × 130 = 32370.
        super(1921, 744, 249, 130, 32370, 1, 3, context, null);
    }

    public final void onClick() {
    	Game.player.playSound(0);
        Game.stageManager.getSprite(14).tick();
        // Only the exit call is guarded; the arrange below runs even when sprite 9 is disabled.
        if(Game.stageManager.getSprite(9).enabled)
            Game.stageManager.getSprite(9).onExitScene();
            
        Game.stageManager.getSprite(9).arrange();
    }
    
	public final void onRelease() {
		Game.player.playSound(0);
    }
	
	public final void onHover() {
		Game.player.playSound(0);
		// Hovering also selects entry 2 in sprite 14's group, and only then arranges sprite 40.
		Game.stageManager.getSprite(14).group.select(2);
        Game.stageManager.getSprite(40).arrange();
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
        Game.player.play(2, 8);
        Game.player.started = true;
    }
	

    public final void onExitScene() {
		super.onExitScene();
    }
}
