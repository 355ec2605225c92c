/*
 * Builds the scene2d groups for the level map's top bar and the pop-up dialogs, sized and placed
 * in base units times Dimens.scale. Every dialog starts from createDialog, which stacks a dim
 * picture, a centred board and a close button, and each caller adds its own actors on top. The
 * shop and strength dialogs read and change the shared Utilities.info; buy spends gold and, when
 * short, adds the no-gold dialog to the root group the shop was given.
 */
package app.promo;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sevenstar.bubbleshootsaga2.GameInfo;
import com.sevenstar.bubbleshootsaga2.Utilities;

/**
 * The level map's top bar and the game's dialogs. Each dialog dims the screen, sits on a board and
 * closes with its close button.
 */
public class DialogFactory {
    public static NumberLabel goldLabel, hpLabel, hpTimerLabel;

    // The shop's items: add-bubble, wave, deep-sea bomb and one HP, with their prices in gold.
    static final int[] SHOP_PRICES = {100, 100, 150, 200};

    public static Group createTopBar(final Group root) {
        Group bar = new Group();
        Image background = new Image(Assets.topBar);
        bar.setSize(background.getWidth(), background.getHeight());
        bar.addActor(background);
        Image hp = new Image(Assets.hpIcon);
        hp.setPosition(180 * Dimens.scale, 20 * Dimens.scale);
        // Tapping the HP icon adds a new strength dialog to root, the group passed in, not to the
        // bar.
        hp.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                root.addActor(createStrengthDialog());
            }
        });
        bar.addActor(hp);
        goldLabel = new NumberLabel(Assets.digitsRegion, 4, 0, 0.8f);
        hpLabel = new NumberLabel(Assets.digitsRegion, 4, 0, 0.8f);
        hpTimerLabel = new NumberLabel(Assets.digitsRegion, 4, 0, 0.7f);
        hpTimerLabel.setPosition(240 * Dimens.scale, 40 * Dimens.scale);
        bar.addActor(goldLabel);
        bar.addActor(hpLabel);
        bar.addActor(hpTimerLabel);
        return bar;
    }

    static Group createStrengthDialog() {
        Group dialog = createDialog("strength_dialog");
        Image hp = new Image(Assets.hpIcon);
        hp.setPosition(Dimens.width / 2 - 100 * Dimens.scale, Dimens.height / 2);
        dialog.addActor(hp);
        dialog.addActor(label("" + Utilities.info.x_HP, hp.getRight(), hp.getY()));
        // -1 means HP is full, so no countdown is shown; otherwise, for example, 200 seconds shows
        // as 03:20, 80 units below the icon, which NumberLabel can draw because its glyphs include
        // ':'.
        int remaining = Utilities.scheduleHpTime();
        if (remaining != -1) {
            dialog.addActor(label(Utilities.convertTime(remaining), hp.getX(), hp.getY() - 80 * Dimens.scale));
        }
        return dialog;
    }

    public static Group createShopDialog(final Group root) {
        Group dialog = createDialog("shop_dialog");
        ImageButton[] items = {new ImageButton(Assets.addBubbleIcon), new ImageButton(Assets.waveIcon),
                new ImageButton(Assets.bubbleRegions.get("60")), new ImageButton(Assets.hpIcon)};
        for (int i = 0; i < items.length; i++) {
            final int item = i;
            ImageButton button = items[i];
            // Items run down from the centre: item 0 at +70 units, then +15, -40 and -95, 55 units
            // apart; each price sits 90 units to the right of its button.
            button.setPosition(Dimens.width / 2 - 120 * Dimens.scale, Dimens.height / 2 + (70 - 55 * i) * Dimens.scale);
            button.setAction(new Action() {
                @Override
                public boolean act(float delta) {
                    buy(item, root);
                    return true;
                }
            });
            dialog.addActor(button);
            dialog.addActor(label("" + SHOP_PRICES[i], button.getX() + 90 * Dimens.scale, button.getY()));
        }
        return dialog;
    }

    static void buy(int item, Group root) {
        GameInfo info = Utilities.info;
        // An HP purchase at MAX_HP returns before the gold check, so nothing is spent and no
        // dialog appears.
        if (item == 3 && info.x_HP >= Utilities.MAX_HP) {
            return;
        }
        // For example 120 gold against a price of 150 shows the no-gold dialog, while 500 gold
        // buying HP at 200 leaves 300.
        if (info.x_gold < SHOP_PRICES[item]) {
            root.addActor(createNoGoldDialog());
            return;
        }
        info.x_gold -= SHOP_PRICES[item];
        // The item must be 0 to 3, or SHOP_PRICES above throws; 3, the HP item, takes the default
        // branch.
        switch (item) {
            case 0:
                info.x_addbubble++;
                break;
            case 1:
                info.x_waveNum++;
                break;
            case 2:
                info.x_deepSeaBombNum++;
                break;
            default:
                info.x_HP++;
        }
    }

    public static Group createNoGoldDialog() {
        Group dialog = createDialog("no_gold_dialog");
        Image text = new Image(Assets.noGoldBoard);
        Utilities.setScreenCenter(text);
        dialog.addActor(text);
        return dialog;
    }

    public static Group createBonusDialog(int levelId, StageScreen screen) {
        return new BonusWheel(screen);
    }

    public static Group createContinueDialog(StageScreen screen) {
        Group dialog = createDialog("level_window");
        // levelId counts from 0, so level 0 shows 1; x is set after setValue because the label's
        // width depends on its digits.
        NumberLabel level = label("" + (screen.levelId + 1), 0, Dimens.height / 2);
        level.setX((Dimens.width - level.getWidth()) / 2);
        dialog.addActor(level);
        return dialog;
    }

    public static Actor create(long id) {
        return id == 1 ? new BonusWheel() : new Group();
    }

    static NumberLabel label(String value, float x, float y) {
        NumberLabel label = new NumberLabel(Assets.digitsRegion, 4, 0, 1f);
        label.setValue(value);
        label.setPosition(x, y);
        return label;
    }

    static Group createDialog(String name) {
        Group dialog = new Group();
        dialog.setName(name);
        dialog.setSize(Dimens.width, Dimens.height);
        // Added first, so it is drawn under the board and the close button, which come later in
        // the child order.
        dialog.addActor(new Image(Assets.dimRegion));
        Image board = new Image(Assets.rewardBoard);
        Utilities.setScreenCenter(board);
        dialog.addActor(board);
        ImageButton closeButton = new ImageButton(Assets.closeButton);
        // Puts the close button in the board's top-right corner, inside its edges.
        closeButton.setPosition(board.getRight() - closeButton.getWidth(), board.getTop() - closeButton.getHeight());
        // Closing takes the whole dialog, dim and board included, off its parent.
        closeButton.setAction(Actions.removeActor(dialog));
        dialog.addActor(closeButton);
        return dialog;
    }
}
