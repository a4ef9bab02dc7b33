/*
 * Checks that runnables posted for the GL thread run in the order they were posted, on the first
 * drawn frame at or after their delay. A runnable posted from inside a running one waits for a
 * later frame, and a cancelled runnable never runs. While delayed work is still waiting, the view
 * stays in render mode 1 so frames keep coming. It falls back to 0 once nothing is left.
 */
package com.galranor.C3DEngine.coreapi.manager;

import static org.junit.Assert.*;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.GLHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenderMessagerTest {

	@Test
	public void glRunnablesRunWhenDueInOrderAndKeepFramesComingWhileWaiting() {
		Engine engine = GLHost.start(1080, 1920);
		RenderMessager m = engine.getRenderMessager();
		List<String> log = new ArrayList<>();
		Runnable dropped = () -> log.add("dropped");
		m.postGLThreadRunnable(() -> log.add("later"), 100);
		m.postGLThreadRunnable(dropped, 50);
		m.postGLThreadRunnable(() -> {
			log.add("a");
			m.postGLThreadRunnable(() -> log.add("again"));
		});
		m.postGLThreadRunnable(() -> log.add("b"));
		// Cancelling before any frame has run removes the 50 ms entry, so "dropped" never shows up
		// in the log.
		m.cancelGLRunnable(dropped);
		// This first frame runs only the two undelayed runnables; "again" was queued while that
		// frame was running, so it waits for a later frame.
		GLHost.frame(engine);
		assertEquals(Arrays.asList("a", "b"), log);
		assertEquals(1, engine.getGLConentView().getRenderMode());
		GLHost.frame(engine);
		// At 99 ms the 100 ms runnable is not yet due, so it stays queued and rendering stays
		// continuous.
		ShadowSystemClock.advanceBy(Duration.ofMillis(99));
		GLHost.frame(engine);
		assertEquals(Arrays.asList("a", "b", "again"), log);
		assertEquals(1, engine.getGLConentView().getRenderMode());
		// The clock now reaches 100 ms, so the next frame runs "later" and empties the queue,
		// which returns the render mode to 0.
		ShadowSystemClock.advanceBy(Duration.ofMillis(1));
		GLHost.frame(engine);
		assertEquals(Arrays.asList("a", "b", "again", "later"), log);
		assertEquals(0, engine.getGLConentView().getRenderMode());
		engine.destroy();
	}
}
