/*
 * Builds and runs the main menu. show creates a fresh stage with the background, the moving logo,
 * the play, login and leaderboard buttons, the sound and music toggles kept in preferences, and a
 * help button. It then routes the back key and all input to that stage and starts music. Button
 * actions run inside stage.act, and the play button's screen switch makes the game call hide,
 * which disposes the stage. A stage therefore lives only from one show to the next hide. pause
 * saves data and stops music; resume starts it again.
 */
package app.promo;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sevenstar.bubbleshootsaga2.BubbleShootSaga;
import com.sevenstar.bubbleshootsaga2.Utilities;

public class MainMenuScreen implements Screen {

    KeyStage stage;

    Game game;

    public MainMenuScreen(Game g) {
        game = g;
        // Game info is loaded once and kept in a static field shared with the other screens.
        if (Utilities.info == null) {
            Utilities.info = Utilities.getGameinfo();
        }
    }

    @Override
    public void dispose() {
        // The stage exists only after show, so disposing before that would meet a null stage.
        stage.dispose();
    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void pause() {
        Utilities.saveDataToFile();
        Utilities.stopMusic(Assets.bgMusic);
    }

    @Override
    public void render(float delta) {
        Utilities.MEM_LOG();
        // Acting runs pending button actions, and one of them may switch screens during this call.
        stage.act();
        // A click that switched screens has already disposed this stage in hide().
        if (game.getScreen() == this) {
            stage.draw();
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {
        Utilities.playBgMusic(Assets.bgMusic);
    }

    @Override
    public void show() {

        BubbleShootSaga.myRequestHandler.prepare();
        // With scaling off, this is a StretchViewport of the layout size.
        stage = new KeyStage(Layout.width, Layout.height, false);
        stage.addActor(new Image(Assets.backgroundRegion));

        final LogoActor logo = new LogoActor(Assets.logoRegion);

        // Centers horizontally: a 300-wide logo on a 480-wide layout gets x = 90.
        logo.setTarget((Layout.width - logo.getWidth()) / 2, 500 * Layout.scale);
        logo.setAnimated(true);
        logo.setSpeed(0.005f);

        ImageButton playButton = new ImageButton(Assets.playButtonRegion);
        playButton.setAction(new Action() {
            @Override
            public boolean act(float delta) {
                game.setScreen(new StageScreen(game));
                return true;
            }
        });
        playButton.setPosition((Layout.width - playButton.getWidth()) / 2, 320 * Layout.scale);

        ImageButton loginButton = new ImageButton(Assets.loginButtonRegion);
        loginButton.setPosition(0 * Layout.scale, 190 * Layout.scale);
        // Scale shrinks the drawing toward the bottom-left origin but leaves width and height
        // unchanged, so getTop below still uses the full unscaled height.
        loginButton.setScale(0.8f);
        loginButton.setAction(new Action() {
            @Override
            public boolean act(float delta) {
                BubbleShootSaga.myRequestHandler.login();
                return true;
            }
        });
        // Refreshed on every show from the request handler.
        BubbleShootSaga.hasLogin = BubbleShootSaga.myRequestHandler.isLoggedIn();

        ImageButton leaderboardButton = new ImageButton(Assets.leaderboardRegion);
        leaderboardButton.setScale(0.8f);
        leaderboardButton.setAction(new Action() {
            @Override
            public boolean act(float delta) {
                Utilities.showLeaderBoard();
                return true;
            }
        });
        leaderboardButton.setPosition(loginButton.getX(), loginButton.getTop() + 0 * Layout.scale);

        stage.addActor(logo);
        stage.addActor(playButton);
        stage.addActor(loginButton);
        stage.addActor(leaderboardButton);

        final ToggleButton soundToggle = new ToggleButton(Assets.soundToggleRegions[0], Assets.soundToggleRegions[1]);
        // A missing key counts as on.
        soundToggle.setChecked(Layout.preferences.getBoolean("sound_on", true));
        soundToggle.setAction(new Action() {
            @Override
            public boolean act(float delta) {
                soundToggle.setChecked(!soundToggle.checked);
                Layout.preferences.putBoolean("sound_on", soundToggle.checked);
                // flush writes the change to storage so it survives a restart.
                Layout.preferences.flush();
                return true;
            }
        });
        soundToggle.setPosition(100 * Layout.scale, 150 * Layout.scale);

        final ToggleButton musicToggle = new ToggleButton(Assets.musicToggleRegions[0], Assets.musicToggleRegions[1]);
        musicToggle.setChecked(Layout.preferences.getBoolean("music_on", true));

        musicToggle.setAction(new Action() {
            @Override
            public boolean act(float delta) {
                musicToggle.setChecked(!musicToggle.checked);
                Layout.preferences.putBoolean("music_on", musicToggle.checked);
                // Music changes only when its playing state differs from the new setting, so
                // repeated toggles never restart a track that is already playing.
                if (musicToggle.checked) {
                    if (!Assets.bgMusic.isPlaying()) {
                        Assets.bgMusic.setLooping(true);
                        Assets.bgMusic.play();
                    }
                } else {
                    if (Assets.bgMusic.isPlaying()) {
                        Assets.bgMusic.pause();
                        Assets.bgMusic.stop();
                    }
                }

                Layout.preferences.flush();
                return true;
            }
        });
        // Sound, music and help sit in one row at the sound toggle's height, each 10 scaled units
        // to the right of the one before.
        musicToggle.setPosition(soundToggle.getRight() + 10 * Layout.scale, soundToggle.getY());

        ImageButton helpButton = new ImageButton(Assets.helpRegion);
        helpButton.setPosition(musicToggle.getRight() + 10 * Layout.scale, soundToggle.getY());
        helpButton.setAction(new Action() {
            @Override
            public boolean act(float delta) {
                stage.addActor(new PagedScroller());
                return true;
            }
        });

        stage.addActor(soundToggle);
        stage.addActor(musicToggle);
        stage.addActor(helpButton);

        stage.setKeyListener(new KeyStage.KeyDownListener() {
            @Override
            public void keyDownAction(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    // findActor searches all descendants by name, so back closes one help_dialog
                    // actor per press before falling through to the exit dialog.
                    if (stage.getRoot().findActor("help_dialog") != null) {
                        stage.getRoot().findActor("help_dialog").remove();
                    } else {
                        BubbleShootSaga.myRequestHandler.showExitDialog();
                    }
                }
            }
        });

        if (BubbleShootSaga.myRequestHandler.getPendingDialogId() > 0) {
            stage.addActor(DialogFactory.create(BubbleShootSaga.myRequestHandler.getPendingDialogId()));
            // Resetting the id to -1 keeps the dialog from reappearing on the next show.
            BubbleShootSaga.myRequestHandler.setPendingDialogId(-1L);
        }
        // Input has to point at the new stage, since the previous one was disposed in hide.
        Gdx.input.setInputProcessor(stage);
        Utilities.playBgMusic(Assets.bgMusic);
    }
}
