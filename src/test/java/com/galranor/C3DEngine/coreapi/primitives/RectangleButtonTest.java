/*
 * Checks that a touch down inside a RectangleButton switches the background rectangle's colour in
 * place to the pressed colour. The matching up restores the normal colour and calls onClick once.
 * A cancel restores the colour without a click. The colour is read once by reflection, and later
 * changes show through the same Color4 object.
 */
package com.galranor.C3DEngine.coreapi.primitives;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.GLHost;
import com.galranor.C3DEngine.api.element.Color4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RectangleButtonTest {

	@Test
	public void tapSwapsTheColourOnDownAndUpAndClicksOnce() throws Exception {
		Engine engine = GLHost.start(1080, 1920);
		int[] clicks = new int[1];
		// The normal colour is blue (0xFF0000FF) and the pressed colour is red (0xFFFF0000), so
		// the test only needs to check the r and b channels.
		RectangleButton button = new RectangleButton(engine, 200, 100, 0xFF0000FF, 0xFFFF0000) {
			@Override
			public void onClick() {
				clicks[0]++;
			}
		};
		engine.getRootContainer().addChild(button);
		GLHost.frame(engine);
		// the colour the background rectangle draws with
		Field f = Object3d.class.getDeclaredField("mDefaultColor");
		f.setAccessible(true);
		Color4 colour = (Color4) f.get(button.children().get(0));
		long t = SystemClock.uptimeMillis();
		// Point (560, 940) is 20 px off the centre of the 1080x1920 screen, inside the 200x100
		// button drawn there.
		engine.getGLConentView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 560, 940, 0));
		assertEquals(255, colour.r);
		assertEquals(0, colour.b);
		assertEquals(0, clicks[0]);
		engine.getGLConentView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 560, 940, 0));
		assertEquals(0, colour.r);
		assertEquals(255, colour.b);
		assertEquals(1, clicks[0]);
		// a cancelled press ends without a click
		engine.getGLConentView().dispatchTouchEvent(MotionEvent.obtain(t + 1000, t + 1000, MotionEvent.ACTION_DOWN, 560, 940, 0));
		assertEquals(255, colour.r);
		engine.getGLConentView().dispatchTouchEvent(MotionEvent.obtain(t + 1000, t + 1050, MotionEvent.ACTION_CANCEL, 560, 940, 0));
		assertEquals(0, colour.r);
		assertEquals(255, colour.b);
		assertEquals(1, clicks[0]);
		engine.destroy();
	}
}
