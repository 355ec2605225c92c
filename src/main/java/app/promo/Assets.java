/*
 * Loads every picture as its own texture from an internal name.png file and wraps the whole image
 * in a region, then loads the short sounds and the two music tracks. Everything lands in static
 * fields that the screens and dialogs read. load() must run once the libGDX application is up, as
 * BubbleShootSaga.create does, because textures need the graphics context, and every field is null
 * before that. Numbered pictures become arrays through regions(), and the bubble pictures go into
 * one map reached by two names.
 */
package app.promo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Every picture and sound of the game, loaded once when the game is created.
 */
public class Assets {
    public static AtlasRegion backgroundRegion, mapRegion, logoRegion, dimRegion, digitsRegion, coinRegion;
    public static AtlasRegion playButtonRegion, loginButtonRegion, leaderboardRegion, helpRegion;
    public static AtlasRegion shopButton, homeButton, closeButton, prevButton, nextButton;
    public static AtlasRegion spinButton, multiplierButton, multiplierIcon, wheelStand, wheelPointer;
    public static AtlasRegion rewardBoard, helpBoard, topBar, noGoldBoard;
    public static AtlasRegion hpIcon, fullHpIcon, addBubbleIcon, waveIcon;
    /**
     * Index i holds the file numbered i + 1; in the toggle arrays index 0 is the on picture and
     * index 1 the off picture.
     */
    public static AtlasRegion[] wheelFrames, goldIcons, helpPages, soundToggleRegions, musicToggleRegions;
    // The bubble pictures, keyed by the bubble type as a string.
    public static ObjectMap<String, AtlasRegion> textures, bubbleRegions;
    public static Sound clickSound, bounceSound, rewardSound;
    public static Music bgMusic, menuMusic, mapMusic;

    public static void load() {
        backgroundRegion = region("background");
        mapRegion = region("map");
        logoRegion = region("logo");
        dimRegion = region("dim");
        digitsRegion = region("digits");
        coinRegion = region("coin");
        playButtonRegion = region("play");
        loginButtonRegion = region("login");
        leaderboardRegion = region("leaderboard");
        helpRegion = region("help");
        shopButton = region("shop");
        homeButton = region("home");
        closeButton = region("close");
        prevButton = region("prev");
        nextButton = region("next");
        spinButton = region("spin");
        multiplierButton = region("multiplier");
        multiplierIcon = region("multiplier_icon");
        wheelStand = region("wheel_stand");
        wheelPointer = region("wheel_pointer");
        rewardBoard = region("reward_board");
        helpBoard = region("help_board");
        topBar = region("top_bar");
        noGoldBoard = region("no_gold");
        hpIcon = region("hp");
        fullHpIcon = region("hp_full");
        addBubbleIcon = region("add_bubble");
        waveIcon = region("wave");
        wheelFrames = regions("wheel", 2);
        goldIcons = regions("gold", 4);
        helpPages = regions("help_page", 6);
        soundToggleRegions = new AtlasRegion[]{region("sound_on"), region("sound_off")};
        musicToggleRegions = new AtlasRegion[]{region("music_on"), region("music_off")};
        textures = new ObjectMap<>();
        // Map keys are the bubble type strings, so bubbleRegions.get("60") finds bubble60.png; a
        // type not in this list gets null.
        for (String type : new String[]{"1", "2", "3", "4", "33", "60"}) {
            textures.put(type, region("bubble" + type));
        }
        // Both fields point at the same map, so a put through either one is seen through the
        // other.
        bubbleRegions = textures;
        // Sounds are held fully in memory and can overlap; Music objects stream and are looped by
        // Utilities.playBgMusic.
        clickSound = Gdx.audio.newSound(Gdx.files.internal("click.wav"));
        bounceSound = Gdx.audio.newSound(Gdx.files.internal("bounce.wav"));
        rewardSound = Gdx.audio.newSound(Gdx.files.internal("reward.wav"));
        // The menu plays and the level map stops the same music.
        bgMusic = menuMusic = Gdx.audio.newMusic(Gdx.files.internal("menu_music.wav"));
        mapMusic = Gdx.audio.newMusic(Gdx.files.internal("map_music.wav"));
    }

    /**
     * Every call builds a new Texture, so asking twice for one name loads the file twice; the
     * region spans the whole image.
     */
    static AtlasRegion region(String name) {
        Texture texture = new Texture(Gdx.files.internal(name + ".png"));
        return new AtlasRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
    }

    /**
     * For example regions("gold", 4) loads gold1.png to gold4.png into indexes 0 to 3; a count of
     * 0 gives an empty array.
     */
    static AtlasRegion[] regions(String name, int count) {
        AtlasRegion[] regions = new AtlasRegion[count];
        for (int i = 0; i < count; i++) {
            regions[i] = region(name + (i + 1));
        }
        return regions;
    }
}
