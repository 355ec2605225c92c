/*
 * slotWidth and slotHeight are fixed when the class is first used, so Layout.setup must run
 * earlier; at scale 1.5 they truncate to 67 and 58.
 */
package com.sevenstar.bubbleshootsaga2;

import app.promo.Layout;

/**
 * The gameplay screen's shared values: the size of one bubble slot and the state of a level.
 */
public class GameScreen {
    public static int slotWidth = (int) (45 * Layout.scale);
    public static int slotHeight = (int) (39 * Layout.scale);

    public static class GameState {
        public int current_level;
        public boolean isGamePause, isFinished, isIceFlag, isUpFlag;
    }
}
