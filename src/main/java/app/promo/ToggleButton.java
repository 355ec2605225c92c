/*
 * setChecked picks the on or off picture and sets it as both the up and the down look, so pressing
 * does not change it.
 */
package app.promo;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A button that shows its on or off picture, pressed or not.
 */
public class ToggleButton extends ImageButton {
    boolean checked;
    Drawable onDrawable, offDrawable;

    public ToggleButton(TextureAtlas.AtlasRegion on, TextureAtlas.AtlasRegion off) {
        // Until setChecked is first called, the on picture shows while checked is false.
        super(on);
        onDrawable = new TextureRegionDrawable(on);
        offDrawable = new TextureRegionDrawable(off);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        upDrawable = downDrawable = checked ? onDrawable : offDrawable;
        setDrawable(upDrawable);
    }
}
