/*
 * Turns an image into a push button with separate up and down drawables. A click listener shows
 * the down drawable on touch and switches between down and up as the pointer is dragged in or out
 * of the actor. On release inside, it plays the click sound, adds the stored Action to the actor
 * and then restores the up drawable. All three handlers change nothing while enabled is false.
 */
package app.promo;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sevenstar.bubbleshootsaga2.Utilities;

public class ImageButton extends Image {

    Action action;
    Drawable upDrawable;
    Drawable downDrawable;
    /**
     * Lets the anonymous listener reach this button, where this would mean the listener itself.
     */
    ImageButton self;
    boolean enabled;

    public ImageButton(TextureAtlas.AtlasRegion region) {
        this(new TextureRegionDrawable(region), new TextureRegionDrawable(region));
    }

    public ImageButton(TextureAtlas.AtlasRegion upRegion, TextureAtlas.AtlasRegion downRegion) {
        this(new TextureRegionDrawable(upRegion), new TextureRegionDrawable(downRegion));
    }

    public ImageButton(Drawable regionUp, Drawable regionDown) {
        super(regionUp);
        action = null;
        enabled = true;
        self = this;
        this.upDrawable = regionUp;
        this.downDrawable = regionDown;
        this.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                if (enabled) {
                    setDrawable(downDrawable);
                }
                // Returning true keeps drag and release events coming to this listener for that
                // pointer.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                if (enabled) {
                    // ClickListener hands over x and y in this actor's local coordinates, so a
                    // null hit means the pointer has left the button.
                    if (self.hit(x, y, true) != null) {
                        setDrawable(downDrawable);
                    } else {
                        setDrawable(upDrawable);
                    }
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (enabled) {
                    if (self.hit(x, y, true) != null) {
                        if (action != null) {
                            Utilities.playSound(Assets.clickSound);
                            // The actor runs the action on its following act calls, and the same
                            // instance is added again on every click.
                            self.addAction(action);
                        }
                    }
                    setDrawable(upDrawable);
                }
            }
        });
    }

    public ImageButton(TextureAtlas.AtlasRegion... regions) {
        // One or two separate regions resolve to the constructors above, so this runs for arrays
        // or for three or more regions, and it reads only the first two.
        this(new TextureRegionDrawable(regions[0]), new TextureRegionDrawable(regions[1]));
    }

    public void setAction(Action action) {
        this.action = action;
    }

}
