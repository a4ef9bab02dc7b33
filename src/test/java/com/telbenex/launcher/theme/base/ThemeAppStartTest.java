/*
 * Drives app start-up under Robolectric. The manifest's ThemeApplication registers itself with
 * ThemeApplicationProxy, installs CMInfocCommon as the infoc answerer and starts attribution.
 * Setting up ThemeActivity puts the engine's GL view into the content frame. GLHost.surface stands
 * in for the GL thread's surface creation and fires the engine listeners. The activity's pause and
 * resume switch the engine state, and destroy clears the Engine singleton.
 */
package com.telbenex.launcher.theme.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.appsflyer.AppsFlyerLib;
import com.cm.depends.CMInfocCommon;
import com.cm.kinfoc.base.InfocCommonBase;
import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.GLHost;
import com.galranor.C3DEngine.core.CanvasInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ThemeAppStartTest {

    @Test
    public void applicationThenActivityStartTheEngine() {
        ThemeApplication app = (ThemeApplication) RuntimeEnvironment.getApplication();
        assertSame(app, ThemeApplicationProxy.getApplication());
        assertTrue(InfocCommonBase.getInstance() instanceof CMInfocCommon);
        // attribution started (AppsFlyerUtilTest checks what init hands on)
        assertSame(app, AppsFlyerLib.getInstance().application);
        assertEquals("com.telbenex.launcher.theme", app.getPackageName());

        ActivityController<ThemeActivity> controller = Robolectric.buildActivity(ThemeActivity.class).setup();
        Engine engine = Engine.getInstance();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertSame(engine.getGLConentView(), content.getChildAt(0));
        // The raw screen width is filled in by the activity start, before any surface exists.
        assertTrue(CanvasInfo.SCREEN_RAW_WIDTH > 0);

        AtomicInteger inits = new AtomicInteger();
        // Each added listener fires once when the surface is created, so two listeners give a
        // count of 2.
        engine.addListener(inits::incrementAndGet);
        engine.addListener(inits::incrementAndGet);
        GLHost.surface(engine, 1080, 1920);
        assertEquals(2, inits.get());
        // The surface size passed to GLHost, 1080 wide, becomes the canvas width.
        assertEquals(1080, CanvasInfo.SCREEN_WIDTH);

        controller.pause();
        assertFalse(engine.getEngineState());
        controller.resume();
        assertTrue(engine.getEngineState());
        controller.pause().stop().destroy();
        // After destroy, Engine.getInstance() returns null, so later code must not hold on to the
        // old engine.
        assertEquals(null, Engine.getInstance());
    }
}
