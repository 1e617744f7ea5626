/*
 * A button with fixed Sprite values whose click and reset do nothing; release and hover play sound
 * 0 when the option is on. onUpdate runs Sprite's update, plays the sound, hides the menu, starts
 * playlist 2 at mark 0 and sets started.
 */
package app.level;

public final class SceneIntroB extends Sprite {
	
    public SceneIntroB(int x, int y, int width, int height, int area, int columns, int frames, BdjContext context) {
        // Super gets fixed values, not the arguments; the fifth is 328 × 76 = 24928.
        super(151, 1080, 328, 76, 24928, 1, 3, context, null);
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
        Game.player.playSound(0);
        Game.stageManager.hideMenu();
        Game.player.play(2, 0);
        Game.player.started = true;
    }
	

    public final void onExitScene() {
		super.onExitScene();
    }
}
