/*
 * Works as ScenePlayA does, but stands at 2986 and its update plays playlist 2 from mark 5; a
 * click ticks sprite 14 and re-arranges sprite 2, calling its onExitScene first only while it is
 * enabled.
 */
package app.level;

public final class ScenePlayB extends Sprite {
	
    public ScenePlayB(int x, int y, int width, int height, int area, int columns, int frames, BdjContext context) {
        super(2986, 744, 202, 109, 22018, 1, 3, context, null);
    }

    public final void onClick() {
    	Game.player.playSound(0);
        Game.stageManager.getSprite(14).tick();
        if(Game.stageManager.getSprite(2).enabled)
            Game.stageManager.getSprite(2).onExitScene();
            
        Game.stageManager.getSprite(2).arrange();
    }
    
	public final void onRelease() {
		Game.player.playSound(0);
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
        // playSound makes a request only while the TitleList's optionEnabled is set, so this press
        // may stay silent.
        Game.player.playSound(0);
        Game.stageManager.hideMenu();
        Game.player.play(2, 5);
        Game.player.started = true;
    }
	

    public final void onExitScene() {
		super.onExitScene();
    }
}
