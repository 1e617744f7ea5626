package app.level;

import app.display.Screen;
import app.remote.TouchService;
import app.state.Toggle;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The menu's shared state: its sprites, their slides, the playback control and what must be
 * repainted.
 */
public final class BdjContext {
    public int minorVersion = 0;
    public int majorVersion = 0;
    public int pressed = 0;
    public String version = null;
    public Toggle[] regions = null;
    public TitleList titleList = null;
    public boolean ready = false;
    public SpriteList sceneList = null;
    public String vfsRoot = null;
    public String bdPath = null;
    public ObjectList graphics = null;
    public Sprite activeScene = null;
    public EventHandler eventHandler = null;
    public HashMap sceneMap = null;
    public int nesting = 0;
    public TouchService controller = null;
    public int frameMillis = 0;
    private long stamp = 0L;

    public final void initScenes(int frameMillis) {
        this.graphics = new ObjectList();
        this.eventHandler = new EventHandler();
        this.sceneMap = new HashMap();
        this.frameMillis = frameMillis;
    }

    /**
     * Repaints only while no slide runs; a running slide repaints on its next step.
     */
    public final synchronized void checkAndFlush() {
        if(this.nesting == 0) {
            this.flushEvents();
        }
    }

    /**
     * Clears the recorded areas, paints the shown sprites over them in list order and pushes them
     * to the window.
     */
    public final synchronized void flushEvents() {
        ArrayList areas = this.eventHandler.take();
        if(areas.isEmpty()) {
            return;
        }

        Area clip = new Area();
        Rectangle all = null;
        for(int i = 0; i < areas.size(); ++i) {
            Rectangle area = (Rectangle)areas.get(i);
            Screen.clear(area.x, area.y, area.width, area.height);
            clip.add(new Area(area));
            all = all == null ? new Rectangle(area) : all.union(area);
        }

        Screen.graphics.setClip(clip);
        ++this.stamp;
        for(int i = 0; i < this.sceneList.size(); ++i) {
            Sprite sprite = this.sceneList.getSprite(i);
            if(sprite.moved) {
                sprite.render(Screen.graphics, this.stamp);
            }
        }

        Screen.graphics.setClip(null);
        Screen.update(all.x, all.y, all.width, all.height);
    }

    public static Image createImage(int width, int height) {
        return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }
}
