package player;

import java.util.ArrayList;

/**
 * Stand-in for the disc player's playback engine. It plays no media: each request is printed on
 * one line ("play 2 4", "audio 3", "sound 0") and kept in requests. Playing a playlist from a mark
 * reports its start and that mark at once; later marks and the end are reported when the host
 * says so.
 */
public final class PlaybackEngine {
    private static PlaybackEngine instance = null;
    public final ArrayList requests = new ArrayList();
    private PlaybackListener listener = null;
    private int playlist = -1;

    public static synchronized PlaybackEngine getInstance() {
        if(instance == null) {
            instance = new PlaybackEngine();
        }

        return instance;
    }

    public final void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public final void play(int playlist, int mark) {
        this.request("play " + playlist + " " + mark);
        this.playlist = playlist;
        this.listener.playlistStarted(playlist);
        this.listener.markReached(playlist, mark);
    }

    public final void selectAudio(int stream) {
        this.request("audio " + stream);
    }

    public final void playSound(int sound) {
        this.request("sound " + sound);
    }

    public final void reachMark(int mark) {
        this.listener.markReached(this.playlist, mark);
    }

    public final void end() {
        this.listener.playlistEnded(this.playlist);
    }

    private void request(String line) {
        System.out.println(line);
        synchronized(this.requests) {
            this.requests.add(line);
        }
    }
}
