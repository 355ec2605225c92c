/*
 * Shared helpers around the one GameInfo in info: loading and saving it as JSON in local storage,
 * regaining HP over time, and playing sound and music by the saved switches, plus small helpers
 * that place actors. info must be set, for example from getGameinfo(), before scheduleHpTime or
 * saveDataToFile use it.
 */
package com.sevenstar.bubbleshootsaga2;

import app.promo.Dimens;
import app.promo.Layout;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Json;

public class Utilities {

    public static GameInfo info;

    static final String SAVE_FILE = "gameinfo.json";
    public static final int MAX_HP = 10;
    static final int HP_SECONDS = 300;

    public static GameInfo getGameinfo() {
        FileHandle file = Gdx.files.local(SAVE_FILE);
        // With no save file, the defaults of GameInfo apply: 500 gold and 10 HP.
        return file.exists() ? new Json().fromJson(GameInfo.class, file) : new GameInfo();
    }

    public static void saveDataToFile() {
        Gdx.files.local(SAVE_FILE).writeString(new Json().toJson(info), false);
    }

    public static void playSound(Sound sound) {
        // A missing switch counts as on; preferences must already be set by
        // BubbleShootSaga.create.
        if (Layout.preferences.getBoolean("sound_on", true)) {
            sound.play();
        }
    }

    public static void playBgMusic(Music music) {
        if (Layout.preferences.getBoolean("music_on", true)) {
            music.setLooping(true);
            music.play();
        }
    }

    public static void stopMusic(Music music) {
        music.stop();
    }

    public static void MEM_LOG() {
        Gdx.app.debug("MEM", "java heap " + Gdx.app.getJavaHeap() / 1024 + " KB");
    }

    public static void showLeaderBoard() {
        if (BubbleShootSaga.hasLogin) {
            BubbleShootSaga.myRequestHandler.showLeaderBoard();
        } else {
            BubbleShootSaga.myRequestHandler.login();
        }
    }

    /**
     * Gives back one HP for each HP_SECONDS passed since x_HP_second, up to MAX_HP. Returns the
     * seconds to the next HP, or -1 when HP is full.
     */
    public static int scheduleHpTime() {
        long now = System.currentTimeMillis() / 1000;
        int regained = (int) ((now - info.x_HP_second) / HP_SECONDS);
        // Moves the start forward only by whole periods so partial time carries over: start 1000
        // and now 1700 give 2 HP, start 1600 and 200 seconds to the next.
        info.x_HP_second += (long) regained * HP_SECONDS;
        info.x_HP = Math.min(MAX_HP, info.x_HP + regained);
        if (info.x_HP >= MAX_HP) {
            // At full HP the countdown restarts from now, so the next loss begins a full period.
            info.x_HP_second = now;
            return -1;
        }
        return (int) (info.x_HP_second + HP_SECONDS - now);
    }

    public static String convertTime(int seconds) {
        // Minutes are not wrapped into hours: 3725 seconds gives 62:05.
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static Texture getBgTexture(String name) {
        return new Texture(Gdx.files.internal(name));
    }

    public static void setParentCenterX(Actor actor, float y) {
        actor.setPosition((actor.getParent().getWidth() - actor.getWidth()) / 2, y);
    }

    public static void setScreenCenter(Actor actor) {
        actor.setPosition((Dimens.width - actor.getWidth()) / 2, (Dimens.height - actor.getHeight()) / 2);
    }

    public static void setCenterOrigin(Actor actor) {
        actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
    }

    public static Action getBubbleShake() {
        // Rotating by 8, -16 and 8 degrees over 0.2 seconds ends at the start, so the actor swings
        // between +8 and -8; setCenterOrigin makes it swing about its middle.
        return Actions.forever(Actions.sequence(Actions.rotateBy(8, 0.05f), Actions.rotateBy(-16, 0.1f),
                Actions.rotateBy(8, 0.05f)));
    }
}
