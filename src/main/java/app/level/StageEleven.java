package app.level;

public final class StageEleven extends Sprite {

    /**
     * Arguments are ignored. Geometry and frame values are fixed in the super call.
     */
    public StageEleven(int x, int y, int w, int h, int group, int flip, int frame,
                       BdjContext ctx) {
        super(2783, 744, 201, 109, 21909, 1, 3, ctx, null);
    }

    public final void onClick() {
        Game.titleList.select(0);
        // Scene 14 is ticked first. Scene 2 is exited only while enabled, but it is re-arranged
        // either way.
        Game.sceneList.get(14).tick();
        if (Game.sceneList.get(2).enabled) {
            Game.sceneList.get(2).onExitScene();
        }
        Game.sceneList.get(2).arrange();
    }

    public final void onRelease() {
        Game.titleList.select(0);
    }

    public final void onHover() {
        Game.titleList.select(0);
    }

    public final void onReset() {}

    public final void arrange() {
        super.arrange();
    }

    public final void onEnterScene() {
        super.onEnterScene();
    }

    public final void onUpdate() {
        super.onUpdate();
        Game.titleList.select(0);
        Game.sceneList.flush();
        // Ends on selection (2, 12), after the reset to 0 and the flush.
        Game.titleList.select(2, 12);
        Game.titleList.dirty = true;
    }

    public final void onExitScene() {
        super.onExitScene();
    }
}
