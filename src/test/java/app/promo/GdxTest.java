/*
 * Builds the libGDX environment every UI test shares. A one-time class setup starts the headless
 * backend, swaps GL for a Mockito mock whose shaders compile and link, and pins the screen size
 * and frame time. Before each test, the stored preferences, the save file and the static
 * Utilities.info are wiped, and a fresh game is created with a mocked handler and mocked audio.
 * The helpers turn an actor into a screen-space touch and step the game's render, which the
 * subclasses combine to drive screens.
 */
package app.promo;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.sevenstar.bubbleshootsaga2.BubbleShootSaga;
import com.sevenstar.bubbleshootsaga2.IActivityRequestHandler;
import com.sevenstar.bubbleshootsaga2.Utilities;
import java.nio.IntBuffer;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Starts the game as the launcher does, on libGDX's headless backend with a mocked GL and a
 * 480 x 800 screen, and with a new save and preferences for each test.
 */
public abstract class GdxTest {
    /**
     * Recreated for every test, so subclasses can verify calls on it without counting calls from
     * earlier tests.
     */
    IActivityRequestHandler handler;
    BubbleShootSaga game;

    @BeforeClass
    public static void startBackend() {
        // The backend is static and outlives one test class, so later classes reuse the first
        // setup, including its GL mock and fixed graphics.
        if (Gdx.app != null) {
            return;
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = ".prefs/tests/";
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // A Mockito mock returns 0 for every int, and a zero shader or program handle counts as a
        // failed create, so both are stubbed to handle 1.
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // The status queries write into the IntBuffer passed third, at index 0. Putting 1 there
        // makes compile and link report success.
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        // Both fields point at one mock, so a check such as never glUseProgram(1) on Gdx.gl sees
        // every draw made with the stubbed program.
        Gdx.gl = Gdx.gl20 = gl;
        // A fixed 480 x 800 size, against which the tests compute touch points and expect a layout
        // scale of 1.
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 480;
            }

            @Override
            public int getHeight() {
                return 800;
            }

            @Override
            public float getDeltaTime() {
                // A constant step ties frames to time: 300 renders are 5 seconds.
                return 1 / 60f;
            }
        };
    }

    @Before
    public void startGame() {
        // Clear and flush together, so toggles stored by one test never reach the next.
        Gdx.app.getPreferences("bubbleshootsaga2").clear();
        Gdx.app.getPreferences("bubbleshootsaga2").flush();
        Gdx.files.local("gameinfo.json").delete();
        // The static save is dropped with its file, so create() builds a fresh one instead of
        // keeping the last test's object.
        Utilities.info = null;
        handler = mock(IActivityRequestHandler.class);
        // Mockito would return 0L. The tests use -1 as "no pending dialog", and
        // pendingDialogIsShownOnce stubs 1 instead.
        when(handler.getPendingDialogId()).thenReturn(-1L);
        game = new BubbleShootSaga(handler);
        game.create();
        // Set after create() so they replace whatever it loaded. bgMusic and menuMusic share one
        // mock, so a verify on either counts calls through both.
        Assets.clickSound = mock(Sound.class);
        Assets.bounceSound = mock(Sound.class);
        Assets.bgMusic = Assets.menuMusic = mock(Music.class);
        Assets.mapMusic = mock(Music.class);
    }

    /** Presses and releases the middle of the actor, then lets the stage act once. */
    static void click(Actor actor) {
        // Acting with a zero delta runs the actions the click queued, without advancing any
        // timers.
        press(actor).act(0);
    }

    /** Presses and releases the middle of the actor, and returns its stage. */
    static Stage press(Actor actor) {
        Stage stage = actor.getStage();
        // Stage.touchDown takes screen coordinates with y pointing down. For a stage filling the
        // 480 x 800 screen, stage point (50, 100) becomes screen (50, 700).
        Vector2 point = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // Pointer 0 and button 0, released at the same point, so listeners see a complete click
        // over the actor.
        stage.touchDown((int) point.x, (int) point.y, 0, 0);
        stage.touchUp((int) point.x, (int) point.y, 0, 0);
        return stage;
    }

    /** Taps the actor and renders one frame, so that its action runs in the screen's render. */
    void tap(Actor actor) {
        press(actor);
        // Drops GL calls recorded so far, so a verify afterwards sees only the frame rendered
        // next.
        clearInvocations(Gdx.gl);
        render(1);
    }

    /** Lets the screen run for the given number of frames. */
    void render(int frames) {
        for (int i = 0; i < frames; i++) {
            game.render();
        }
    }
}
