/*
 * Runs the game in a fixed 480 x 800 window, the base layout size, so Layout.setup gives scale 1,
 * and with resizing off the sizes read at create stay valid. It passes a DesktopRequestHandler as
 * the platform handler and swaps in an input whose key mapping reports Escape as the Back key.
 */
package com.sevenstar.bubbleshootsaga2;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import org.lwjgl.glfw.GLFW;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Bubble Shoot Saga 2");
        config.setWindowedMode(480, 800);
        config.setResizable(false);
        new Lwjgl3Application(new BubbleShootSaga(new DesktopRequestHandler()), config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                // Escape is the phone's Back key here.
                return new DefaultLwjgl3Input(window) {
                    @Override
                    public int getGdxKeyCode(int lwjglKeyCode) {
                        // Every other key goes through the default mapping.
                        return lwjglKeyCode == GLFW.GLFW_KEY_ESCAPE ? Input.Keys.BACK : super.getGdxKeyCode(lwjglKeyCode);
                    }
                };
            }
        };
    }
}
