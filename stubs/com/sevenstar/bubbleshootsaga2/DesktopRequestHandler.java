/*
 * Stand-in for the phone's side of the game (sign-in, leaderboard, ads, exit dialog), which the
 * Android Activity provides and which is not rebuilt here. It signs in locally, logs what else is
 * asked, and ends the app where the phone would ask before exiting.
 */
package com.sevenstar.bubbleshootsaga2;

import com.badlogic.gdx.Gdx;

public class DesktopRequestHandler implements IActivityRequestHandler {
    private boolean loggedIn;
    private long pendingDialogId = -1;

    @Override
    public void prepare() {
        Gdx.app.log("handler", "prepare");
    }

    @Override
    public void onStart() {
        Gdx.app.log("handler", "onStart");
    }

    @Override
    public void login() {
        loggedIn = true;
        Gdx.app.log("handler", "signed in");
    }

    @Override
    public boolean isLoggedIn() {
        return loggedIn;
    }

    @Override
    public void showLeaderBoard() {
        Gdx.app.log("handler", "leaderboard");
    }

    @Override
    public void showExitDialog() {
        Gdx.app.exit();
    }

    @Override
    public long getPendingDialogId() {
        return pendingDialogId;
    }

    @Override
    public void setPendingDialogId(long id) {
        pendingDialogId = id;
    }
}
