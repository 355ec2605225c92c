/*
 * setTarget places the logo at once, and setAnimated(true) then makes act() replay the drop from
 * the top.
 */
package app.promo;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The menu's logo. Animated, it drops from the top of the screen to its target, advancing by speed
 * each frame; otherwise it stands at the target.
 */
public class LogoActor extends Image {
    float targetX, targetY, speed, progress = 1;

    public LogoActor(TextureRegion region) {
        super(region);
    }

    public void setTarget(float x, float y) {
        targetX = x;
        targetY = y;
        setPosition(x, y);
    }

    public void setAnimated(boolean animated) {
        progress = animated ? 0 : 1;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (progress < 1) {
            // speed is added once per frame, not scaled by delta: 0.02 finishes in 50 frames, and
            // 0 never finishes.
            progress = Math.min(1, progress + speed);
            // bounceOut runs from the screen top, Layout.height, down to targetY, with the bounces
            // at the end.
            setPosition(targetX, Interpolation.bounceOut.apply(Layout.height, targetY, progress));
        }
    }
}
