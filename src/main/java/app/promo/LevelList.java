/*
 * Lays one node per row of Layout.levelSpeeds, cycling the bubble1 to bubble4 pictures, over a map
 * picture stretched to the group's size, then turns focusY into a distance from the top.
 */
package app.promo;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The level map: one numbered node per level, laid up the map in a zigzag. focusY is the y of the
 * given level's node, or of the first level's for -1, counted from the top as a ScrollPane scrolls.
 */
public class LevelList extends Group {
    public float focusY;

    public LevelList(StageScreen screen, int levelId) {
        float step = 120 * Dimens.scale;
        Image map = new Image(Assets.mapRegion);
        addActor(map);
        for (int i = 0; i < Layout.levelSpeeds.length; i++) {
            Image node = new Image(Assets.bubbleRegions.get("" + (i % 4 + 1)));
            node.setSize(70 * Dimens.scale, 70 * Dimens.scale);
            node.setPosition((i % 2 == 0 ? 130 : 280) * Dimens.scale, step * (i + 1));
            NumberLabel number = new NumberLabel(Assets.digitsRegion, 4, 0, 0.8f);
            number.setValue("" + (i + 1));
            number.setPosition(node.getX() + (node.getWidth() - number.getWidth()) / 2, node.getY() + 20 * Dimens.scale);
            addActor(node);
            addActor(number);
            // A negative levelId focuses the first node; a levelId past the last matches no node,
            // leaving focusY the full height.
            if (i == Math.max(levelId, 0)) {
                focusY = node.getY() + node.getHeight() / 2;
            }
        }
        setSize(Dimens.width, step * (Layout.levelSpeeds.length + 1));
        map.setSize(getWidth(), getHeight());
        // For example levelId 2 at scale 1: the node sits at 360 with centre 395, and the group is
        // 13 steps or 1560 tall, so focusY = 1560 - 395 = 1165.
        focusY = getHeight() - focusY;
    }
}
