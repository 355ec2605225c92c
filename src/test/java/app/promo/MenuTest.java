/*
 * Drives the main menu through actors picked by their order on the stage. The tests check what
 * reaches the mocked handler, the stored sound and music flags, the music mocks, the help pager,
 * the pending dialog, and the save written on pause and read back by create().
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sevenstar.bubbleshootsaga2.BubbleShootSaga;
import com.sevenstar.bubbleshootsaga2.GameInfo;
import com.sevenstar.bubbleshootsaga2.Utilities;
import org.junit.Test;

public class MenuTest extends GdxTest {

    KeyStage stage() {
        // Throws ClassCastException when another screen is current.
        return ((MainMenuScreen) game.getScreen()).stage;
    }

    // 0 background, 1 logo, 2 play, 3 login, 4 leaderboard, 5 sound, 6 music, 7 help
    Actor menuActor(int index) {
        return stage().getActors().get(index);
    }

    @Test
    public void startShowsTheMenuWithTheSavedGameLoadedOnce() {
        // The 480 x 800 test screen gives scale 1, and a fresh save starts at 10 HP. Building a
        // second menu keeps the same save object instead of loading again.
        assertEquals(1f, Layout.scale, 0);
        assertEquals(8, stage().getActors().size);
        GameInfo info = Utilities.info;
        assertEquals(10, info.x_HP);
        new MainMenuScreen(game);
        assertSame(info, Utilities.info);
        LogoActor logo = (LogoActor) menuActor(1);
        // 300 frames at 1/60 second are 5 seconds, after which the logo is expected to rest at
        // (140, 500).
        render(300);
        assertEquals(500, logo.getY(), 0.01f);
        assertEquals(140, logo.getX(), 0);
    }

    @Test
    public void playOpensTheLevelMap() {
        tap(menuActor(2));
        assertTrue(game.getScreen() instanceof StageScreen);
        // The menu's stage, disposed when the map replaced it, is not drawn.
        verify(Gdx.gl, never()).glUseProgram(1);
    }

    @Test
    public void loginAndLeaderboardGoToTheHandler() {
        // While signed out, the leaderboard asks the handler to log in instead. After isLoggedIn
        // returns true and the menu is rebuilt, hasLogin is set and the board is shown.
        click(menuActor(4));
        verify(handler).login();
        verify(handler, never()).showLeaderBoard();
        click(menuActor(3));
        when(handler.isLoggedIn()).thenReturn(true);
        game.setScreen(new MainMenuScreen(game));
        assertTrue(BubbleShootSaga.hasLogin);
        click(menuActor(4));
        verify(handler).showLeaderBoard();
    }

    @Test
    public void soundToggleSilencesSoundsAndIsStored() {
        ToggleButton toggle = (ToggleButton) menuActor(5);
        assertTrue(toggle.checked);
        Sound sound = mock(Sound.class);
        click(toggle);
        // The lookup defaults to true, so only a stored false passes. A new menu reads the flag
        // back unchecked, and clicking it again lets sounds play.
        assertFalse(Layout.preferences.getBoolean("sound_on", true));
        assertSame(toggle.offDrawable, toggle.getDrawable());
        Utilities.playSound(sound);
        verify(sound, never()).play();
        game.setScreen(new MainMenuScreen(game));
        assertFalse(((ToggleButton) menuActor(5)).checked);
        click(menuActor(5));
        Utilities.playSound(sound);
        verify(sound).play();
    }

    @Test
    public void musicToggleStopsAndStartsTheMenuMusic() {
        // isPlaying is stubbed true, so the toggle has music to stop. While music is off,
        // playBgMusic starts nothing. The last check defaults to false, so it passes only on a
        // stored true.
        when(Assets.bgMusic.isPlaying()).thenReturn(true);
        click(menuActor(6));
        assertFalse(Layout.preferences.getBoolean("music_on", true));
        verify(Assets.bgMusic).stop();
        Music music = mock(Music.class);
        Utilities.playBgMusic(music);
        verify(music, never()).play();
        when(Assets.bgMusic.isPlaying()).thenReturn(false);
        click(menuActor(6));
        verify(Assets.bgMusic).play();
        assertTrue(Layout.preferences.getBoolean("music_on", false));
    }

    @Test
    public void helpPagesTurnAndClose() {
        click(menuActor(7));
        PagedScroller help = stage().getRoot().findActor("help_dialog");
        assertFalse(help.prevButton.isVisible());
        click(help.nextButton);
        click(help.nextButton);
        // currentPage counts from 1 while pages counts from 0, so page 3 shows pages[2]. Next is
        // hidden on the last page, and a click there leaves the page at 3.
        assertEquals(3, help.currentPage);
        assertFalse(help.nextButton.isVisible());
        assertTrue(help.pages[2].isVisible());
        assertFalse(help.pages[1].isVisible());
        click(help.nextButton);
        assertEquals(3, help.currentPage);
        click(help.prevButton);
        click(help.prevButton);
        assertEquals(1, help.currentPage);
        assertFalse(help.prevButton.isVisible());
        assertTrue(help.pages[0].isVisible());
        SnapshotArray<Actor> children = help.getChildren();
        // The fourth child from the end closes the dialog.
        click(children.get(children.size - 4));
        assertNull(stage().getRoot().findActor("help_dialog"));
    }

    @Test
    public void backClosesHelpElseAsksToExit() {
        click(menuActor(7));
        // BACK first closes an open help dialog. Only with none open does it ask the handler to
        // show the exit dialog.
        stage().keyDown(Input.Keys.BACK);
        assertNull(stage().getRoot().findActor("help_dialog"));
        verify(handler, never()).showExitDialog();
        stage().keyDown(Input.Keys.BACK);
        verify(handler).showExitDialog();
    }

    @Test
    public void pendingDialogIsShownOnce() {
        // A pending id of 1 puts the wheel on top of the new menu, and the handler is reset to -1
        // so it shows only once.
        when(handler.getPendingDialogId()).thenReturn(1L);
        game.setScreen(new MainMenuScreen(game));
        assertTrue(stage().getActors().peek() instanceof BonusWheel);
        verify(handler).setPendingDialogId(-1L);
    }

    @Test
    public void pauseSavesTheGameForTheNextStart() {
        Utilities.info.x_gold = 1234;
        Utilities.info.x_HP = 7;
        Utilities.info.x_HP_second = 99;
        Utilities.info.x_deepSeaBombNum = 3;
        // pause stops the music and saves. create() after the static save is cleared reads the
        // four values back and rebuilds the menu.
        game.pause();
        verify(Assets.bgMusic).stop();
        game.resume();
        verify(Assets.bgMusic).play();
        Utilities.info = null;
        game.create();
        assertEquals(1234, Utilities.info.x_gold);
        assertEquals(7, Utilities.info.x_HP);
        assertEquals(99, Utilities.info.x_HP_second);
        assertEquals(3, Utilities.info.x_deepSeaBombNum);
        assertNotNull(stage());
    }
}
