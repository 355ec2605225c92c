/*
 * Exercises the level map screen, its shop, strength and level dialogs, and the bonus wheel. It
 * taps child actors found by index or by name, then checks the shared save in Utilities.info and
 * the label texts. Screens are stepped either through the game's render or by acting their stage
 * directly, and the wheel's random draws are pinned by replacing the static MathUtils.random.
 * Every child index ties a test to the order in which the screen adds its actors.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.sevenstar.bubbleshootsaga2.GameInfo;
import com.sevenstar.bubbleshootsaga2.Utilities;
import org.junit.Test;

public class MapTest extends GdxTest {

    /**
     * Making it the game's current screen lets render and the BACK handling reach it.
     */
    StageScreen open(StageScreen map) {
        game.setScreen(map);
        return map;
    }

    /**
     * libGDX's Array.get throws IndexOutOfBoundsException when the index is not below the child
     * count.
     */
    static Actor child(Group group, int index) {
        return group.getChildren().get(index);
    }

    /** Makes MathUtils.random(start, end) return start + value. */
    static void fixRandom(final int value) {
        // MathUtils.random(start, end) returns start + random.nextInt(end - start + 1), so a fixed
        // nextInt gives start + value. The field is static and must be restored after use.
        MathUtils.random = new RandomXS128() {
            @Override
            public int nextInt(int bound) {
                return value;
            }
        };
    }

    @Test
    public void mapScrollsToTheLevelAndEasesTheGoldCounter() {
        // With 8, child 2 * 8 + 1 = 17 of the scroller's content is expected to sit, after one
        // frame, at stage y 400, the middle of the 800-high stage, within one unit.
        StageScreen map = open(new StageScreen(game, 8, false));
        ScrollPane scroller = (ScrollPane) child(map.contentGroup, 0);
        render(1);
        Actor node = child((Group) scroller.getActor(), 2 * 8 + 1);
        assertEquals(400, node.localToStageCoordinates(new Vector2(0, node.getHeight() / 2)).y, 1);
        Utilities.info.x_gold += 250;
        // After three frames the label reads 703, short of the raised total, so the counter climbs
        // over frames. A drop to 20 shows after a single frame.
        render(3);
        assertEquals("703", DialogFactory.goldLabel.value);
        Utilities.info.x_gold = 20;
        render(1);
        assertEquals("20", DialogFactory.goldLabel.value);
    }

    @Test
    public void hpTimerCountsDownThenShowsFull() {
        StageScreen map = open(new StageScreen(game));
        Utilities.info.x_HP = 8;
        // The timestamp is in Unix seconds. With HP 8 below the cap of 10 and 10 seconds gone, a
        // 300-second refill shows 04:50, or 04:49 if a second boundary passes while the test runs.
        Utilities.info.x_HP_second = System.currentTimeMillis() / 1000 - 10;
        render(10);
        assertTrue(DialogFactory.hpTimerLabel.isVisible());
        assertFalse(map.fullHpIcon.isVisible());
        assertTrue(DialogFactory.hpTimerLabel.value.matches("04:(49|50)"));
        assertEquals("8", DialogFactory.hpLabel.value);
        // Moving the start 600 seconds further back covers two refills, 8 to 10. At the cap the
        // timer hides and the full icon shows.
        Utilities.info.x_HP_second -= 600;
        render(10);
        assertFalse(DialogFactory.hpTimerLabel.isVisible());
        assertTrue(map.fullHpIcon.isVisible());
        assertEquals("10", DialogFactory.hpLabel.value);
    }

    @Test
    public void shopHomeAndBackButtons() {
        StageScreen map = open(new StageScreen(game));
        click(map.shopButton);
        // Child 2 of the shop buys nothing: the add-bubble count stays 0.
        click(child(map.stage.getRoot().findActor("shop_dialog"), 2));
        assertEquals(0, Utilities.info.x_addbubble);
        click(child(DialogFactory.goldLabel.getParent(), 1));
        assertNotNull(map.stage.getRoot().findActor("strength_dialog"));
        // The first BACK only closes the top dialog and keeps the map. With no dialog open, the
        // next BACK returns to the main menu.
        map.stage.keyDown(Input.Keys.BACK);
        assertNull(map.stage.getRoot().findActor("strength_dialog"));
        assertTrue(game.getScreen() == map);
        map.stage.keyDown(Input.Keys.BACK);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        map = open(new StageScreen(game));
        tap(map.homeButton);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        // The map replaced in the tapped frame draws nothing with program 1.
        verify(Gdx.gl, never()).glUseProgram(1);
    }

    @Test
    public void afterALevelTheMapShowsTheWheelAndTheLevelWindow() {
        // The last flag opens the wheel as content child 1 together with a level window whose last
        // label shows 4, one above the level passed. BACK leaves the window open, and its child 2
        // closes it.
        StageScreen map = open(new StageScreen(game, 3, true, true));
        assertTrue(child(map.contentGroup, 1) instanceof BonusWheel);
        Group window = map.stage.getRoot().findActor("level_window");
        assertEquals("4", ((NumberLabel) window.getChildren().peek()).value);
        map.stage.keyDown(Input.Keys.BACK);
        assertTrue(game.getScreen() == map);
        click(child(window, 2));
        assertNull(map.stage.getRoot().findActor("level_window"));
    }

    @Test
    public void strengthDialogShowsHpAndTimeToTheNext() {
        StageScreen map = open(new StageScreen(game));
        Utilities.info.x_HP = 4;
        Utilities.info.x_HP_second = System.currentTimeMillis() / 1000 - 60;
        click(child(DialogFactory.goldLabel.getParent(), 1));
        Group dialog = map.stage.getRoot().findActor("strength_dialog");
        assertEquals("4", ((NumberLabel) child(dialog, 4)).value);
        assertTrue(((NumberLabel) child(dialog, 5)).value.matches("04:00|03:59"));
        click(child(dialog, 2));
        assertNull(map.stage.getRoot().findActor("strength_dialog"));
    }

    @Test
    public void shopSellsForGoldAndCapsHp() {
        StageScreen map = open(new StageScreen(game));
        click(map.shopButton);
        Group shop = map.stage.getRoot().findActor("shop_dialog");
        GameInfo info = Utilities.info;
        info.x_gold = 250;
        // Children 3 and 5 buy one add-bubble and one wave for 200 gold together, taking 250 to
        // 50. Child 7 then finds 50 too little, leaving gold and bombs unchanged and opening
        // no_gold_dialog. That dialog must be removed before the next click can reach the shop.
        click(child(shop, 3));
        click(child(shop, 5));
        assertEquals(50, info.x_gold);
        assertEquals(1, info.x_addbubble);
        assertEquals(1, info.x_waveNum);
        click(child(shop, 7));
        assertEquals(50, info.x_gold);
        assertEquals(0, info.x_deepSeaBombNum);
        map.stage.getRoot().findActor("no_gold_dialog").remove();
        info.x_gold = 1000;
        click(child(shop, 7));
        assertEquals(1, info.x_deepSeaBombNum);
        // HP never passes 10: buying at 10 leaves it at 10, and buying at 9 costs 200 gold and
        // ends at 10.
        click(child(shop, 9));
        assertEquals(10, info.x_HP);
        assertEquals(850, info.x_gold);
        info.x_HP = 9;
        click(child(shop, 9));
        assertEquals(10, info.x_HP);
        assertEquals(650, info.x_gold);
    }

    // The wheel's children: 13 spin, 14 multiplier, 15 cost label, 17 close.
    @Test
    public void spinTakesGoldAndGrantsThePointedReward() {
        StageScreen map = open(new StageScreen(game, 3, false, true));
        BonusWheel wheel = (BonusWheel) child(map.contentGroup, 1);
        GameInfo info = Utilities.info;
        int actors = map.stage.getActors().size;
        info.x_HP = 9;
        click(child(wheel, 13));
        // A spin at multiplier 1 costs 50 gold. While it spins, the multiplier click leaves the
        // multiplier at 1.
        assertEquals(450, info.x_gold);
        assertTrue(wheel.spinning);
        click(child(wheel, 17));
        click(child(wheel, 14));
        assertEquals(1, wheel.multiplier);
        // 60 steps of 0.1 seconds give the spin six seconds of stage time to stop.
        for (int i = 0; i < 60; i++) {
            map.stage.act(0.1f);
        }
        // The actor keeps its rotation within one turn.
        int index = (int) (-wheel.pointer.getRotation() / 45);
        // The value of each reward's counter before the spin, in reward order: gold at 0, 3, 4 and
        // 5, add-bubble at 1, HP at 2, wave at 6, bomb at 7. Only the counter under the pointer
        // must have grown by its reward amount.
        int[] before = {450, 0, 9, 450, 450, 450, 0, 0};
        int[] after = {info.x_gold, info.x_addbubble, info.x_HP, info.x_gold, info.x_gold, info.x_gold,
                info.x_waveNum, info.x_deepSeaBombNum};
        assertEquals(before[index] + wheel.rewardAmounts[index], after[index]);
        // Only the four gold rewards add actors to the stage.
        assertEquals(index == 0 || index == 3 || index == 4 || index == 5, map.stage.getActors().size > actors);
        for (int i = 0; i < 50; i++) {
            map.stage.act(0.1f);
        }
        // Five more seconds, after which the wheel has removed itself.
        assertNull(wheel.getParent());
    }

    @Test
    public void multiplierCyclesWithItsCostAndShortGoldIsRefused() {
        StageScreen map = open(new StageScreen(game, 3, false, true));
        BonusWheel wheel = (BonusWheel) child(map.contentGroup, 1);
        // Each multiplier click steps the multiplier 2, 3, 1, 2, with cost 50 times the
        // multiplier. Reward 0 is 50 gold, so its label shows the same number as the cost.
        int[] costs = {100, 150, 50, 100};
        for (int cost : costs) {
            click(child(wheel, 14));
            assertEquals(cost, wheel.cost);
            assertEquals("" + cost, wheel.costLabel.value);
            assertEquals("+" + cost, wheel.countLabels[0].value);
        }
        assertEquals(2, wheel.multiplier);
        // 99 is one short of the cost of 100. The spin is refused, no gold is taken, and
        // no_gold_dialog is added inside the wheel, where it must be removed before close can be
        // clicked.
        Utilities.info.x_gold = 99;
        click(child(wheel, 13));
        assertEquals(99, Utilities.info.x_gold);
        assertFalse(wheel.spinning);
        assertNotNull(wheel.findActor("no_gold_dialog"));
        wheel.findActor("no_gold_dialog").remove();
        click(child(wheel, 17));
        assertNull(wheel.getParent());
    }

    @Test
    public void pickFollowsTheWeightsAndTheAngleLandsInTheSector() {
        BonusWheel wheel = new BonusWheel();
        // Each pair is a fixed draw value and the reward it must pick. Values 0 to 20 pick reward
        // 0, from 21 reward 1, 50 picks 3, 59 picks 4 and 100 the last, reward 7.
        int[][] drawToIndex = {{0, 0}, {20, 0}, {21, 1}, {28, 1}, {50, 3}, {59, 4}, {100, 7}};
        for (int[] pair : drawToIndex) {
            fixRandom(pair[0]);
            assertEquals(pair[1], wheel.pickRewardIndex());
        }
        fixRandom(0);
        // -3700 is ten turns plus 100 degrees, and 100 / 45 falls in sector 2. A draw of 25 gives
        // 125 degrees, still below 135, so it stays in the sector.
        assertEquals(-3700, wheel.spinAngle(2));
        fixRandom(25);
        assertEquals(-3725, wheel.spinAngle(2));
        // Restores a real generator so later tests are not pinned.
        MathUtils.random = new RandomXS128();
    }

    @Test
    public void eachRewardScalesWithTheMultiplierButHpCapsAtTen() {
        BonusWheel wheel = new BonusWheel();
        wheel.multiplier = 2;
        // A new GameInfo is used, so the result does not depend on the game's save.
        GameInfo info = Utilities.info = new GameInfo();
        info.x_gold = 0;
        info.x_HP = 8;
        for (int i = 0; i < 8; i++) {
            // At multiplier 2, gold grows by twice 50 + 100 + 500 + 200 and the three item counts
            // by 2 each, while HP rises only by one, from 8 to 9.
            wheel.showReward(i);
        }
        assertEquals(2 * (50 + 100 + 500 + 200), info.x_gold);
        assertEquals(2, info.x_addbubble);
        assertEquals(9, info.x_HP);
        assertEquals(2, info.x_waveNum);
        assertEquals(2, info.x_deepSeaBombNum);
        wheel.showReward(2);
        assertEquals(10, info.x_HP);
        // Reaching 10 stamps x_HP_second with the current Unix second, within 2, restarting the
        // refill timer.
        assertEquals(System.currentTimeMillis() / 1000, info.x_HP_second, 2);
        wheel.showReward(2);
        assertEquals(10, info.x_HP);
    }
}
