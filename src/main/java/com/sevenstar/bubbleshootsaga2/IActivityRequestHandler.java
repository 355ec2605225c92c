/*
 * Held in BubbleShootSaga.myRequestHandler; Utilities.showLeaderBoard calls showLeaderBoard when
 * hasLogin is set and login otherwise.
 */
package com.sevenstar.bubbleshootsaga2;

/**
 * What the game asks of the platform it runs on: sign-in, leaderboard, ads and the exit dialog.
 * On a phone the game's Activity implements it.
 */
public interface IActivityRequestHandler {
    void prepare();

    void onStart();

    void login();

    boolean isLoggedIn();

    void showLeaderBoard();

    void showExitDialog();

    long getPendingDialogId();

    void setPendingDialogId(long id);
}
