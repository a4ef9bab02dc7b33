package com.telbenex.launcher.theme.base;

import android.app.Application;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.GLHost;
import com.galranor.C3DEngine.core.CanvasInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as a user would: the manifest's Application, then the launcher
 * Activity, then the GL thread's part (surface created, a phone-sized surface, a few frames).
 * Run with the README's start command; it prints what came of it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        Engine engine = Engine.getInstance();
        System.out.println("activity: " + activity.getClass().getName() + ", content: "
                + engine.getGLConentView().getClass().getSimpleName());
        engine.addListener(new Engine.EngineListener() {
            @Override
            public void onEngineInit() {
                System.out.println("engine initialised");
            }
        });
        GLHost.surface(engine, 1080, 1920);
        for (int i = 0; i < 3; i++) {
            GLHost.frame(engine);
        }
        System.out.println("surface: " + CanvasInfo.SCREEN_WIDTH + "x" + CanvasInfo.SCREEN_HEIGHT
                + ", canvas borders top " + CanvasInfo.CANVAS_BORDER_TOP + " bottom " + CanvasInfo.CANVAS_BORDER_BOTTOM);
        System.out.println("render mode: " + (engine.getGLConentView().getRenderMode() == 1 ? "continuous" : "on request"));
    }
}
