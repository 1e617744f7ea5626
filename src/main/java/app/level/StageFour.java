package app.level;

public final class StageFour extends Sprite {

    /**
     * Arguments are ignored. Geometry and frame values are fixed in the super call.
     */
    public StageFour(int x, int y, int w, int h, int group, int flip, int frame,
                     BdjContext ctx) {
        super(3059, 805, 296, 68, 20128, 1, 3, ctx, null);
    }

    public final void onClick() {
        Game.titleList.select(0);
        Game.sceneList.get(58).tick();
        // Scene 58 is ticked first. Scene 4 is exited only while enabled, but it is re-arranged
        // either way.
        if (Game.sceneList.get(4).enabled) {
            Game.sceneList.get(4).onExitScene();
        }
        Game.sceneList.get(4).arrange();
    }

    public final void onRelease() {}

    public final void onHover() {}

    public final void onReset() {
        Game.titleList.select(0);
    }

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
        Game.titleList.select(4, 0);
        Game.titleList.dirty = true;
    }

    public final void onExitScene() {
        super.onExitScene();
    }
}
