/*
 * Uses the same fixed Sprite values as MainLedButton and only the context argument. Each override
 * calls the Sprite method of the same name and adds nothing, so it acts as a plain Sprite.
 */
package app.level;

public final class PopupLedButton extends Sprite {
	
    public PopupLedButton(int x, int y, int width, int height, int area, int columns, int frames, BdjContext context) {
        // Super gets fixed values, not the arguments; the fifth is 51 × 76 = 3876.
        super(1578, 1080, 51, 76, 3876, 1, 3, context, null);
    }

    public final void onClick() {
		super.onClick();
    }
    
	public final void onRelease() {
		super.onRelease();
    }
	
	public final void onHover() {
		super.onHover();
    }

	public final void onReset() {
		super.onReset();
    }


	public final void arrange() {
        super.arrange();
    }


    public final void onEnterScene() {
		super.onEnterScene();
    }
	

    public final void onUpdate() {
        super.onUpdate();
    }
	

    public final void onExitScene() {
		super.onExitScene();
    }
}
