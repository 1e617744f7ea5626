/*
 * Sprite at fixed bounds within the given scene stack that gets one WarningSign frame and is
 * marked moved and reset when built.
 */
package app.level;

public final class StageOneIntro extends Sprite {

    public StageOneIntro(BdjContext ctx, SceneStack scene) {
        super(833, 447, 253, 185, 46805, 1, 1, ctx, scene);
        this.hitBox = this.computeBounds();
        addFrame(new WarningSign());
        this.moved = true;
        this.reset();
    }
}
