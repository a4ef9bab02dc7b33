/*
 * Drives an Engine's renderer by hand from the test thread, which thereby acts as the GL thread;
 * the GL arguments are passed as null.
 */
package com.galranor.C3DEngine;

import org.robolectric.RuntimeEnvironment;

/**
 * Plays the GL thread's part for tests: Robolectric's GLSurfaceView never draws.
 */
public final class GLHost {

    public static Engine start(int width, int height) {
        Engine engine = new Engine(RuntimeEnvironment.getApplication());
        surface(engine, width, height);
        return engine;
    }

    public static void surface(Engine engine, int width, int height) {
        // Created before changed, in the order a GLSurfaceView calls them.
        engine.getRenderer().onSurfaceCreated(null, null);
        engine.getRenderer().onSurfaceChanged(null, width, height);
    }

    public static void frame(Engine engine) {
        engine.getRenderer().onDrawFrame(null);
    }
}
