package player;

/**
 * Stand-in for the disc player's playback events: what the menu hears from the playback engine.
 */
public interface PlaybackListener {
    void playlistStarted(int playlist);

    void markReached(int playlist, int mark);

    void playlistEnded(int playlist);
}
