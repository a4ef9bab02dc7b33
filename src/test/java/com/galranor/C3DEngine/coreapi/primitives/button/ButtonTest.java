/*
 * Checks that a Button lays out its items as quads in one shared mesh. Each ButtonItem writes its
 * UVs, points and colours into that mesh at its own four point indices: three items give 12 points
 * and 6 faces. Touches reach only the item that was hit, and misses fall through to objects
 * beneath the button. With singleButton enabled the whole mesh becomes one target handled by the
 * button's own listener.
 */
package com.galranor.C3DEngine.coreapi.primitives.button;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.GLHost;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.coreapi.geometry.FloatList;
import com.galranor.C3DEngine.coreapi.mouse.MouseEventListener;
import com.galranor.C3DEngine.coreapi.primitives.Rectangle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ButtonTest {
	private Engine engine;
	private final List<String> log = new ArrayList<>();

	@Before
	public void setUp() {
		engine = GLHost.start(1080, 1920);
	}

	@After
	public void tearDown() {
		engine.destroy();
	}

	// the item's corners 1 to 4 in the list, n floats each
	private static float[] corners(FloatList list, ButtonItem it, int n) {
		// Corners are read in the order pointIndex1 to pointIndex4, n floats each, so the result
		// is 4×n floats long.
		float[] out = new float[4 * n];
		int[] idx = {it.pointIndex1, it.pointIndex2, it.pointIndex3, it.pointIndex4};
		for (int c = 0; c < 4; c++) {
			for (int k = 0; k < n; k++) {
				out[c * n + k] = list.buffer().get(idx[c] * n + k);
			}
		}
		return out;
	}

	private MouseEventListener listener(String name) {
		// the tap comes after the down that chose the item
		return new MouseEventListener(null) {
			public void onSingleTapUp(MotionEvent e) {
				log.add(name);
			}
		};
	}

	private void tap(float x) {
		long t = SystemClock.uptimeMillis();
		// Both events use screen row 960, the vertical centre of the 1080x1920 screen, so only x
		// picks the target.
		engine.getGLConentView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 960, 0));
		engine.getGLConentView().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 960, 0));
		// Idling the main looper lets anything the gesture posted run before the next tap or
		// assertion.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	@Test
	public void itemsWriteTheirQuadsIntoOneMesh() {
		// Three items use 16 px cells in a 128x64 texture.
		Button b = new Button(engine, 3, 16, 128, 64, null, true);
		assertEquals(12, b.points().size());
		assertEquals(6, b.faces().size());
		ButtonItem a = b.getItem(0), c = b.getItem(1), d = b.getItem(2);
		// grid cells x 2..5, y 1..2 of 16 px in 128x64, flipped vertically
		a.setTextureAll(2, 1, 3, 1);
		a.flipVertical(true);
		a.updateTextureMatrix();
		// u runs from 2×16/128 = 0.25 to 5×16/128 = 0.625, and v from 16/64 = 0.25 to 32/64 = 0.5.
		// With the vertical flip, corners 1 and 2 read v 0.25.
		assertArrayEquals(new float[]{.625f, .25f, .25f, .25f, .625f, .5f, .25f, .5f}, corners(b.uvs(), a, 2), 1e-6f);
		c.useCustomSpan(true);
		// the span is read in texture pixels: x 32..96 and y 32..48
		c.setCustomSpan(32, 32, 64, 16);
		c.flipHorizontal(true);
		c.updateTextureMatrix();
		// u runs from 32/128 = 0.25 to 96/128 = 0.75, and v from 32/64 = 0.5 to 48/64 = 0.75. The
		// horizontal flip puts u 0.25 on corner 1.
		assertArrayEquals(new float[]{.25f, .75f, .75f, .75f, .25f, .5f, .75f, .5f}, corners(b.uvs(), c, 2), 1e-6f);
		// size 40x20, x offset 10, scale x 2, moved to (100, 50)
		a.widthPX(40);
		a.heightPX(20);
		a.xOffsetPX(10);
		a.scale.x = 2;
		a.position.x = 100;
		a.position.y = 50;
		a.updatePointMatrix();
		// The offset is applied before scaling: x = (±20 + 10) × 2 + 100 gives 160 and 80, and y =
		// ±10 + 50 gives 40 and 60.
		assertArrayEquals(new float[]{160, 40, 0, 80, 40, 0, 160, 60, 0, 80, 60, 0}, corners(b.points(), a, 3), 1e-4f);
		// 20x10 turned 90 degrees counter-clockwise
		c.widthPX(20);
		c.heightPX(10);
		c.rotation.z = 90;
		c.updatePointMatrix();
		// The unrotated corners (10, -5), (-10, -5), (10, 5) and (-10, 5) map through (x, y) →
		// (-y, x).
		assertArrayEquals(new float[]{5, 10, 0, 5, -10, 0, -5, 10, 0, -5, -10, 0}, corners(b.points(), c, 3), 1e-4f);
		// hidden: a point at its position
		d.widthPX(20);
		d.heightPX(20);
		d.position.x = 300;
		d.updatePointMatrix();
		d.visible(false);
		// All four corners collapse onto the position (300, 0, 0).
		assertArrayEquals(new float[]{300, 0, 0, 300, 0, 0, 300, 0, 0, 300, 0, 0}, corners(b.points(), d, 3), 1e-4f);
		// colour premultiplied by item alpha at the draw
		a.color = new Color4(255, 0, 0, 255);
		a.alpha(127.5f);
		engine.getRootContainer().addChild(b);
		GLHost.frame(engine);
		// An item alpha of 127.5 is half of 255, so opaque red is written as (0.5, 0, 0, 0.5). The
		// untouched item c stays opaque white.
		assertArrayEquals(new float[]{.5f, 0, 0, .5f}, Arrays.copyOf(corners(b.vertices().colors(), a, 4), 4), 1e-4f);
		assertArrayEquals(new float[]{1, 1, 1, 1}, Arrays.copyOf(corners(b.vertices().colors(), c, 4), 4), 1e-4f);
	}

	@Test
	public void touchReachesOnlyTheHitItemUnlessSingleButton() {
		// a listener under the button covering the centre
		Rectangle under = new Rectangle(engine, 400, 400);
		under.calAABB();
		under.setMouseEventListener(listener("under"));
		engine.getRootContainer().addChild(under);
		Button b = new Button(engine, 2, 16, 64);
		for (int i = 0; i < 2; i++) {
			ButtonItem it = b.getItem(i);
			it.widthPX(80);
			it.heightPX(80);
			// Items cover x -140..-60 and 60..140, leaving a gap around the centre where only the
			// rectangle beneath can be hit.
			it.position.x = i == 0 ? -100 : 100;
			it.updatePointMatrix();
			it.setMouseEventListener(listener("item" + i));
		}
		engine.getRootContainer().addChild(b);
		GLHost.frame(engine);
		// Screen x maps to x - 540 here: 440 gives -100 (item 0) and 660 gives 120 (item 1).
		tap(540 - 100);
		tap(540 + 120);
		assertEquals(Arrays.asList("item0", "item1"), log);
		log.clear();
		tap(540);
		assertEquals(Arrays.asList("under"), log);
		log.clear();
		// single button: the whole mesh is hit and only the button's own listener is called
		b.singleButton(true);
		// The button's bounds are computed again so that the whole mesh, gap included, counts as
		// the hit area.
		b.calAABB();
		b.setMouseEventListener(listener("button"));
		tap(540);
		tap(540 - 100);
		assertEquals(Arrays.asList("button", "button"), log);
	}
}
