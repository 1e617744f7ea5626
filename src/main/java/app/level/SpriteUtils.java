/*
 * Static helpers that act directly on a Sprite's fields and its BdjContext. They fill the frames
 * array and pick which frame becomes image, and move a sprite together with its children and other
 * group members. They also paint it onto a Graphics2D or erase its area to transparent, and toggle
 * its moved flag while inserting or removing it in context.eventHandler. startMoving records the
 * anchor that updatePosition measures from and raises context.nesting, which endPlayback lowers;
 * reset captures the prevX and prevY that restorePosition returns to. deactivate, resume and paint
 * are static synchronized and so share one class lock.
 */
package app.level;

import app.cache.FrameCache;
import app.display.Screen;
import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

public final class SpriteUtils
{
    /**
     * Stores one frame at the current slot. The PixelImage is shared through FrameCache by label,
     * so a label already cached ignores data, height and width entirely.
     */
    public static void addImageFrame(final Sprite sprite, final byte[] data, final NamedEntry entry, final Component observer, final int height, final int width, final int left, final int top) {
        PixelImage value;
        // Only on a cache miss is a PixelImage built, with a pixel count of height times width (20
        // by 10 gives 200) and entry.index, then stored under the label for later calls.
        if ((value = FrameCache.get(entry.label)) == null) {
            value = new PixelImage(data, width, height, height * width, entry.index);
            FrameCache.put(entry.label, value);
        }
        sprite.frames[sprite.frame] = value;
        sprite.frameLeft[sprite.frame] = left;
        // Each delta is the position minus the given offset: posX 100 with left 40 stores 60.
        sprite.frameLeftDelta[sprite.frame] = sprite.posX - left;
        sprite.frameTop[sprite.frame] = top;
        sprite.frameTopDelta[sprite.frame] = sprite.posY - top;
        // The slot advances unless it is the last one, so extra adds on a full array overwrite the
        // last frame instead of running past the end: with 3 frames, four adds fill slots 0, 1, 2,
        // 2.
        if (sprite.frames.length != sprite.frame + 1) {
            ++sprite.frame;
        }
        // Clearing dirty is what lets endPlayback, paint and paintClipped draw the stored image
        // instead of erasing the area.
        sprite.dirty = false;
    }
    
    /**
     * Stores a ready PixelImage with the same bounded slot advance as addImageFrame, but with no
     * cache lookup and no position offsets.
     */
    public static void addFrame(final Sprite sprite, final PixelImage pixelImage) {
        sprite.frames[sprite.frame] = pixelImage;
        if (sprite.frames.length != sprite.frame + 1) {
            ++sprite.frame;
        }
        sprite.dirty = false;
    }
    
    /**
     * Performs exactly the same steps as addFrame.
     */
    public static void pushFrame(final Sprite sprite, final PixelImage pixelImage) {
        sprite.frames[sprite.frame] = pixelImage;
        if (sprite.frames.length != sprite.frame + 1) {
            ++sprite.frame;
        }
        sprite.dirty = false;
    }
    
    /**
     * Builds a PixelImage from text at the sprite's own size and clears fullFrames. frame
     * increments here with no bound check, so the caller must leave room: after filling the last
     * slot, frame equals frames.length and any later frames[frame] access throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void addTextFrame(final Sprite sprite, final String s) {
        sprite.frames[sprite.frame] = new PixelImage(s, sprite.width, sprite.height);
        sprite.fullFrames = false;
        ++sprite.frame;
        sprite.dirty = false;
    }
    
    /**
     * Shows the current frame unless dirty, and copies activated onto the group's first member. It
     * lowers context.nesting by the one level startMoving added, where a value of 0 stays 0, and
     * then sets renderOrder to 1.
     */
    public static void endPlayback(final Sprite sprite) {
        if (!sprite.dirty) {
            sprite.image = sprite.frames[sprite.frame].image;
        }
        if (sprite.group != null) {
            sprite.group.members[0].activated = sprite.activated;
        }
        final BdjContext context = sprite.context;
        if (context.nesting != 0) {
            context.nesting--;
        }
        sprite.renderOrder = 1;
    }
    
    public static void updatePosition(final Sprite sprite) {
        // renderOrder 5 marks a sprite that was just repositioned, distinct from the 1, 2 and 4
        // set by the playback and visibility helpers.
        sprite.renderOrder = 5;
        if (sprite.children != null) {
            // shift the children by the distance moved since the anchor was taken
            final int deltaY = sprite.posY - sprite.anchorY;
            final int deltaX = sprite.posX - sprite.anchorX;
            // Each child moves by the same delta: anchor (100,50) and position (130,40) give
            // (30,-10), so a child at (200,60) goes to (230,50). Its frame coordinates and bounds
            // are refreshed and it is marked moved.
            for (int i = 0; i < sprite.children.length; ++i) {
                final Sprite sprite2 = sprite.children[i];
                sprite2.posY = sprite.children[i].posY + deltaY;
                sprite2.setFrameY(sprite2.posY);
                sprite2.posX = sprite.children[i].posX + deltaX;
                sprite2.setFrameX(sprite2.posX);
                sprite2.computeBounds();
                sprite2.moved = true;
            }
        }
        // Other group members, told apart by index, are snapped to the sprite's exact position
        // rather than shifted, while their children are shifted by the delta measured from this
        // sprite's anchor.
        if (sprite.group != null && sprite.group.members != null) {
            for (final Sprite sprite3 : sprite.group.members) {
                if (sprite3.index != sprite.index) {
                    sprite3.posY = sprite.posY;
                    sprite3.setFrameY(sprite3.posY);
                    sprite3.posX = sprite.posX;
                    sprite3.setFrameX(sprite3.posX);
                    sprite3.computeBounds();
                    final int deltaY = sprite.posY - sprite.anchorY;
                    final int deltaX = sprite.posX - sprite.anchorX;
                    for (int length2 = (sprite3.children == null) ? 0 : sprite3.children.length, j = 0; j < length2; ++j) {
                        final Sprite sprite4 = sprite3.children[j];
                        sprite4.posY += deltaY;
                        sprite4.setFrameY(sprite4.posY);
                        sprite4.posX += deltaX;
                        sprite4.setFrameX(sprite4.posX);
                        sprite4.computeBounds();
                    }
                }
            }
        }
    }
    
    /**
     * Flattens the sprite and its children into a new image of the sprite's size; children must be
     * non-null, since the loop reads children.length unchecked. The sprite's own image is drawn
     * first, unless dirty, so children land on top.
     */
    public static void compositeChildren(final Sprite sprite) {
        Image value = BdjContext.createImage(sprite.width, sprite.height);
        final Graphics2D graphics = (Graphics2D)value.getGraphics();
        if (!sprite.dirty) {
            graphics.drawImage(sprite.image, 0, 0, null);
        }
        for (int length = sprite.children.length, i = 0; i < length; ++i) {
            final Sprite sprite2 = sprite.children[i];
            // Children are drawn at their offset from the parent: a child at (130,70) over a
            // parent at (100,50) lands at (30,20) in the new image.
            graphics.drawImage(sprite2.image, sprite2.posX - sprite.posX, sprite2.posY - sprite.posY, null);
            sprite2.renderOrder = -1;
            sprite2.moved = false;
        }
        // The Graphics is disposed before the finished image replaces sprite.image.
        graphics.dispose();
        sprite.image = value;
    }
    
    /**
     * Refreshes and returns the sprite's own hitBox rather than a new Rectangle, so a caller
     * keeping the result sees it change on the next call.
     */
    public static Rectangle getBounds(final Sprite sprite) {
        sprite.hitBox.x = sprite.posX;
        sprite.hitBox.y = sprite.posY;
        sprite.hitBox.width = sprite.width;
        sprite.hitBox.height = sprite.height;
        return sprite.hitBox;
    }
    
    public static void reset(final Sprite sprite) {
        // These become the position restorePosition returns to. When dirty, only needsInit is
        // cleared; otherwise the sprite also rewinds to frame 0 and shows it.
        sprite.prevY = sprite.posY;
        sprite.prevX = sprite.posX;
        if (sprite.dirty) {
            sprite.needsInit = false;
            return;
        }
        System.gc();
        sprite.frame = 0;
        sprite.image = sprite.frames[sprite.frame].image;
        sprite.needsInit = false;
    }
    
    /**
     * Clears both active flags, then puts the sprite, its children, every other group member and
     * those members' children back at each one's own prevX and prevY, refreshing frame
     * coordinates. Last, it removes the sprite from eventHandler.
     */
    public static void restorePosition(final Sprite sprite) {
        sprite.setActiveFlag(false);
        sprite.activated = false;
        sprite.posY = sprite.prevY;
        sprite.setFrameY(sprite.posY);
        sprite.posX = sprite.prevX;
        sprite.setFrameX(sprite.posX);
        if (sprite.children != null) {
            for (int i = 0; i < sprite.children.length; ++i) {
                final Sprite sprite2 = sprite.children[i];
                sprite2.posY = sprite2.prevY;
                sprite2.setFrameY(sprite2.posY);
                sprite2.posX = sprite2.prevX;
                sprite2.setFrameX(sprite2.posX);
            }
        }
        if (sprite.group != null) {
            for (int length = sprite.group.members.length, j = 0; j < length; ++j) {
                final Sprite sprite3 = sprite.group.members[j];
                if (sprite.index != sprite3.index) {
                    sprite3.posY = sprite3.prevY;
                    sprite3.setFrameY(sprite3.posY);
                    sprite3.posX = sprite3.prevX;
                    sprite3.setFrameX(sprite3.posX);
                    if (sprite3.children != null) {
                        for (int length2 = sprite3.children.length, k = 0; k < length2; ++k) {
                            final Sprite sprite4 = sprite3.children[k];
                            sprite4.posY = sprite4.prevY;
                            sprite4.setFrameY(sprite4.posY);
                            sprite4.posX = sprite4.prevX;
                            sprite4.setFrameX(sprite4.posX);
                        }
                    }
                }
            }
        }
        sprite.activated = false;
        sprite.context.eventHandler.remove(sprite);
    }
    
    /**
     * If the group's current pick is a different sprite (by index), that sprite is prepared
     * instead and its activated flag is copied here; otherwise the sprite prepares itself.
     */
    public static synchronized void deactivate(final Sprite sprite) {
        if (sprite.group != null) {
            final Sprite pick = sprite.group.getCurrent();
            if (pick != null && pick.index != sprite.index) {
                pick.prepare();
                sprite.activated = pick.activated;
                return;
            }
        }
        sprite.prepare();
    }
    
    public static void startMoving(final Sprite sprite) {
        // A sprite without a normalStyle is only flagged active, with no nesting change and no
        // eventHandler insert.
        if (sprite.normalStyle == null) {
            sprite.setActiveFlag(true);
            sprite.activated = true;
            return;
        }
        // Returning while the style is moving or done keeps a repeat call from raising
        // context.nesting or inserting into eventHandler a second time.
        if (sprite.normalStyle.moving) {
            return;
        }
        if (sprite.normalStyle.isDone()) {
            return;
        }
        sprite.activated = true;
        if (!sprite.moved) {
            sprite.setHighlighted(true);
        }
        // For a parent, the children are first rendered into its image and the current position is
        // stored as the anchor that updatePosition measures movement from.
        if (sprite.children != null) {
            sprite.renderChildrenToImage();
            sprite.anchorY = sprite.posY;
            sprite.anchorX = sprite.posX;
        }
        // The style's clock restarts at 0 and nesting rises by one; endPlayback undoes that rise.
        sprite.normalStyle.moving = true;
        sprite.normalStyle.elapsed = 0L;
        sprite.normalStyle.active = true;
        ++sprite.context.nesting;
        sprite.context.eventHandler.insert(sprite);
    }
    
    /**
     * Uses the same group redirection as deactivate, but calls lateUpdate on whichever sprite is
     * chosen.
     */
    public static synchronized void resume(final Sprite sprite) {
        if (sprite.group != null) {
            final Sprite pick = sprite.group.getCurrent();
            if (pick != null && pick.index != sprite.index) {
                pick.lateUpdate();
                sprite.activated = pick.activated;
                return;
            }
        }
        sprite.lateUpdate();
    }
    
    /**
     * Draws only when the sprite is moved and has an image; otherwise it leaves the target
     * untouched, with no clearing.
     */
    public static void paintImage(final Sprite sprite, final Graphics graphics) {
        if (sprite.moved && sprite.image != null) {
            graphics.drawImage(sprite.image, sprite.posX, sprite.posY, null);
        }
    }
    
    public synchronized static void paint(final Sprite sprite, final Graphics2D graphics2D, final long stamp) {
        // For a moved sprite, a neighbor first renders the region under it. A non-dirty image is
        // then drawn with the composite set through Screen: reset when there is no neighbor,
        // SrcOver when there is one.
        if (sprite.moved) {
            if (sprite.neighbor != null) {
                sprite.neighbor.renderRegion(graphics2D, sprite.width, sprite.height, sprite.posX, sprite.posY, stamp);
            }
            if (sprite.image != null) {
                if (!sprite.dirty) {
                    if (sprite.neighbor == null) {
                        Screen.resetComposite();
                    }
                    else {
                        Screen.graphics.setComposite(AlphaComposite.SrcOver);
                    }
                    graphics2D.drawImage(sprite.image, sprite.posX, sprite.posY, null);
                    return;
                }
                // dirty sprite: clear its area instead of drawing
                graphics2D.setComposite(AlphaComposite.Src);
                graphics2D.setColor(Sprite.TRANSPARENT);
                graphics2D.fillRect(sprite.posX, sprite.posY, sprite.width, sprite.height);
                graphics2D.setComposite(AlphaComposite.SrcOver);
            }
        }
        else if (!sprite.moved && sprite.neighbor == null) {
            try {
                // Src replaces pixels, alpha included, so filling with TRANSPARENT erases the
                // area; under SrcOver the same fill would blend to no change. SrcOver is restored
                // afterward.
                graphics2D.setComposite(AlphaComposite.Src);
                graphics2D.setColor(Sprite.TRANSPARENT);
                graphics2D.fillRect(sprite.posX, sprite.posY, sprite.width, sprite.height);
                graphics2D.setComposite(AlphaComposite.SrcOver);
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * A matching stamp with a cached rectangle skips drawing. Otherwise the cache is cleared and
     * the stamp taken.
     */
    public static void paintClipped(final Sprite sprite, final Graphics2D graphics2D, final int regionWidth, final int regionHeight, final int regionX, final int regionY, final long stamp) {
        if (sprite.drawStamp == stamp) {
            if (!sprite.fullFrames) {
                sprite.bounds.setBounds(regionX, regionY, regionWidth, regionHeight);
                if (sprite.drawCache.containsKey(sprite.bounds)) {
                    return;
                }
            }
            else {
                sprite.bounds.setBounds(regionX, regionY, regionWidth, regionHeight);
                if (sprite.drawCache.containsKey(sprite.bounds)) {
                    return;
                }
            }
        }
        // Any draw that is not skipped starts the cache afresh for this stamp.
        sprite.drawCache.clear();
        sprite.drawStamp = stamp;
        if (!sprite.dirty && sprite.image != null) {
            // create(x, y, w, h) gives a copy translated to the region and clipped to it, so
            // nothing outside the region is touched; Src then makes the frame replace what is
            // there.
            final Graphics2D graphics2D2 = (Graphics2D)graphics2D.create(regionX, regionY, regionWidth, regionHeight);
            graphics2D2.setComposite(AlphaComposite.Src);
            if (sprite.frames.length > 0) {
                // The offset puts the sprite's origin relative to the clip. A clip at x 120 over
                // posX 100 draws at -20. The shown frame is preferred over the current image
                // whenever frames exist.
                graphics2D2.drawImage(sprite.frames[sprite.frame].image, -(regionX - sprite.posX), -(regionY - sprite.posY), null);
            }
            else {
                graphics2D2.drawImage(sprite.image, -(regionX - sprite.posX), -(regionY - sprite.posY), null);
            }
            graphics2D2.dispose();
            return;
        }
        // A dirty or imageless sprite has the whole region cleared to transparent on the passed
        // Graphics instead.
        graphics2D.setComposite(AlphaComposite.Src);
        graphics2D.setColor(Sprite.TRANSPARENT);
        graphics2D.fillRect(regionX, regionY, regionWidth, regionHeight);
        graphics2D.setComposite(AlphaComposite.SrcOver);
    }
    
    private static void resetFrame(final Sprite sprite) {
        sprite.refreshLayout();
    }
    
    /**
     * Shows frame 1, or frame 0 when only one frame exists, so frames must not be empty. A
     * different current activeScene gets onEnterScene and is then replaced by this sprite; when
     * activeScene is null, this sprite does not become active.
     */
    public static void showDefaultFrame(final Sprite sprite) {
        if (sprite.frames.length < 2) {
            sprite.frame = 0;
            sprite.image = sprite.frames[sprite.frame].image;
        }
        else {
            sprite.frame = 1;
            sprite.image = sprite.frames[sprite.frame].image;
        }
        if (sprite.context.activeScene != null && !sprite.context.activeScene.equals(sprite)) {
            sprite.context.activeScene.onEnterScene();
            sprite.context.activeScene = sprite;
        }
        sprite.context.eventHandler.update(sprite);
    }
    
    /**
     * A no-op with fewer than 2 frames. Otherwise it shows frame 1 and takes activeScene without
     * notifying the previous one or eventHandler.
     */
    public static void showSecondFrame(final Sprite sprite) {
        if (sprite.frames.length < 2) {
            return;
        }
        sprite.frame = 1;
        sprite.image = sprite.frames[sprite.frame].image;
        sprite.context.activeScene = sprite;
    }
    
    /**
     * A disabled sprite returns to frame 0. An enabled sprite on frame 1 moves to 2, wrapping to 0
     * when only 2 frames exist. An enabled sprite on any other frame is left as is, with no update
     * sent.
     */
    public static void advanceFrame(final Sprite sprite) {
        if (!sprite.enabled) {
            sprite.frame = 0;
        }
        else if (sprite.enabled && sprite.frame == 1) {
            sprite.frame = 2;
            if (sprite.frames.length <= sprite.frame) {
                sprite.frame = 0;
            }
        }
        else {
            return;
        }
        sprite.image = sprite.frames[sprite.frame].image;
        sprite.context.eventHandler.update(sprite);
    }
    
    public static void activateAndRegister(final Sprite sprite) {
        // Picks the highest of frames 2, 1 and 0 that exists: 3 frames give 2, 2 give 1, 1 gives
        // 0.
        final int length = sprite.frames.length;
        if (length > 2) {
            sprite.frame = 2;
        }
        else if (length > 1) {
            sprite.frame = 1;
        }
        else {
            sprite.frame = 0;
        }
        sprite.image = sprite.frames[sprite.frame].image;
        sprite.context.activeScene = sprite;
        sprite.enabled = true;
        sprite.context.eventHandler.update(sprite);
        // a previously registered sprite under the same label is released
        final Sprite previous = (Sprite)sprite.context.sceneMap.get(sprite.label);
        // Comparing indexes keeps a sprite registered again under its own label from exiting
        // itself.
        if (previous != null && sprite.index != previous.index) {
            previous.onExitScene();
        }
        sprite.context.sceneMap.put(sprite.label, sprite);
    }
    
    /**
     * Resets enabled and frame 0 the opposite way to activateAndRegister, but leaves sceneMap and
     * activeScene unchanged.
     */
    public static void deactivateLoop(final Sprite sprite) {
        sprite.enabled = false;
        sprite.frame = 0;
        sprite.image = sprite.frames[sprite.frame].image;
        sprite.context.eventHandler.update(sprite);
    }
    
    private static void showMiddleFrame(final Sprite sprite) {
        sprite.frame = 1;
        sprite.image = sprite.frames[sprite.frame].image;
        sprite.context.eventHandler.update(sprite);
    }
    
    /**
     * Requires at least 3 frames, since index 2 is read without a check.
     */
    private static void showLastFrame(final Sprite sprite) {
        sprite.frame = 2;
        sprite.image = sprite.frames[sprite.frame].image;
        sprite.context.eventHandler.update(sprite);
    }
    
    private static void showFirstFrame(final Sprite sprite) {
        sprite.frame = 0;
        sprite.image = sprite.frames[sprite.frame].image;
        sprite.context.eventHandler.update(sprite);
    }
    
    private static boolean isFinished(final Sprite sprite) {
        return sprite.activated;
    }
    
    private static boolean isLooping(final Sprite sprite) {
        return sprite.enabled;
    }
    
    /**
     * A sprite outside a group ignores the index.
     */
    private static void setGroupIndex(final Sprite sprite, final int index) {
        if (sprite.group == null) {
            return;
        }
        sprite.group.select(index);
    }
    
    public static void setVisibleSimple(final Sprite sprite, final boolean b) {
        sprite.setActive(b, false);
    }
    
    /**
     * Returns at once when moved already matches, so repeat calls cause no duplicate insert or
     * remove. Showing inserts the sprite, or its neighbor if it has one, and sets renderOrder 2.
     * Hiding removes the sprite and sets renderOrder 4.
     */
    public static void setVisible(final Sprite sprite, final boolean moved, final boolean b) {
        if (moved == sprite.moved) {
            return;
        }
        sprite.moved = moved;
        if (!sprite.moved) {
            sprite.context.eventHandler.remove(sprite);
        }
        else if (sprite.neighbor == null) {
            sprite.context.eventHandler.insert(sprite);
        }
        else {
            sprite.context.eventHandler.insert(sprite.neighbor);
        }
        if (moved) {
            sprite.context.eventHandler.update(sprite);
            sprite.renderOrder = 2;
        }
        else {
            sprite.context.eventHandler.update(sprite);
            sprite.renderOrder = 4;
        }
        if (sprite.children == null) {
            sprite.context.flushEvents();
            return;
        }
        // Children copy the flag: shown children are updated, while hidden ones get renderOrder 1
        // but stay registered. flushEvents is skipped only when b is true and children exist; a
        // childless sprite flushes regardless of b.
        for (int length = sprite.children.length, i = 0; i < length; ++i) {
            final Sprite sprite2 = sprite.children[i];
            sprite2.moved = moved;
            if (moved) {
                sprite.context.eventHandler.update(sprite2);
            }
            else {
                sprite2.renderOrder = 1;
            }
        }
        if (b) {
            return;
        }
        sprite.context.flushEvents();
    }
    
    /**
     * Highlights the first sprite and unhighlights the second, then flushes once for both changes.
     */
    public static void swapVisibility(final Sprite sprite, final boolean b, final Sprite sprite2) {
        sprite.setHighlighted(b);
        sprite2.setHighlighted(!b);
        sprite.context.flushEvents();
    }
    
    /**
     * Works like setVisible but never flushes. renderOrder 2 is set only when showing, and hidden
     * children are cancelled in eventHandler rather than left registered.
     */
    public static void setActive(final Sprite sprite, final boolean moved) {
        if (sprite.moved == moved) {
            return;
        }
        sprite.moved = moved;
        if (sprite.moved) {
            if (sprite.neighbor == null) {
                sprite.context.eventHandler.insert(sprite);
                sprite.context.eventHandler.update(sprite);
            }
            else {
                sprite.context.eventHandler.insert(sprite.neighbor);
                sprite.context.eventHandler.update(sprite);
            }
            sprite.renderOrder = 2;
        }
        else {
            sprite.context.eventHandler.remove(sprite);
        }
        if (sprite.children == null) {
            return;
        }
        for (int length = sprite.children.length, i = 0; i < length; ++i) {
            final Sprite sprite2 = sprite.children[i];
            sprite2.moved = moved;
            if (moved) {
                sprite.context.eventHandler.update(sprite2);
                sprite2.renderOrder = 2;
            }
            else {
                sprite.context.eventHandler.cancel(sprite2);
            }
        }
    }
    
    /**
     * Handles the sprite as setActive does, but hidden children are removed from eventHandler
     * rather than cancelled, and renderOrder is never changed.
     */
    public static void updateVisibility(final Sprite sprite, final boolean moved) {
        if (moved == sprite.moved) {
            return;
        }
        sprite.moved = moved;
        if (!sprite.moved) {
            sprite.context.eventHandler.remove(sprite);
        }
        else if (sprite.neighbor != null) {
            sprite.context.eventHandler.insert(sprite.neighbor);
            sprite.context.eventHandler.update(sprite);
        }
        else {
            sprite.context.eventHandler.insert(sprite);
            sprite.context.eventHandler.update(sprite);
        }
        if (sprite.children == null) {
            return;
        }
        for (int length = sprite.children.length, i = 0; i < length; ++i) {
            final Sprite sprite2 = sprite.children[i];
            sprite2.moved = moved;
            if (!sprite.moved) {
                sprite.context.eventHandler.remove(sprite2);
            }
            else {
                sprite.context.eventHandler.update(sprite2);
            }
        }
    }
}
