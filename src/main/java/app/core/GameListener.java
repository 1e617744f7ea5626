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

    void onTurnEnd(int turn);

    void onTurnStart(int x);

    void onMarkReached(int x);

    void onChapterChanged(int x);

    void onTitleChanged(int x);

    void onButtonPressed(int button);

    void onResume();

    void onStop();

    boolean isBlocking();

    boolean isFinished();

    void onPause();

    void onSelection(int type, int value);

    void onSceneEnd(int scene);
}
