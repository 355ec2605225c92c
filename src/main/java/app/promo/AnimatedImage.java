/*
 * Shows a sequence of texture frames as a scene2d image that advances itself while drawing. The
 * constructor wraps the frames in a looping Animation, displays the first frame and sizes the
 * actor to it. Each draw paints the current drawable and then, unless paused, moves stateTime
 * forward and swaps in the keyframe for the next draw; reset rewinds to the first frame.
 */
package app.promo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class AnimatedImage extends Image {

    Animation<TextureRegion> animation;
    float stateTime;
    TextureRegionDrawable staticDrawable;
    boolean paused = false;

    public AnimatedImage(float frameDuration, TextureRegion... frames) {
        this.animation = new Animation<>(frameDuration, frames);
        this.stateTime = 0f;
        // At least one frame is required; an empty argument list fails here on frames[0].
        initFrame(frames[0]);
    }

    private void initFrame(TextureRegion frame) {
        Image image = new Image(frame);
        this.staticDrawable = new TextureRegionDrawable(frame);
        this.setDrawable(staticDrawable);
        this.setSize(image.getWidth(), image.getHeight());
        setPlayMode(Animation.PlayMode.LOOP);//default
    }

    public void reset() {
        this.stateTime = 0;
        this.setDrawable(staticDrawable);
    }

    public void setPlayMode(Animation.PlayMode mode) {//Animation모듈 play mode에 따라 동작.
        animation.setPlayMode(mode);
    }

    public void setPaused(boolean b) {
        paused = b;
    }

    public boolean isFinished() {
        return animation.isAnimationFinished(stateTime);
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (!paused) {
            // Time comes from the global frame delta, not from act, so it advances only while the
            // actor is drawn; e.g. with 0.1 s frames, seven 0.016 s draws give 0.112 s and
            // keyframe 1.
            stateTime += Gdx.graphics.getDeltaTime();
            this.setDrawable(new TextureRegionDrawable(animation.getKeyFrame(stateTime)));
        }
    }

    @Override
    public void setSize(float width, float height) {
        this.setWidth(width);
        this.setHeight(height);
    }
}
