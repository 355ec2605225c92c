/*
 * Cuts the strip into equal glyphs once in the constructor, sizes itself in setValue and draws
 * glyph by glyph in draw, so setValue must be called before the label shows anything.
 */
package app.promo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Draws a string of digits, '+' and ':' with glyphs cut from the digits strip, spacing units apart
 * and with padding units on each side, all scaled. Its width follows the string.
 */
public class NumberLabel extends Actor {
    static final String GLYPHS = "0123456789+:";

    TextureRegion[] glyphs;
    int spacing, padding;
    float scale;
    String value = "";

    public NumberLabel(TextureRegion digits, int spacing, int padding, float scale) {
        // The strip is split into 12 equal columns, one per GLYPHS character in that order; a
        // 240-pixel strip gives 20-pixel glyphs.
        glyphs = digits.split(digits.getRegionWidth() / GLYPHS.length(), digits.getRegionHeight())[0];
        this.spacing = spacing;
        this.padding = padding;
        this.scale = scale;
        setHeight(digits.getRegionHeight() * scale);
        setTouchable(Touchable.disabled);
    }

    public void setValue(String value) {
        this.value = value;
        // For "123" with 20-pixel glyphs, spacing 4, padding 0 and scale 0.8: (3 * 24 - 4) * 0.8 =
        // 54.4.
        setWidth((2 * padding + value.length() * (glyphs[0].getRegionWidth() + spacing) - spacing) * scale);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        float x = getX() + padding * scale;
        for (int i = 0; i < value.length(); i++) {
            // A character not in GLYPHS gives index -1 and throws, so values must hold only
            // digits, '+' and ':'.
            TextureRegion glyph = glyphs[GLYPHS.indexOf(value.charAt(i))];
            batch.draw(glyph, x, getY(), glyph.getRegionWidth() * scale, getHeight());
            x += (glyph.getRegionWidth() + spacing) * scale;
        }
    }
}
