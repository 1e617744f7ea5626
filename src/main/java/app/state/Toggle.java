package app.state;

/**
 * A named value the menu's buttons test and set.
 */
public final class Toggle {
    public String label = "";
    public double value = 0.0D;

    public final boolean isState(int state) {
        return this.value == state;
    }
}
