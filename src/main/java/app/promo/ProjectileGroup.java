/*
 * A group that slides down by speed pixels each frame while the game state allows it; its speed is
 * set from one of three types. Types 1 and 2 come from the current level's row of
 * Layout.levelSpeeds. boost and slow switch a multiplier between 0.5 and 5, scaling speed by 10 or
 * 0.1. Construction also sets the static gridTop that Bubble.placeAt reads.
 */
package app.promo;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sevenstar.bubbleshootsaga2.GameScreen;

public class ProjectileGroup extends Group {
    private float scale = 0.5f;
    private float speedType0;
    private float speedType1;
    private float speedType2;
    public int type = -1;
    public static int gridTop;
    GameScreen.GameState state;

    /**
     * Zero until setSpeedType picks a type.
     */
    private float speed;

    public ProjectileGroup(GameScreen.GameState state) {
        this.state = state;
        speedType0 = 5 * Layout.scale;
        // current_level must be a valid row of Layout.levelSpeeds.
        speedType1 = Layout.levelSpeeds[state.current_level][0] * 0.8f * Layout.scale;
        speedType2 = Layout.levelSpeeds[state.current_level][1] * 0.9f * Layout.scale;
        gridTop = (int) (1000 * Layout.scale);
    }

    public float getSpeed() {
        return speed;
    }

    public float getAdjustedY(boolean applyWarpAdjustment) {
        float adj = applyWarpAdjustment ? speed / 2 : 0;
        return getY() - adj;
    }

    public void boost() {
        // Only switches from the slow state, so repeated boosts don't compound. E.g. type 0 at
        // Layout.scale 1 goes from 2.5 to 25.
        if (scale == 0.5f) {
            scale = 5f;
            speed *= 10;
        }
    }

    public void slow() {
        if (scale == 5f) {
            scale = 0.5f;
            speed *= 0.1f;
        }
    }

    public void setSpeedType(int type) {
        switch (type) {
            case 0:
                this.speed = speedType0 * scale;
                this.type = 0;
                break;
            case 1:
                this.speed = speedType1 * scale;
                this.type = 1;
                break;
            case 2:
                this.speed = speedType2 * scale;
                this.type = 2;
                break;
            default:

        }

    }

    @Override
    public void act(float delta) {
        if (!state.isGamePause) {
            super.act(delta);
        }
        if (!state.isGamePause && !state.isFinished && !state.isIceFlag && !state.isUpFlag) {
            setPosition(getX(), getY() - speed);
        }
    }
}
