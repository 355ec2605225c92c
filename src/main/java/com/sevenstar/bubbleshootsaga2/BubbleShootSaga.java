/*
 * Starts the game: create() sets the screen sizes, the preferences and the assets before the first
 * screen, since that screen and the utilities read all three.
 */
package com.sevenstar.bubbleshootsaga2;

import app.promo.Assets;
import app.promo.Layout;
import app.promo.MainMenuScreen;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public class BubbleShootSaga extends Game {

    /**
     * Read through the class by Utilities.showLeaderBoard.
     */
    public static IActivityRequestHandler myRequestHandler;
    public static boolean hasLogin;

    public BubbleShootSaga(IActivityRequestHandler handler) {
        myRequestHandler = handler;
    }

    @Override
    public void create() {
        Layout.setup(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Layout.preferences = Gdx.app.getPreferences("bubbleshootsaga2");
        Assets.load();
        setScreen(new MainMenuScreen(this));
    }
}
