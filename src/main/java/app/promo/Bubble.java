/*
 * A bubble actor whose texture is picked by its numeric type; it either flies with a per-frame
 * velocity or sits in a grid slot. Each act call runs its actions and then applyVelocity, which
 * moves it one step and bounces it off Layout's side walls. resetAt freezes it in a cell by
 * calling setStuck, then setGridCell, which derives columnOffset from stuck, then placeAt, which
 * reads that offset. The order of those three calls matters. copy gives each clone its own
 * Velocity.
 */
package app.promo;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sevenstar.bubbleshootsaga2.GameScreen;
import com.sevenstar.bubbleshootsaga2.Utilities;

public class Bubble extends Image implements Cloneable {

    public int type;
    public int row, column;
    public boolean moving = false;
    public boolean popped = false;
    public boolean stuck;
    /**
     * Half-slot shift for cells that are not stuck, 0 for stuck ones; only setGridCell sets it.
     */
    int columnOffset;
    int halfSlot;
    private boolean attached = false;

    public void setAttached(boolean newValue) {
        attached = newValue;
    }

    public boolean isAttached() {
        return attached;
    }

    public Bubble(int n) {
        super(
                Assets.textures.get(
                        "" + n
                )
        );
        setup(n, false);
    }

    public Bubble(int n, boolean stuck) {
        super(Assets.textures.get("" + n));
        setup(n, stuck);
    }

    class Velocity implements Cloneable {
        float dx, dy;

        public Velocity copy() {
            Velocity velocity = null;
            try {
                velocity = (Velocity) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return velocity;
        }

        @Override
        public Object clone() {
            return copy();
        }

    }

    private Velocity velocity = new Velocity();

    @Override
    public void act(float delta) {
        // Velocity is applied once per frame and is not scaled by delta.
        super.act(delta);

        applyVelocity();
    }

    public float getCenterX() {
        // slotWidth / 2 is integer division, e.g. 45 gives 22.
        return getX() + GameScreen.slotWidth / 2;
    }

    public float getCenterY() {
        return getY() + GameScreen.slotWidth / 2;
    }

    public float getTargetY() {
        return getCenterY() + velocity.dy / 2;
    }

    // Center X after half a step, mirrored off the side walls
    public float getBouncedCenterX() {
        float target;

        if (getX() + velocity.dx / 2 < Layout.leftBound) {
            // E.g. leftBound 0, x 5, dx -20: the half step reaches -5, which mirrors to 5, and
            // half a slot is then added.
            target = Layout.leftBound * 2 - getX() - velocity.dx / 2 + GameScreen.slotWidth / 2;
        } else if (getX() + velocity.dx / 2 > Layout.rightBound - GameScreen.slotWidth) {
            target = (Layout.rightBound - GameScreen.slotWidth) * 2 - velocity.dx / 2 - getX() + GameScreen.slotWidth / 2;
        } else {
            target = getCenterX() + velocity.dx / 2;
        }

        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public Bubble copy() {
        Bubble bubble = null;
        try {
            // super.clone is shallow, so the Velocity is copied to keep clone and original from
            // steering each other; other references stay shared.
            bubble = (Bubble) super.clone();
            bubble.velocity = velocity.copy();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bubble;
    }

    // Moves by one velocity step, reflecting off the side walls
    public void applyVelocity() {
        // With dx 0 the bubble does not move at all, even if dy is not 0.
        if (velocity.dx == 0) {
            return;
        }

        if (getX() + velocity.dx < Layout.leftBound) {
            reverseX();
            // reverseX runs first, so dx here is already positive. E.g. leftBound 0, x 5, dx -20
            // lands at 20 - 5 = 15, the mirror of -15.
            setPosition(
                velocity.dx - (getX() - Layout.leftBound) + Layout.leftBound, getY() + velocity.dy
            );
        } else if (getX() + velocity.dx > Layout.rightBound - GameScreen.slotWidth) {
            reverseX();
            // With R = rightBound - slotWidth, dx is negative after reverseX. E.g. R 400, x 390,
            // dx 20 gives 400 - 20 + 10 = 390, the mirror of 410.
            setPosition(
                    Layout.rightBound - GameScreen.slotWidth + velocity.dx +
                            (Layout.rightBound - GameScreen.slotWidth - getX()), getY() + velocity.dy
            );
        } else {
            setPosition(
                    getX() + velocity.dx, getY() + velocity.dy
            );
        }

    }

    public void reverseX() {
        if (velocity.dx == 0) {
            return;
        }
        // Every bounce plays the sound.
        Utilities.playSound(Assets.bounceSound);
        velocity.dx *= -1;
    }

    public void setVelocity(float dx, float dy) {
        velocity.dx = dx;
        velocity.dy = dy;
    }

    public void setType(int type) {
        // Only swaps the texture and the type; the shake that setup gives type 33 is neither added
        // nor removed.
        setDrawable(new TextureRegionDrawable(
                Assets.textures.get("" + type)));
        this.type = type;
    }

    /**
     * Y depends on ProjectileGroup.gridTop, which stays 0 until a ProjectileGroup is built. E.g.
     * gridTop 1000, slotHeight 40, marginTop * scale 10, row 0 gives 950.
     */
    public void placeAt(int column, int row) {
        setPosition(GameScreen.slotWidth * column + Layout.marginLeft *
                Layout.scale + columnOffset, ProjectileGroup.gridTop - ((row + 1) *
                GameScreen.slotHeight + Layout.marginTop * Layout.scale));
    }

    public void setGridCell(int row, int column) {
        // Reads stuck, so setStuck must come first when both change.
        columnOffset = stuck ? 0 : halfSlot;
        this.row = row;
        this.column = column;
    }

    public void resetAt(int row, int column, boolean isReal) {
        setStuck(isReal);
        setVelocity(0, 0);
        setGridCell(row, column);
        placeAt(column, row);
    }

    public void setStuck(boolean value) {
        stuck = value;
    }

    public void setup(int type, boolean stuck) {
        this.type = type;
        setSize(GameScreen.slotWidth, GameScreen.slotWidth);
        Utilities.setCenterOrigin(this);
        setScale(1.1f);
        halfSlot = GameScreen.slotWidth / 2;
        this.stuck = stuck;
        if (type == 33) {
            addAction(Utilities.getBubbleShake());
        }
    }
}
