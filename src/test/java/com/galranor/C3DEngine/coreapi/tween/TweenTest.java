/*
 * Checks that Tween.to animates an Object3dContainer, a ButtonItem and a plain value target, with
 * each drawn frame advancing the tween by main-looper time. A finished tween calls its hooks in
 * the order start, complete, complete runnable. A killed tween calls only kill and the kill
 * runnable. A delayed tween reads its start value only when the delay fires. The file also checks
 * pause and resume, and a curved path whose swing shrinks or grows and can be turned over.
 */
package com.galranor.C3DEngine.coreapi.tween;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.GLHost;
import com.galranor.C3DEngine.coreapi.primitives.Object3dContainer;
import com.galranor.C3DEngine.coreapi.primitives.button.Button;
import com.galranor.C3DEngine.coreapi.primitives.button.ButtonItem;
import com.galranor.C3DEngine.coreapi.tween.TweenTarget.ValueTweenTarget;
import com.galranor.C3DEngine.coreapi.tween.special.curve.CurveTweenParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TweenTest {
	/**
	 * JUnit builds a new instance for each test, so every test gets its own engine and targets;
	 * tearDown destroys the engine.
	 */
	private final Engine engine = GLHost.start(1080, 1920);
	private final Object3dContainer o = new Object3dContainer(engine);
	private final ButtonItem it = new Button(engine, 1, 16, 64).getItem(0);
	private final ValueTweenTarget v = new ValueTweenTarget();
	private static final EasingMethod LINEAR = Easing.LINEAR_EASE_NONE;

	/**
	 * Records which hooks ran and in what order, the last eased value, the last raw progress, and
	 * how many updates arrived.
	 */
	static class Rec extends TweenParam {
		List<String> log = new ArrayList<>();
		float update = -1, progress = -1;
		int updates;

		Rec(EasingMethod ease) {
			setEase(ease);
			setCompleteRunnable(() -> log.add("runnable"));
			setOnKillRunnable(() -> log.add("killRunnable"));
		}

		public void onStart() { log.add("start"); }
		public void onUpdate(float f) { update = f; updates++; }
		public void onProgress(float f) { progress = f; }
		public void onComplete() { log.add("complete"); }
		public void onKill() { log.add("kill"); }
	}

	@After
	public void tearDown() {
		engine.destroy();
	}

	private static void eq(double expected, double actual) {
		assertEquals(expected, actual, 1e-3);
	}

	/**
	 * Advances the looper clock, then draws a frame so the tweens see the new time.
	 */
	private void step(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		GLHost.frame(engine);
	}

	@Test
	public void toMovesAnObjectAButtonItemAndAValue() {
		Rec po = new Rec(null), pi = new Rec(null), pv = new Rec(null);
		po.setX(100);
		po.setRotationZ(90);
		po.setScaleY(3);
		po.setAlpha(0);
		pi.setY(50);
		pi.setAlpha(0);
		it.heightPX(10);
		Tween.to(o, 1000, po);
		Tween.to(it, 1000, pi);
		Tween.to(v, 1000, pv);
		GLHost.frame(engine);
		step(500);
		// default EASE_OUT: 0.75 at half time
		eq(75, o.position().x);
		eq(67.5, o.rotation().z);
		eq(2.5, o.scale().y);
		// Alpha 255 → 0 at 0.75 leaves 63.75. The container stores 64, while the item keeps the
		// fraction.
		assertEquals(64, o.alpha());
		eq(37.5, it.position.y);
		eq(63.75, it.alpha);
		// The item's corner follows its position, offset by half its 10 px height.
		eq(37.5 - 5, it.sourcePosition1.y);
		// update reports the eased value and progress the raw elapsed fraction.
		assertEquals(0.75, pv.update, 1e-4);
		assertEquals(0.5, pv.progress, 1e-4);
		step(500);
		assertEquals(100, o.position().x, 0);
		assertEquals(0, o.alpha());
		assertEquals(50, it.position.y, 0);
		assertEquals(1, pv.update, 0);
		for (Rec p : new Rec[]{po, pi, pv}) {
			assertEquals(asList("start", "complete", "runnable"), p.log);
		}
		assertNull(o.getTweenChild());
		assertNull(it.getTweenChild());
		assertNull(v.getTweenChild());
		step(100);
		// Three updates come from the first frame and the two steps; frames after completion add
		// none.
		assertEquals(3, pv.updates);
	}

	@Test
	public void otherEasingTimeZeroAndDelayReadingTheStartWhenItFires() {
		Rec pv = new Rec(LINEAR), pn = new Rec(null), po = new Rec(LINEAR), pe = new Rec(Easing.EXPO_EASE_OUT);
		Tween.to(v, 1000, pv);
		Tween.to(new ValueTweenTarget(), 500, pe);
		// time 0 ends at once, without a frame
		Tween.to(it, 0, pn);
		assertEquals(asList("start", "complete", "runnable"), pn.log);
		assertNull(it.getTweenChild());
		po.setX(100);
		po.setTimeout(200);
		Tween.to(o, 1000, po);
		// The start value changes during the delay. 70 at half time shows the tween begins from
		// 40, not 0: 40 + 0.5 × 60.
		o.position().x = 40;
		GLHost.frame(engine);
		step(150);
		assertEquals(0.15, pv.update, 1e-4);
		assertEquals(asList(), po.log);
		// While a tween is waiting to start, frames keep coming in render mode 1.
		assertEquals(1, engine.getGLConentView().getRenderMode());
		step(50);
		GLHost.frame(engine);
		step(500);
		// A zero-length tween delivers exactly one update.
		assertEquals(1, pn.updates);
		assertEquals(asList("start"), po.log);
		eq(70, o.position().x);
		// the last update is 1, where Expo falls short
		assertEquals(1, pe.update, 0);
	}

	@Test
	public void killRunsKillHooksOnlyAndCancelsADelayedStart() {
		Rec p = new Rec(LINEAR), d = new Rec(null);
		p.setX(100);
		Tween.to(o, 1000, p);
		GLHost.frame(engine);
		step(500);
		// The tween stops at its linear halfway value of 50 and never completes.
		Tween.killTween(o);
		step(1000);
		eq(50, o.position().x);
		assertEquals(asList("start", "kill", "killRunnable"), p.log);
		assertNull(o.getTweenChild());
		d.setX(0);
		d.setTimeout(100);
		Tween.to(o, 1000, d);
		// Killed before its delay fired: start never runs and x keeps 50 instead of reaching 0.
		Tween.killTween(o);
		step(200);
		step(1000);
		eq(50, o.position().x);
		assertEquals(asList("kill", "killRunnable"), d.log);
	}

	@Test
	public void pauseTweenStopsTheClockUntilResumeTween() {
		Rec p = new Rec(LINEAR);
		Tween.to(v, 1000, p);
		GLHost.frame(engine);
		step(250);
		// resuming a running tween does not register it twice
		Tween.resumeTween(v);
		step(0);
		// Two steps plus the first frame give 3 updates; the extra resume does not add a second
		// update per frame.
		assertEquals(3, p.updates);
		Tween.pauseTween(v);
		// Paused time is not counted: progress stays at 0.25, and after resuming, 250 ms more
		// gives 0.5.
		step(5000);
		assertEquals(0.25, p.progress, 1e-4);
		assertEquals(3, p.updates);
		Tween.resumeTween(v);
		step(250);
		assertEquals(0.5, p.progress, 1e-4);
		// paused from inside a step, by another tween's end
		Rec q = new Rec(LINEAR);
		q.setCompleteRunnable(() -> Tween.pauseTween(v));
		Tween.to(o, 100, q);
		GLHost.frame(engine);
		// q ends at 100 ms and pauses v, which then holds at 0.6 through 5 s. After resuming, 400
		// ms finish it.
		step(100);
		step(5000);
		assertEquals(0.6, p.progress, 1e-4);
		Tween.resumeTween(v);
		step(400);
		assertEquals(asList("start", "complete", "runnable"), p.log);
		step(0);
		// With no tweens left, rendering falls back to mode 0.
		assertEquals(0, engine.getGLConentView().getRenderMode());
	}

	@Test
	public void curvePathSwingsAcrossTheLineAndEndsOnTheTarget() {
		// CurveTweenParam is given its target, 1 and 100.
		CurveTweenParam c = new CurveTweenParam(o, 1, 100), ci = new CurveTweenParam(it, 1, 100);
		c.setX(200);
		c.setY(0);
		c.setEase(LINEAR);
		Tween.to(o, 1000, c);
		// along y the path turns 90 degrees counter-clockwise
		ci.setX(0);
		ci.setY(200);
		ci.setEase(LINEAR);
		Tween.to(it, 1000, ci);
		// dx and dy hold the corner's offset from the item's position. The asserts check that this
		// offset is kept throughout the path.
		float dx = it.sourcePosition1.x - it.position.x, dy = it.sourcePosition1.y - it.position.y;
		GLHost.frame(engine);
		step(250);
		eq(it.position.x + dx, it.sourcePosition1.x);
		eq(it.position.y + dy, it.sourcePosition1.y);
		// At a quarter of the way, x is 50 and the swing off the line is 100 × sin(π/4) × 0.75,
		// where 0.75 is 1 - 0.25 for the shrinking swing.
		float swing = (float) (Math.sin(Math.PI / 4) * 100 * 0.75);
		eq(50, o.position().x);
		eq(swing, o.position().y);
		eq(-swing, it.position.x);
		eq(50, it.position.y);
		// growing swing, turned over
		c.rangeDecrease(false);
		c.overturn(true);
		// At 0.75 the growing swing factor is also 0.75 and sin(3π/4) equals sin(π/4). Turned
		// over, the offset comes out negative.
		step(500);
		eq(150, o.position().x);
		eq(-swing, o.position().y);
		step(250);
		// At the end the swing is gone and both objects sit on their targets.
		eq(200, o.position().x);
		eq(0, o.position().y);
		eq(200, it.position.y);
		eq(200 + dy, it.sourcePosition1.y);
		eq(dx, it.sourcePosition1.x);
	}
}
