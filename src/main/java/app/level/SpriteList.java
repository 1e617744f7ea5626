/*
 * An ordered list of Sprite entities, each given its list position as index and a five-int record
 * in a flat coords array. It tracks a current sprite by position. switchTo moves to another
 * sprite, updating the shared context's activeScene and the frames shown depending on which
 * neighbors are activated, and flushing the context when the view changed. goBack and hideMenu
 * tick the current sprite, or every grouped sprite, and then enter the first child of the current
 * group selection.
 */
package app.level;

import java.util.ArrayList;

public final class SpriteList {
    private ArrayList entities = new ArrayList();
    private ArrayList pendingEntities = new ArrayList();
    private ArrayList tempEntities = new ArrayList();
    private boolean dirty;
    public int[] coords = null;
    /**
     * switchTo stores the requested newIndex here, not the target's index.
     */
    private int currentIndex = 0;

    public SpriteList() {
        this.currentIndex = 0;
    }

    /**
     * There is room for capacity entries: with 73, the 74th would get offset 73 * 5 = 365, past
     * the end of coords. The no-argument constructor leaves coords null, so addSprite needs this
     * one.
     */
    public SpriteList(int capacity) {
        this.entities = new ArrayList(capacity);
        this.coords = new int[capacity * 5];
    }

    private void onChanged(boolean changed) {
    }

    /**
     * The sprite's index is overwritten with its list position, so the third sprite added gets
     * index 2 and coords offset 10. Adding the same sprite twice stores it twice, and its index
     * records the later position. The last argument is not read.
     */
    public final void addSprite(Sprite sprite, int first, int second, int third, int fourth, int unused) {
        this.entities.add(sprite);
        int index = this.entities.size() - 1;
        sprite.index = index;
        // five slots per entity: four values followed by a -1 marker
        int offset = index * 5;
        this.coords[offset] = first;
        this.coords[offset + 1] = second;
        this.coords[offset + 2] = third;
        this.coords[offset + 3] = fourth;
        this.coords[offset + 4] = -1;
    }

    private void removeEntity(Sprite sprite) {
        this.entities.remove(sprite);
    }

    /**
     * Passing each list to its own removeAll empties it. Removed sprites keep their old index
     * values.
     */
    private void clearAll() {
        this.pendingEntities.removeAll(this.pendingEntities);
        this.tempEntities.removeAll(this.tempEntities);
        this.entities.removeAll(this.entities);
    }

    public final int size() {
        return this.entities.size();
    }

    public final Sprite getSprite(int index) {
        return (Sprite)this.entities.get(index);
    }

    public final Sprite current() {
        return this.getSprite(this.currentIndex);
    }

    private synchronized void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    /**
     * Does nothing when the current sprite's index already equals newIndex. Otherwise the case
     * depends on whether the current sprite is activated and whether the target and the context's
     * activeScene have activated neighbors. currentIndex is updated even when no branch changes
     * anything.
     */
    private synchronized void switchTo(int newIndex, int targetIndex) {
        Sprite current;
        if((current = this.current()).index == newIndex) {
            return;
        }
        // active comes from the shared context, not from this list; every branch dereferences it,
        // so it must be non-null.
        Sprite active = current.context.activeScene;
        Sprite target = this.getSprite(targetIndex);
        boolean flush = false;
        // Activated current sprite and a different target: a target with an activated neighbor is
        // just arranged. A target with an idle neighbor takes frame 1 and becomes the active
        // scene. A target with no neighbor leaves everything unchanged and unflushed.
        if(current.activated && active.index != targetIndex) {
            if(target.neighbor != null) {
                if(target.neighbor.activated) {
                    target.arrange();
                    flush = true;
                } else {
                    // Frame 1 is set directly, so unlike showFrame1 the event handler is not told
                    // and a missing slot throws.
                    target.frame = 1;
                    target.image = target.frames[target.frame].image;
                    target.context.activeScene = target;
                    active.showFrame0();
                    flush = true;
                }
            }
        } else if(target.neighbor != null && target.neighbor.activated) {
            // Both neighbors activated: the target is just arranged. Otherwise the old active
            // scene drops to frame 0 without notifying the handler and the target takes over
            // through showFrame1.
            if(active.neighbor != null && active.neighbor.activated) {
                target.arrange();
                flush = true;
            } else {
                active.frame = 0;
                active.image = active.frames[active.frame].image;
                target.showFrame1();
                target.context.activeScene = target;
                flush = true;
            }
        } else {
            // The fallback swaps active scenes the same way but does not flush; a target neighbor
            // recomposites its children instead.
            active.frame = 0;
            active.image = active.frames[active.frame].image;
            target.showFrame1();
            target.context.activeScene = target;
            flush = false;
            if(target.neighbor != null) {
                target.neighbor.renderChildrenToImage();
            }
        }

        if(flush) {
            current.context.checkAndFlush();
        }

        this.currentIndex = newIndex;
    }

    /**
     * next is the first child of the sprite the group reports as current, and it is found before
     * tick runs; current.children must be non-null. After ticking, the context's activeScene (not
     * next) re-enters its scene and next shows its second frame through reflow.
     */
    public final void goBack() {
        Sprite current = this.current();
        Sprite next = null;
        if(current.children.length > 0 && current.group != null) {
            Sprite groupCurrent;
            if((groupCurrent = current.group.getCurrent()) != null && groupCurrent.children.length > 0) {
                next = groupCurrent.children[0];
            }
        }

        current.tick();
        if(next == null) {
            return;
        } else {
            next.context.activeScene.onEnterScene();
            next.reflow();
            if(next.neighbor != null) {
                next.neighbor.renderChildrenToImage();
            }

        }
    }

    /**
     * Deactivates every grouped sprite, ticking those that were activated, and sends onExitScene
     * to enabled sprites whose label is empty. The same next sprite as in goBack is then
     * entered.
     */
    public final void hideMenu() {
        // next is chosen before any sprite is ticked or exited, as in goBack.
        Sprite current = this.current();
        Sprite next = null;
        if(current.children.length > 0 && current.group != null) {
            Sprite groupCurrent;
            if((groupCurrent = current.group.getCurrent()) != null && groupCurrent.children.length > 0) {
                next = groupCurrent.children[0];
            }
        }

        // Sprites without a group are never ticked here. They are only exited when enabled and
        // their label is empty.
        for(int i = 0; i < this.entities.size(); ++i) {
            Sprite entity;
            if((entity = (Sprite)this.entities.get(i)).group != null) {
                if(entity.activated) {
                    entity.tick();
                }

                entity.activated = false;
            }

            if(entity.enabled && "".equals(entity.label)) {
                entity.onExitScene();
            }
        }

        if(next == null) {
            return;
        } else {
            next.context.activeScene.onEnterScene();
            next.reflow();
            if(next.neighbor != null) {
                next.neighbor.renderChildrenToImage();
            }

        }
    }
}
