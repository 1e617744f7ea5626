/*
 * A button with fixed Sprite values; click and reset do nothing, while release and hover play
 * sound 0. onUpdate sets the player's option by the states of toggles 2 and 0; that option gates
 * every playSound call. It then sets the frames of sprites 6, 13 and 5 to match and refreshes
 * after each step.
 */
package app.level;

public final class SceneSetupA extends Sprite {
	
    public SceneSetupA(int x, int y, int width, int height, int area, int columns, int frames, BdjContext context) {
        // Super gets fixed values, not the arguments; the fifth is 87 × 76 = 6612.
        super(1491, 1080, 87, 76, 6612, 1, 3, context, null);
    }

    public final void onClick() {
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
        (Game.toggles[0]).value = 0.0D;
        // Each refresh repaints the recorded areas right away unless a slide is running; in that
        // case the slide's next step repaints them.
        Game.refresh();
        if((Game.toggles[2]).isState(0)) {
            Game.player.optionEnabled = true;
            Game.stageManager.getSprite(6).showFrame2();
            Game.refresh();
            Game.stageManager.getSprite(13).showFrame2();
            Game.refresh();
            (Game.toggles[2]).value = 1.0D;
            Game.refresh();
            (Game.toggles[0]).value = 1.0D;
            Game.refresh();
            Game.stageManager.getSprite(5).showFrame1();
            Game.refresh();
        }

        // This test runs after the first branch, so it sees that branch's writes: toggles 0 was
        // set to 0.0 at the top and set back to 1.0 only inside that branch.
        if((Game.toggles[2]).isState(1) && (Game.toggles[0]).isState(0)) {
            Game.player.optionEnabled = false;
            Game.stageManager.getSprite(6).showFrame0();
            Game.refresh();
            Game.stageManager.getSprite(13).showFrame0();
            Game.refresh();
            (Game.toggles[2]).value = 0.0D;
            Game.refresh();
            Game.stageManager.getSprite(5).showFrame1();
            Game.refresh();
        }
    }
	

    public final void onExitScene() {
		super.onExitScene();
    }
}
