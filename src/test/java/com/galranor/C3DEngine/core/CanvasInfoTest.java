/*
 * Checks CanvasInfo's screen sizes, borders and scaling helpers, and DragDamping's overscroll and
 * fling values.
 */
package com.galranor.C3DEngine.core;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CanvasInfoTest {

	@Test
	public void sizesBordersAndDensity() {
		CanvasInfo.reset();
		CanvasInfo.satausBarHeight(60);
		// The odd width 1081 halves to 540; with a 60 px status bar the top border is 960 − 60 =
		// 900 and the canvas is 1920 − 60 = 1860 high, while the bottom stays at −960.
		CanvasInfo.size(1081, 1920);
		assertEquals(540, CanvasInfo.SCREEN_HALF_WIDTH);
		assertEquals(900, CanvasInfo.CANVAS_BORDER_TOP);
		assertEquals(-960, CanvasInfo.CANVAS_BORDER_BOTTOM);
		assertEquals(1860, CanvasInfo.CANVAS_HEIGHT);
		assertTrue(CanvasInfo.isVerticalMode);
		CanvasInfo.size(800, 800);
		// Equal sides do not count as vertical.
		assertFalse(CanvasInfo.isVerticalMode);
		CanvasInfo.XHD_SCALE = 1.5f;
		assertEquals(8, CanvasInfo.xxhdpiInteger(5));
		assertEquals(-6, CanvasInfo.xxhdpiInteger(-5));
		CanvasInfo.ENGINE_DENSITY = 2;
		// dp multiplies by ENGINE_DENSITY: 3 × 2 = 6.
		assertEquals(6, CanvasInfo.dp(3), 0);
		CanvasInfo.initScreenRawSize(Robolectric.buildActivity(Activity.class).setup().get());
		assertTrue(CanvasInfo.SCREEN_RAW_WIDTH > 0);
		assertTrue(CanvasInfo.SCREEN_RAW_WIDTH <= CanvasInfo.SCREEN_RAW_HEIGHT);
	}

	@Test
	public void dragDampingStretchesPastTheBounds() {
		CanvasInfo.size(1080, 1920);
		// Past the upper bound 0, an overshoot of 540 stretches to about 318, less than the drag.
		assertEquals(318.198f, DragDamping.getTargetValue(540, 0, -100, 450), 1e-3f);
		// The stretch never goes more than 450 past a bound: −5000 stops at −100 − 450.
		assertEquals(-550, DragDamping.getTargetValue(-5000, 0, -100, 450), 1e-3f);
		assertEquals(-50, DragDamping.getTargetValue(-50, 0, -100, 450), 0);
		// A zero stretch limit passes the value through unchanged.
		assertEquals(540, DragDamping.getTargetValue(540, 0, -100, 0), 0);
		assertEquals(0.22627f, DragDamping.getTargetValueForDesktop(0.5f), 1e-4f);
		assertEquals(400, DragDamping.getFlingTargetX(100, 1500), 0);
		// The same fling gives +400 in x and −400 in y.
		assertEquals(-400, DragDamping.getFlingTargetY(100, 1500), 0);
	}
}
