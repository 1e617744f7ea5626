package app.ui.style;

import app.level.BdjContext;
import app.level.Sprite;

/**
 * The slide of a container to (x, y) over its duration: each animation step moves it, its children
 * and the other members of its stack as far as the time gone by says, and records the areas they
 * leave and take.
 */
public final class SpriteStyle {
    public boolean moving = false;
    public boolean active = false;
    public long elapsed = 0L;
    private BdjContext context;
    private int duration;
    private Sprite sprite;
    private int x;
    private int y;
    private int startX;
    private int startY;
    private long startTime;

    public SpriteStyle(BdjContext context, int duration, Sprite sprite, int x, int y, int n) {
        this.context = context;
        this.duration = duration;
        this.sprite = sprite;
        this.x = x;
        this.y = y;
    }

    public final boolean isDone() {
        return this.sprite.posX == this.x && this.sprite.posY == this.y;
    }

    /**
     * At the end the sprite stands at (x, y) and register() lowers the context's nesting. A sprite
     * put back before then (no longer activated) ends its slide where it was put.
     */
    public final void step() {
        if(!this.sprite.activated) {
            this.end();
            return;
        }

        long now = System.currentTimeMillis();
        if(this.elapsed == 0L) {
            this.startX = this.sprite.posX;
            this.startY = this.sprite.posY;
            this.startTime = now - this.context.frameMillis;
        }

        this.elapsed = Math.min(now - this.startTime, this.duration);
        int newX = this.startX + (int)((this.x - this.startX) * this.elapsed / this.duration);
        int newY = this.startY + (int)((this.y - this.startY) * this.elapsed / this.duration);
        this.record();
        this.sprite.posX = newX;
        this.sprite.setFrameX(newX);
        this.sprite.posY = newY;
        this.sprite.setFrameY(newY);
        this.sprite.computeBounds();
        this.sprite.layoutChildren();
        this.sprite.anchorX = newX;
        this.sprite.anchorY = newY;
        this.record();
        if(this.elapsed == this.duration) {
            this.end();
        }
    }

    private void end() {
        this.moving = false;
        this.active = false;
        this.sprite.register();
    }

    private void record() {
        this.recordWithChildren(this.sprite);
        if(this.sprite.group != null) {
            for(int i = 0; i < this.sprite.group.count; ++i) {
                if(this.sprite.group.members[i] != this.sprite) {
                    this.recordWithChildren(this.sprite.group.members[i]);
                }
            }
        }
    }

    private void recordWithChildren(Sprite member) {
        this.context.eventHandler.update(member);
        if(member.children != null) {
            for(int i = 0; i < member.children.length; ++i) {
                this.context.eventHandler.update(member.children[i]);
            }
        }
    }
}
