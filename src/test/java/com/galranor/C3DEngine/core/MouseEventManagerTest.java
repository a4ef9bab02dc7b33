/*
 * Sends touch events through the engine's GL view and records, in order, which MouseEventListener
 * callbacks the hit rectangle gets. The rectangle covers x 440 to 640 and y 860 to 1060 on a
 * 1080×1920 screen, every touch is at y 960, and the main looper's clock is moved by hand so
 * timeouts can run.
 */
package com.galranor.C3DEngine.core;

import static android.view.MotionEvent.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.GLHost;
import com.galranor.C3DEngine.coreapi.mouse.MouseEventListener;
import com.galranor.C3DEngine.coreapi.primitives.Rectangle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MouseEventManagerTest {
	private Engine engine;
	private final List<String> log = new ArrayList<>();
	private long downTime;

	@Before
	public void setUp() {
		engine = GLHost.start(1080, 1920);
		// 200x200 at the screen centre (540, 960)
		Rectangle r = new Rectangle(engine, 200, 200);
		// The rectangle gets its bounding box here and one drawn frame at the end of setUp, as hit
		// tests use drawn objects only.
		r.calAABB();
		r.setMouseEventListener(new MouseEventListener(r) {
			public void onDown(MotionEvent e) { log.add("down"); }
			public void onUp(MotionEvent e) { log.add("up"); }
			public void onSingleUp(MotionEvent e) { log.add("singleUp"); }
			public void onShowPress(MotionEvent e) { log.add("show"); }
			public void onSingleTapUp(MotionEvent e) { log.add("tapUp"); }
			public void onSingleTapConfirmed(MotionEvent e) { log.add("tapOk"); }
			public void onDoubleTap(MotionEvent e) { log.add("double"); }
			public void onLongPress(MotionEvent e) { log.add("long"); }
			public void onLongRelease(MotionEvent e) { log.add("longUp"); }
			public void onMove(MotionEvent d, MotionEvent e) { log.add("move" + (int) d.getX() + ">" + (int) e.getX()); }
			public void onScroll(MotionEvent d, MotionEvent e, float dx, float dy) { log.add("scroll" + (int) dx); }
			public void onFling(MotionEvent d, MotionEvent e, float vx, float vy) { log.add("fling" + (vx > 0)); }
			public void onPointer2Down(MotionEvent e) { log.add("p2down"); }
			public void onPointer2Up(MotionEvent e) { log.add("p2up"); }
		});
		engine.getRootContainer().addChild(r);
		GLHost.frame(engine);
	}

	@After
	public void tearDown() {
		engine.destroy();
	}

	private void touch(int action, float x) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN starts a new down time; later events reuse it so they belong to the
		// same gesture.
		downTime = action == ACTION_DOWN ? now : downTime;
		engine.getGLConentView().dispatchTouchEvent(obtain(downTime, now, action, x, 960, 0));
	}

	private void twoPointers(int action) {
		PointerProperties[] props = {new PointerProperties(), new PointerProperties()};
		props[1].id = 1;
		PointerCoords[] coords = {new PointerCoords(), new PointerCoords()};
		coords[0].x = coords[1].x = 540;
		coords[0].y = coords[1].y = 960;
		// Two pointers at the same spot, the second with id 1 and with pointer index 1 packed into
		// the action.
		engine.getGLConentView().dispatchTouchEvent(obtain(downTime, SystemClock.uptimeMillis(),
				action | (1 << ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void expect(String... calls) {
		// Compares the whole log, so an extra or missing callback fails, then clears it for the
		// next step.
		assertEquals(Arrays.asList(calls), log);
		log.clear();
	}

	@Test
	public void gesturesReachTheTargetsListener() {
		touch(ACTION_DOWN, 540);
		touch(ACTION_UP, 540);
		// A tap reports down, up, singleUp and tapUp at once; tapOk waits until the double-tap
		// timeout has passed.
		expect("down", "up", "singleUp", "tapUp");
		idle(ViewConfiguration.getDoubleTapTimeout() + 10);
		expect("tapOk");

		touch(ACTION_DOWN, 540);
		touch(ACTION_UP, 540);
		idle(50);
		touch(ACTION_DOWN, 540);
		// A second down 50 ms after the first tap is a double tap, reported at that down.
		expect("down", "up", "singleUp", "tapUp", "down", "double");
		touch(ACTION_UP, 540);
		// Callbacks after the second up are cleared away, so this step checks nothing about them.
		idle(1000);
		log.clear();

		touch(ACTION_DOWN, 540);
		idle(ViewConfiguration.getLongPressTimeout() + 100);
		touch(ACTION_UP, 540);
		// Held past the long-press timeout, the press shows first, then long; the release reports
		// up and longUp, with no singleUp or tapUp.
		expect("down", "show", "long", "up", "longUp");
	}

	@Test
	public void movesSecondPointerAndTouchesBesideTheTarget() {
		touch(ACTION_DOWN, 540);
		idle(10);
		touch(ACTION_MOVE, 640);
		idle(10);
		touch(ACTION_UP, 640);
		// A 100 px move to the right gives a scroll distance of −100, previous x minus current;
		// the up then ends in a fling with positive x velocity.
		expect("down", "move540>640", "scroll-100", "up", "singleUp", "flingtrue");

		touch(ACTION_DOWN, 540);
		twoPointers(ACTION_POINTER_DOWN);
		twoPointers(ACTION_POINTER_UP);
		touch(ACTION_UP, 540);
		idle(1000);
		// With a second pointer in between, the release reports only up: no singleUp, tap or
		// fling.
		expect("down", "p2down", "p2up", "up");

		// the first down decides: beside the target nothing arrives, even moving onto it
		touch(ACTION_DOWN, 700);
		touch(ACTION_MOVE, 540);
		touch(ACTION_UP, 540);
		idle(1000);
		// The down at x 700 falls outside the 440 to 640 span, so no callback arrives for the
		// whole gesture.
		expect();
	}
}
