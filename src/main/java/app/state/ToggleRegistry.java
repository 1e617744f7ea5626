/*
 * Gives one shared instance, built on the first call under the class lock, and a static factory
 * making a Toggle that holds the given int.
 */
package app.state;

public final class ToggleRegistry {
    private static ToggleRegistry instance = null;

    private ToggleRegistry() {
    }

    public static synchronized ToggleRegistry getInstance() {
        if(instance == null) {
            instance = new ToggleRegistry();
        }

        return instance;
    }

    public static Toggle create(int value) {
        Toggle toggle = new Toggle();
        toggle.value = value;
        return toggle;
    }
}
