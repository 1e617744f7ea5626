/*
 * A positioned, multi-frame image element. It holds PixelImage frames, each with absolute left and
 * top coordinates stored together with its offset from posX and posY, plus the image currently
 * shown. It also carries flags for visibility and activation, optional children that move with it,
 * and an optional SceneStack group it registers into. Frames fill in slot order through the add
 * methods. reset and the showFrame methods switch the shown image, with the showFrame methods
 * notifying the context's event handler. Rendering either paints the whole image or copies one
 * clip region per stamp, and most other behaviour is delegated to SpriteUtils helpers and the
 * overridable on-hooks.
 */
package app.level;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.HashMap;
import app.cache.FrameCache;
import app.ui.style.SpriteStyle;

public class Sprite {
    public int posY = 0;
    public int posX = 0;
    /**
     * Set from posY and posX each time reset runs.
     */
    public int prevY = 0;
    public int prevX = 0;
    /**
     * Only read here, by layoutChildren, when working out how far to shift children and group
     * members.
     */
    public int anchorY = 0;
    public int anchorX = 0;
    public int width = 0;
    public int height = 0;
    private int lastDrawX;
    private int lastDrawY;
    /**
     * Slot the next add writes to and, after reset or a showFrame call, the frame shown. Most add
     * methods stop advancing at the last slot, so further adds overwrite that slot.
     */
    public int frame;
    public int index = 0;
    /**
     * Together with drawCache, this lets renderRegion skip a repeat call for a cached region
     * within the same stamp.
     */
    public long drawStamp = -1L;
    public HashMap drawCache = new HashMap();
    public Rectangle bounds = new Rectangle();
    public boolean enabled = false;
    public boolean selected;
    /**
     * When true, reset leaves frame and image untouched and renderRegion clears its area instead
     * of drawing. Every add method sets it back to false.
     */
    public boolean dirty = false;
    public boolean activated = false;
    public boolean needsInit = true;
    public Sprite neighbor = null;
    public Sprite[] children = null;
    public int renderOrder = 0;
    public PixelImage[] frames;
    /**
     * Absolute per-frame coordinates. The Delta arrays hold each frame's offset so setFrameX and
     * setFrameY can recompute them after a move.
     */
    public int[] frameTop;
    public int[] frameTopDelta;
    public int[] frameLeft;
    public int[] frameLeftDelta;
    public Image image = null;
    /**
     * paintTo draws only while this is true. layoutChildren sets it on moved children, and
     * renderChildrenToImage clears it once they are composited.
     */
    public boolean moved = false;
    public Rectangle hitBox = null;
    public SpriteStyle normalStyle = null;
    public SpriteStyle hoverStyle = null;
    protected BdjContext context = null;
    /**
     * Drawn with the Src composite, this replaces pixels with full transparency instead of
     * blending over them.
     */
    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);
    public SceneStack group = null;
    public String label = "";
    /**
     * Set false only by addFrameFromFile.
     */
    public boolean fullFrames = true;
    private static int STATE_IDLE = 0;
    private static int STATE_RUNNING = 1;
    private static int STATE_PAUSED = 2;

    protected Sprite() {
    }

    /**
     * area and columns are not stored. group.members must have a free slot at
     * group.count. The hitBox allocated first is replaced by the getBounds result.
     */
    public Sprite(int posX, int posY, int width, int height, int area, int columns, int frameCount, BdjContext context, SceneStack group) {
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        // All four coordinate arrays share frames.length, so any valid frame index is valid in
        // each.
        this.frames = new PixelImage[frameCount];
        this.frameLeft = new int[frames.length];
        this.frameLeftDelta = new int[frames.length];
        this.frameTop = new int[frames.length];
        this.frameTopDelta = new int[frames.length];
        this.context = context;
        this.group = group;
        if(group != null) {
            group.members[group.count] = this;
            ++group.count;
        }

        this.hitBox = new Rectangle();
        this.hitBox = SpriteUtils.getBounds(this);
    }

    /**
     * No coordinates are recorded. With three slots, three calls fill slots 0, 1 and 2 and leave
     * frame at 2, so a fourth call replaces slot 2.
     */
    public final void appendFrame(PixelImage frameImage) {
        this.frames[this.frame] = frameImage;
        if(this.frames.length != this.frame + 1) {
            ++this.frame;
        }

        this.dirty = false;
    }

    /**
     * Uses the sprite's own size and position, so every delta stored here is zero. Decoded images
     * are shared through FrameCache by entry.label, so a later sprite with the same label reuses
     * that image and ignores its own data and size.
     */
    public final void addFrameFromBytes(byte[] data, NamedEntry entry, Component observer) {
        int frameHeight = this.height;
        int frameWidth = this.width;
        int left = this.posX;
        int top = this.posY;

        PixelImage frameImage;
        if((frameImage = FrameCache.get(entry.label)) == null) {
            int entryIndex = entry.index;
            // The length argument is the pixel count; 296 by 68 gives 20128.
            frameImage = new PixelImage(data, frameWidth, frameHeight, frameHeight * frameWidth, entryIndex);
            FrameCache.put(entry.label, frameImage);
        }

        this.frames[this.frame] = frameImage;
        this.frameLeft[this.frame] = left;
        this.frameLeftDelta[this.frame] = this.posX - left;
        this.frameTop[this.frame] = top;
        this.frameTopDelta[this.frame] = this.posY - top;
        if(this.frames.length != this.frame + 1) {
            ++this.frame;
        }

        this.dirty = false;
    }

    /**
     * Like addFrameFromBytes, but the caller supplies size and position. Each delta stores posX
     * minus left and posY minus top.
     */
    private void addFrameFromBytesAt(byte[] data, NamedEntry entry, Component observer, int frameHeight, int frameWidth, int left, int top) {
        PixelImage frameImage;
        if((frameImage = FrameCache.get(entry.label)) == null) {
            int entryIndex = entry.index;
            frameImage = new PixelImage(data, frameWidth, frameHeight, frameHeight * frameWidth, entryIndex);
            FrameCache.put(entry.label, frameImage);
        }

        this.frames[this.frame] = frameImage;
        this.frameLeft[this.frame] = left;
        this.frameLeftDelta[this.frame] = this.posX - left;
        this.frameTop[this.frame] = top;
        this.frameTopDelta[this.frame] = this.posY - top;
        if(this.frames.length != this.frame + 1) {
            ++this.frame;
        }

        this.dirty = false;
    }

    /**
     * Same effect as appendFrame.
     */
    public final void addFrame(PixelImage frameImage) {
        this.frames[this.frame] = frameImage;
        if(this.frames.length != this.frame + 1) {
            ++this.frame;
        }

        this.dirty = false;
    }

    /**
     * Unlike the other add methods, frame advances on every call. Once it reaches frames.length,
     * the next add of any kind indexes past the array.
     */
    public final void addFrameFromFile(String path, Component observer) {
        this.frames[this.frame] = new PixelImage(path, this.width, this.height);
        this.fullFrames = false;
        ++this.frame;
        this.dirty = false;
    }

    public final void register() {
        SpriteUtils.endPlayback(this);
    }

    /**
     * Children move by pos minus anchor. Anchor is not updated, so each call moves them again.
     * Every slot of group.members must be filled, because all entries are dereferenced.
     */
    public final void layoutChildren() {
        this.renderOrder = 5;
        if(this.children != null) {
            int deltaY = this.posY - this.anchorY;
            int deltaX = this.posX - this.anchorX;

            for(int i = 0; i < this.children.length; ++i) {
                Sprite child;
                (child = this.children[i]).posY = this.children[i].posY + deltaY;
                child.setFrameY(child.posY);
                child.posX = this.children[i].posX + deltaX;
                child.setFrameX(child.posX);
                SpriteUtils.getBounds(child);
                child.moved = true;
            }
        }

        if(this.group != null && this.group.members != null) {
            Sprite[] scenes = this.group.members;
            int sceneCount = scenes.length;

            for(int i = 0; i < sceneCount; ++i) {
                Sprite scene;
                // Every other group member, compared by index, is snapped to this sprite's
                // position. Its children then shift by this sprite's own pos minus anchor, not by
                // that member's.
                if((scene = scenes[i]).index != this.index) {
                    scene.posY = this.posY;
                    scene.setFrameY(scene.posY);
                    scene.posX = this.posX;
                    scene.setFrameX(scene.posX);
                    SpriteUtils.getBounds(scene);
                    int deltaY = this.posY - this.anchorY;
                    int deltaX = this.posX - this.anchorX;
                    int childCount = scene.children == null ? 0 : scene.children.length;

                    for(int j = 0; j < childCount; ++j) {
                        Sprite child;
                        (child = scene.children[j]).posY = child.posY + deltaY;
                        child.setFrameY(child.posY);
                        child.posX = child.posX + deltaX;
                        child.setFrameX(child.posX);
                        SpriteUtils.getBounds(child);
                    }
                }
            }

        }
    }

    /**
     * Composites a fresh width by height canvas: the current image first unless dirty, then each
     * child at its offset from this sprite. A child at (120, 80) over a parent at (100, 50) lands
     * at (20, 30). children must be non-null. The result becomes image, and children get
     * renderOrder -1 and moved false, so paintTo stops drawing them separately.
     */
    public final void renderChildrenToImage() {
        Image canvas;
        Graphics2D graphics = (Graphics2D)(canvas = BdjContext.createImage(this.width, this.height)).getGraphics();
        if(!this.dirty) {
            graphics.drawImage(this.image, 0, 0, null);
        }

        int childCount = this.children.length;

        for(int i = 0; i < childCount; ++i) {
            Sprite child = this.children[i];
            graphics.drawImage(child.image, child.posX - this.posX, child.posY - this.posY, null);
            child.renderOrder = -1;
            child.moved = false;
        }

        graphics.dispose();
        this.image = canvas;
    }

    public final Rectangle computeBounds() {
        return SpriteUtils.getBounds(this);
    }

    /**
     * Unless dirty, this shows frame 0 again, which requires slot 0 to be filled.
     */
    public final void reset() {
        this.prevY = this.posY;
        this.prevX = this.posX;
        if(this.dirty) {
            this.needsInit = false;
        } else {
            System.gc();
            this.frame = 0;
            this.image = this.frames[this.frame].image;
            this.needsInit = false;
        }
    }

    public final void prepare() {
        SpriteUtils.restorePosition(this);
    }

    /**
     * tick, sync and render are all synchronized on this sprite, so these delegations never
     * overlap for one instance.
     */
    public final synchronized void tick() {
        SpriteUtils.deactivate(this);
    }

    public final void lateUpdate() {
        SpriteUtils.startMoving(this);
    }

    public final synchronized void sync() {
        SpriteUtils.resume(this);
    }

    public final void paintTo(Graphics graphics) {
        if(this.moved && this.image != null) {
            graphics.drawImage(this.image, this.posX, this.posY, null);
        }

    }

    public final synchronized void render(Graphics2D graphics, long stamp) {
        SpriteUtils.paint(this, graphics, stamp);
    }

    /**
     * Copies the clip rectangle of the current frame into graphics, replacing pixels via Src. The
     * image is offset by pos minus region origin so it keeps its screen place: posX 100 in a
     * region starting at 120 is drawn at -20 inside the clip.
     */
    public final void renderRegion(Graphics2D graphics, int regionWidth, int regionHeight, int regionX, int regionY, long stamp) {
        // A repeat call with the same stamp returns only if this exact region is in drawCache.
        // Otherwise the cache is cleared and the region is drawn again.
        if(this.drawStamp == stamp) {
            if(!this.fullFrames) {
                this.bounds.setBounds(regionX, regionY, regionWidth, regionHeight);
                if(this.drawCache.containsKey(this.bounds)) {
                    return;
                }
            } else {
                this.bounds.setBounds(regionX, regionY, regionWidth, regionHeight);
                if(this.drawCache.containsKey(this.bounds)) {
                    return;
                }
            }
        }

        this.drawCache.clear();
        this.drawStamp = stamp;
        Graphics2D region;
        if(!this.dirty && this.image != null) {
            (region = (Graphics2D)graphics.create(regionX, regionY, regionWidth, regionHeight)).setComposite(AlphaComposite.Src);
            // With any frame slots present, the current frame's image is drawn rather than the
            // image field.
            if(this.frames.length > 0) {
                region.drawImage(this.frames[this.frame].image, -(regionX - this.posX), -(regionY - this.posY), null);
            } else {
                region.drawImage(this.image, -(regionX - this.posX), -(regionY - this.posY), null);
            }

            region.dispose();
        } else {
            // This writes to the caller's context itself, so SrcOver is restored afterwards. The
            // other branch uses a child context that is disposed.
            graphics.setComposite(AlphaComposite.Src);
            graphics.setColor(TRANSPARENT);
            graphics.fillRect(regionX, regionY, regionWidth, regionHeight);
            graphics.setComposite(AlphaComposite.SrcOver);
        }
    }

    /**
     * Overridable. refreshLayout does the same but is final, so it reaches showDefaultFrame even
     * in subclasses that override arrange.
     */
    public void arrange() {
        SpriteUtils.showDefaultFrame(this);
    }

    public final void refreshLayout() {
        SpriteUtils.showDefaultFrame(this);
    }

    public final void reflow() {
        SpriteUtils.showSecondFrame(this);
    }

    public void onClick() {
    }

    public void onRelease() {
    }

    public void onHover() {
    }

    public void onReset() {
    }

    public void onEnterScene() {
        SpriteUtils.advanceFrame(this);
    }

    public void onUpdate() {
        SpriteUtils.activateAndRegister(this);
    }

    public void onExitScene() {
        SpriteUtils.deactivateLoop(this);
    }

    /**
     * The second argument is not read, so this behaves exactly like setActiveFlag.
     */
    public final void setActive(boolean visible, boolean unused) {
        SpriteUtils.setVisible(this, visible, false);
    }

    public final void setActiveFlag(boolean visible) {
        SpriteUtils.setVisible(this, visible, false);
    }

    /**
     * The boolean argument is not read; false is always passed on.
     */
    public final void attachTo(boolean unused, Sprite other) {
        SpriteUtils.swapVisibility(this, false, other);
    }

    public final void setHighlighted(boolean highlighted) {
        SpriteUtils.setActive(this, highlighted);
    }

    public final void setLocked(boolean locked) {
        SpriteUtils.updateVisibility(this, locked);
    }

    /**
     * If the frame is missing or the listener throws, frame and image revert.
     */
    public final void showFrame1() {
        int previousFrame = this.frame;
        Image previousImage = this.image;
        this.frame = 1;

        try {
            this.image = this.frames[this.frame].image;
            this.context.eventHandler.update(this);
        } catch (Exception ex) {
            this.frame = previousFrame;
            this.image = previousImage;
        }

    }

    /**
     * Same rollback as showFrame1, for slot 2. With a two-slot array the lookup fails and the
     * previous frame and image stay.
     */
    public final void showFrame2() {
        int previousFrame = this.frame;
        Image previousImage = this.image;
        this.frame = 2;

        try {
            this.image = this.frames[this.frame].image;
            this.context.eventHandler.update(this);
        } catch (Exception ex) {
            this.frame = previousFrame;
            this.image = previousImage;
        }

    }

    public final void showFrame0() {
        int previousFrame = this.frame;
        Image previousImage = this.image;
        this.frame = 0;
        // This lookup sits outside the try, so a missing slot 0 throws to the caller with frame
        // already set to 0 and image unchanged.
        this.image = this.frames[this.frame].image;

        try {
            this.image = this.frames[this.frame].image;
            this.context.eventHandler.update(this);
        } catch (Exception ex) {
            this.frame = previousFrame;
            this.image = previousImage;
        }

    }

    private boolean isActivated() {
        return this.activated;
    }

    private boolean isEnabled() {
        return this.enabled;
    }

    private void setGroupIndex(int groupIndex) {
        if(this.group == null) {
            return;
        }

        this.group.select(groupIndex);
    }

    private PixelImage currentFrame() {
        return this.frames[this.frame];
    }

    /**
     * Each frame's left edge becomes x plus that frame's stored delta, so x 200 with delta 4 gives
     * 204.
     */
    public final void setFrameX(int x) {
        int count = this.frameLeft.length;

        for(int i = 0; i < count; ++i) {
            this.frameLeft[i] = x + this.frameLeftDelta[i];
        }

    }

    public final void setFrameY(int y) {
        int count = this.frameTop.length;

        for(int i = 0; i < count; ++i) {
            this.frameTop[i] = y + this.frameTopDelta[i];
        }

    }
}
