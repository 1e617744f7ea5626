package app.level;

import player.PlaybackEngine;
import player.PlaybackListener;

/**
 * The menu's playback control over the disc player: playlists from a mark, audio streams and the
 * button sound. The player's events reach the StageListener under the context's lock, the one the
 * keys and the animation take.
 */
public final class TitleList implements PlaybackListener {
    public BdjContext context = null;
    public MeshBuffers buffers = null;
    public int state = -1;
    public boolean started = false;
    public boolean optionEnabled = false;
    private int menuPlaylist;
    private PlaybackEngine engine = PlaybackEngine.getInstance();

    public TitleList(int menuPlaylist) {
        this.menuPlaylist = menuPlaylist;
        this.engine.setListener(this);
    }

    public final void setBuffers(MeshBuffers buffers) {
        this.buffers = buffers;
    }

    public final void playSound(int sound) {
        if(this.optionEnabled) {
            this.engine.playSound(sound);
        }
    }

    public final void play(int playlist, int mark) {
        this.engine.play(playlist, mark);
    }

    public final void select(int stream) {
        this.engine.selectAudio(stream);
    }

    public final void playlistStarted(int playlist) {
        synchronized(this.context) {
            this.state = playlist;
            this.buffers.owner.onPlaylistStarted(playlist);
        }
    }

    public final void markReached(int playlist, int mark) {
        synchronized(this.context) {
            this.buffers.owner.onPlaylistMark(playlist, mark);
        }
    }

    /**
     * Any playlist but the menu's goes back to the menu when it ends.
     */
    public final void playlistEnded(int playlist) {
        synchronized(this.context) {
            this.buffers.owner.onPlaylistEnded(playlist);
            if(playlist != this.menuPlaylist) {
                this.play(this.menuPlaylist, 0);
            }
        }
    }
}
