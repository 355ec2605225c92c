/*
 * A Stage whose viewport stretches to fill the screen unless scaling is enabled; with scaling on,
 * it extends the world to keep the aspect ratio. Key presses go through normal actor dispatch
 * first and then to the optional listener, whether or not an actor handled them.
 */
package app.promo;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class KeyStage extends Stage {
    public KeyStage(int w, int h, boolean scaleEnabled) {
        super(scaleEnabled ? new ExtendViewport(w, h) : new StretchViewport(w, h));
    }

    public interface KeyDownListener {
        void keyDownAction(int keycode);
    }

    private KeyDownListener keyListener;

    @Override
    public boolean keyDown(int keycode) {
        boolean interestedActors = super.keyDown(keycode);
        if (keyListener != null) {
            keyListener.keyDownAction(keycode);
        }
        return interestedActors;
    }

    public void setKeyListener(KeyDownListener keyListener) {
        this.keyListener = keyListener;
    }
}
