/*
 * Checks the game's widgets one by one, mostly on actors outside any screen: bubble movement and
 * wall reflection, bubble placement on the grid, the speed of the falling projectile group, when
 * buttons fire, frame animation, and key forwarding in KeyStage. Sounds are the base class's
 * mocks, so their play calls can be counted.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntArray;
import com.sevenstar.bubbleshootsaga2.GameScreen;
import org.junit.Test;

public class WidgetTest extends GdxTest {

    @Test
    public void bubbleReflectsOffBothWallsWithTheBounceSound() {
        Bubble bubble = new Bubble(1);
        bubble.setPosition(5, 100);
        bubble.setVelocity(-20, 10);
        // Moving from 5 by -20 gives -15, which is mirrored to 15. On the right, 430 + 20 = 450 is
        // mirrored to 420, about a limit of 435. Each of the two bounces plays the bounce sound
        // once.
        assertEquals(27, bubble.getBouncedCenterX(), 0.01f);
        bubble.act(0);
        assertEquals(15, bubble.getX(), 0.01f);
        assertEquals(110, bubble.getY(), 0.01f);
        bubble.setPosition(430, 100);
        assertEquals(452, bubble.getBouncedCenterX(), 0.01f);
        bubble.act(0);
        assertEquals(420, bubble.getX(), 0.01f);
        verify(Assets.bounceSound, times(2)).play();
        // With no sideways speed there is no reflection, and only y moves.
        bubble.setVelocity(0, 10);
        bubble.act(0);
        assertEquals(110, bubble.getY(), 0.01f);
    }

    @Test
    public void bubbleCopyPlacementAndShake() {
        Bubble bubble = new Bubble(2);
        bubble.setVelocity(10, 0);
        Bubble copy = bubble.copy();
        // The copy's velocity is its own: changing it leaves the original moving +10.
        copy.setVelocity(-10, 0);
        bubble.act(0);
        assertEquals(10, bubble.getX(), 0.01f);
        new ProjectileGroup(new GameScreen.GameState());
        bubble.resetAt(1, 2, true);
        // x 93 = 2 * 45 + 3 and y 920 = 1000 - (2 * 39 + 2). With false instead, x moves 22
        // further right.
        assertEquals(2 * 45 + 3, bubble.getX(), 0.01f);
        assertEquals(1000 - (2 * 39 + 2), bubble.getY(), 0.01f);
        bubble.resetAt(1, 2, false);
        assertEquals(2 * 45 + 3 + 22, bubble.getX(), 0.01f);
        // A reset bubble has no actions, while a new Bubble(33) starts with one.
        assertEquals(0, bubble.getActions().size);
        assertEquals(1, new Bubble(33).getActions().size);
    }

    @Test
    public void projectilesFallAtTheirLevelsSpeedUnlessStopped() {
        GameScreen.GameState state = new GameScreen.GameState();
        state.current_level = 11;
        ProjectileGroup group = new ProjectileGroup(state);
        group.setSpeedType(1);
        // At level 11, type 1 gives 6 * 0.8 * 0.5 = 2.4 and type 2 gives 8 * 0.9 * 0.5 = 3.6. For
        // type 0, two boosts reach 25 and two slows bring it to 2.5.
        assertEquals(6 * 0.8f * 0.5f, group.getSpeed(), 0.001f);
        group.setSpeedType(2);
        assertEquals(8 * 0.9f * 0.5f, group.getSpeed(), 0.001f);
        group.setSpeedType(0);
        group.boost();
        group.boost();
        assertEquals(25, group.getSpeed(), 0.001f);
        group.slow();
        group.slow();
        assertEquals(2.5f, group.getSpeed(), 0.001f);
        // An unknown type leaves the type at 0 and the speed at 2.5.
        group.setSpeedType(9);
        assertEquals(0, group.type);
        group.setY(100);
        // The group moves by its speed on every act, whatever the delta, so 100 becomes 97.5.
        group.act(0);
        assertEquals(97.5f, group.getY(), 0.001f);
        state.isIceFlag = true;
        // Neither the ice flag nor a pause moves the group.
        group.act(0);
        state.isIceFlag = false;
        state.isGamePause = true;
        group.act(0);
        assertEquals(97.5f, group.getY(), 0.001f);
    }

    @Test
    public void buttonsFireOnReleaseOverThemWithTheClickSound() {
        KeyStage stage = new KeyStage(480, 800, false);
        ImageButton button = new ImageButton(Assets.playButtonRegion, Assets.helpRegion);
        ActionButton actionButton = new ActionButton(Assets.playButtonRegion, Assets.helpRegion);
        actionButton.setPosition(0, 300);
        final int[] fired = new int[1];
        Action count = new Action() {
            @Override
            public boolean act(float delta) {
                fired[0]++;
                return true;
            }
        };
        button.setAction(count);
        actionButton.setClickAction(count);
        stage.addActor(button);
        stage.addActor(actionButton);
        // Screen y 790 is stage y 10, over the button at the origin, and 490 is stage y 310, over
        // the action button at 300. Dragging off and releasing off fires nothing. Dragging off and
        // back, then releasing over the button, fires once.
        for (int y : new int[]{790, 490}) {
            stage.touchDown(10, y, 0, 0);
            stage.touchDragged(300, y, 0);
            stage.touchUp(300, y, 0, 0);
            stage.act(0);
            assertEquals(0, fired[0]);
            stage.touchDown(10, y, 0, 0);
            stage.touchDragged(300, y, 0);
            stage.touchDragged(10, y, 0);
            stage.touchUp(10, y, 0, 0);
            stage.act(0);
            assertEquals(1, fired[0]);
            fired[0] = 0;
        }
        assertSame(button.upDrawable, button.getDrawable());
        // Two plays in total, one for each firing release; the two presses released elsewhere play
        // nothing.
        verify(Assets.clickSound, times(2)).play();
        // A pooled action runs again on the next click.
        actionButton.setClickAction(Actions.run(() -> fired[0]++));
        click(actionButton);
        click(actionButton);
        assertEquals(2, fired[0]);
    }

    @Test
    public void animationAdvancesWhileDrawnAndPausesAndResets() {
        // Each draw advances by the fixed 1/60 second, so seven draws give about 0.117 seconds,
        // which is frame 1 at 0.1 seconds per frame.
        AnimatedImage image = new AnimatedImage(0.1f, Assets.wheelFrames);
        Batch batch = mock(Batch.class);
        for (int i = 0; i < 7; i++) {
            image.draw(batch, 1);
        }
        assertSame(Assets.wheelFrames[1], ((TextureRegionDrawable) image.getDrawable()).getRegion());
        // Paused draws keep the frame.
        image.setPaused(true);
        for (int i = 0; i < 7; i++) {
            image.draw(batch, 1);
        }
        assertSame(Assets.wheelFrames[1], ((TextureRegionDrawable) image.getDrawable()).getRegion());
        // reset returns to frame 0 and clears the finished state.
        image.reset();
        assertSame(Assets.wheelFrames[0], ((TextureRegionDrawable) image.getDrawable()).getRegion());
        assertFalse(image.isFinished());
    }

    @Test
    public void everyKeyReachesTheListener() {
        KeyStage stage = new KeyStage(480, 800, false);
        final IntArray keys = new IntArray();
        // The listener sees every key pressed: A, handled by the focused actor so keyDown returns
        // true, and BACK, unhandled and returning false.
        stage.setKeyListener(keys::add);
        Actor focused = new Actor();
        focused.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                return true;
            }
        });
        stage.addActor(focused);
        stage.setKeyboardFocus(focused);
        assertTrue(stage.keyDown(Input.Keys.A));
        stage.setKeyboardFocus(null);
        assertFalse(stage.keyDown(Input.Keys.BACK));
        assertEquals(2, keys.size);
        assertEquals(Input.Keys.BACK, keys.get(1));
    }
}
