/*
 * Enter, refresh and exit callbacks, plus a fully transparent shared color.
 */
package app.level;

import java.awt.Color;

public interface Lifecycle {
    Color clearColor = new Color(0, 0, 0, 0);

    void onEnter();

    void onRefresh();

    void onExit();
}
