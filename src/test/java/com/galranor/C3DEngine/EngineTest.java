/*
 * Exercises Engine's lifecycle with GLHost playing the GL thread: the first surface size sets the
 * camera and runs the listeners, pause and resume reach running tweens at the next frame, EGL
 * calls from the GL thread are posted to the main looper, and destroy clears the engine and stops
 * tweens. Time is the main looper's clock, moved by idleFor.
 */
package com.galranor.C3DEngine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.Matrix;
import android.os.Looper;

import com.galranor.C3DEngine.common.renderer.MatrixStack;
import com.galranor.C3DEngine.coreapi.tween.Easing;
import com.galranor.C3DEngine.coreapi.tween.Tween;
import com.galranor.C3DEngine.coreapi.tween.TweenParam;
import com.galranor.C3DEngine.coreapi.tween.TweenTarget.ValueTweenTarget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	private Engine engine;
	private float progress;

	@After
	public void tearDown() {
		engine.destroy();
	}

	private void step(long ms) {
		// Moves the main looper's clock forward by ms before drawing one frame, so tweens see that
		// much time pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		GLHost.frame(engine);
	}

	private ValueTweenTarget startTween() {
		TweenParam p = new TweenParam() {
			@Override
			public void onProgress(float f) {
				progress = f;
			}
		};
		// Linear easing makes progress equal the elapsed share of the 1000 ms tween, so 250 ms
		// reads as 0.25.
		p.setEase(Easing.LINEAR_EASE_NONE);
		ValueTweenTarget v = new ValueTweenTarget();
		Tween.to(v, 1000, p);
		// Drawn straight away, so the time idled after startTween accounts for all of the
		// progress.
		GLHost.frame(engine);
		return v;
	}

	@Test
	public void firstSurfaceSizeSetsCameraAndInitsEveryListener() {
		engine = new Engine(RuntimeEnvironment.getApplication());
		int[] calls = new int[2];
		engine.addListener(() -> calls[0]++);
		engine.addListener(() -> calls[1]++);
		GLHost.surface(engine, 1080, 1920);
		// Each listener has its own counter and is called once on the first surface.
		assertArrayEquals(new int[]{1, 1}, calls);
		// one scene unit per pixel: scene (540, 960) is the top-right corner
		float[] v = new float[4];
		// Scene (540, 960) maps to normalised device (1, 1), so the scene origin is the screen
		// centre and half of 1080 by 1920 reaches the edge.
		Matrix.multiplyMV(v, 0, MatrixStack.rSceneMatrix, 0, new float[]{540, 960, 0, 1}, 0);
		assertEquals(1, v[0] / v[3], 1e-4);
		assertEquals(1, v[1] / v[3], 1e-4);
		// nothing animates: render on request; a later size asks for a frame, no second init
		GLHost.frame(engine);
		// Render mode 0 is GLSurfaceView's on-request mode and 1 its continuous one.
		assertEquals(0, engine.getGLConentView().getRenderMode());
		engine.getRenderer().onSurfaceChanged(null, 1920, 1080);
		assertEquals(1, engine.getGLConentView().getRenderMode());
		assertArrayEquals(new int[]{1, 1}, calls);
	}

	@Test
	public void pauseAndResumeReachTweensAtTheNextFrame() {
		engine = GLHost.start(1080, 1920);
		ValueTweenTarget v = startTween();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		engine.onPause();
		// onPause only marks the request; the tween's command changes to 1 when the next frame
		// runs.
		assertEquals(0, v.getTweenChild().command);
		GLHost.frame(engine);
		assertEquals(1, v.getTweenChild().command);
		assertEquals(0.25f, progress, 1e-4);
		step(5000);
		assertEquals(0.25f, progress, 1e-4);
		engine.onResume();
		GLHost.frame(engine);
		assertEquals(0, v.getTweenChild().command);
		// paused time does not count
		step(250);
		// 250 ms before the pause plus 250 ms after the resume make 0.5 of 1000; the 5000 ms
		// between add nothing.
		assertEquals(0.5f, progress, 1e-4);
	}

	@Test
	public void eglCallsFromTheGLThreadGoToTheUIThreadAndDestroyStopsTweens() {
		engine = GLHost.start(1080, 1920);
		shadowOf(Looper.getMainLooper()).idle();
		// this thread is the GL thread (it ran onSurfaceCreated)
		engine.destoryEGL();
		// The call only posts work, so the main looper has a task waiting until it is idled.
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
		shadowOf(Looper.getMainLooper()).idle();
		engine.restoreEGL();
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
		shadowOf(Looper.getMainLooper()).idle();

		startTween();
		engine.destroy();
		assertNull(Engine.getInstance());
		assertNull(engine.getContext());
		assertFalse(engine.getEngineState());
		// After destroy, 500 ms and a frame leave progress at 0, so the tween never moved.
		step(500);
		assertEquals(0f, progress, 0);
	}
}
