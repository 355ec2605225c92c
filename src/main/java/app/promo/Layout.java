/*
 * Static screen metrics and level data, set once by setup() from the real screen size and read by
 * the layout code everywhere.
 */
package app.promo;

import com.badlogic.gdx.Preferences;

/**
 * Screen sizes and the playfield's bounds. The art is laid out for 480 x 800, where scale is 1.
 */
public class Layout {
    public static int width = 480, height = 800;
    public static float scale = 1;
    public static Preferences preferences;

    // The playfield's side walls, in stage units, and its margins, in base units.
    public static float leftBound, rightBound = 480;
    public static float marginLeft = 3, marginTop = 2;

    // One row per level: the speeds of projectile types 1 and 2.
    public static int[][] levelSpeeds = {
            {2, 3}, {2, 3}, {2, 4}, {3, 4}, {3, 4}, {3, 5},
            {4, 5}, {4, 5}, {4, 6}, {5, 6}, {5, 7}, {6, 8},
    };

    public static void setup(int w, int h) {
        width = w;
        height = h;
        // Scale comes from the width only: 720 x 1280 gives 1.5, and the height does not change
        // it.
        scale = w / 480f;
        rightBound = w;
    }
}
