package app.level;

/**
 * Sprites that stand in one place and take turns: the pages of a submenu, its main and pop-up
 * variants. One member is shown at a time.
 */
public final class SceneStack {
    public Sprite[] members;
    public int count = 0;
    private int current = 0;

    public SceneStack(int size) {
        this.members = new Sprite[size];
    }

    public final Sprite getCurrent() {
        return this.members[this.current];
    }

    /**
     * The current member hides and hands its place to member i.
     */
    public final void select(int i) {
        if(i == this.current) {
            return;
        }

        this.members[this.current].attachTo(false, this.members[i]);
        this.current = i;
    }
}
