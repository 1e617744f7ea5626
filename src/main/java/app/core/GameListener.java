/*
 * Declares the callbacks a game object receives: raw key codes, number, color and arrow keys,
 * Enter, back, menu and pop-up keys, and playback events such as playlist start, mark, end, pause
 * and resume, plus two status queries.
 */
package app.core;

public interface GameListener {
    void onKeyPressed(int x);

    void onKeyReleased(int x);

    void onKeyTyped(int x);

    void onNumberKey(int x);

    void onColorKey(int x);

    void onArrowKey(int x);

    void onEnter();

    void onBack();

    void onMenu();

    void onPopupKey(int key);

    void onTurnStart(int x);

    void onMarkReached(int x);

    void onChapterChanged(int x);

    void onTitleChanged(int x);

    void onPlaylistStarted(int playlist);

    void onResume();

    void onStop();

    boolean isBlocking();

    boolean isFinished();

    void onPause();

    void onPlaylistMark(int playlist, int mark);

    void onPlaylistEnded(int playlist);
}
