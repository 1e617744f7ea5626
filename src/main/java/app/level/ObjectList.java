/*
 * Raw, untyped ArrayList subclass; only the no-argument constructor can be called from outside.
 */
package app.level;

import java.util.ArrayList;
import java.util.Collection;

public final class ObjectList extends ArrayList {
    private static final long serialVersionUID = 1L;

    public ObjectList() {}

    private ObjectList(Collection collection) {
        super(collection);
    }
}
