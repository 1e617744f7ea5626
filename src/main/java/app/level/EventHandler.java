package app.level;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Keeps the areas that must be repainted, each as its sprite stood when it was recorded.
 */
public final class EventHandler {
    private LinkedHashMap areas = new LinkedHashMap();

    public final void insert(Sprite sprite) {
        this.record(sprite);
    }

    public final void update(Sprite sprite) {
        this.record(sprite);
    }

    /**
     * A sprite leaving takes its children with it, also where they stand out of its area.
     */
    public final void remove(Sprite sprite) {
        this.record(sprite);
        for(int i = 0; sprite.children != null && i < sprite.children.length; ++i) {
            this.record(sprite.children[i]);
        }
    }

    public final void cancel(Sprite sprite) {
        this.areas.remove(sprite);
    }

    private void record(Sprite sprite) {
        ArrayList recorded = (ArrayList)this.areas.get(sprite);
        if(recorded == null) {
            recorded = new ArrayList();
            this.areas.put(sprite, recorded);
        }

        recorded.add(new Rectangle(sprite.posX, sprite.posY, sprite.width, sprite.height));
    }

    /**
     * Hands over every recorded area and forgets them.
     */
    final ArrayList take() {
        ArrayList all = new ArrayList();
        for(Iterator it = this.areas.values().iterator(); it.hasNext();) {
            all.addAll((ArrayList)it.next());
        }

        this.areas.clear();
        return all;
    }
}
