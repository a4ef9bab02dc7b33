/*
 * Checks that a TextView draws its text into a bitmap, which becomes the child plane's texture at
 * the next frame. The plane is sized to that bitmap. The view's hit bounds cover the measured text
 * plus four margins, and the alignment setters move the plane by half its size plus a margin.
 * Changing the text only changes the texture at the following frame.
 */
package com.galranor.C3DEngine.coreapi.primitives;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.GLHost;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.coreapi.mouse.MouseEventListener;
import com.galranor.C3DEngine.coreapi.text.TextCreater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextViewTest {

	@Test
	public void planeTakesTheTextBitmapAndBoundsTheMeasuredTextWithMargins() {
		Engine e = GLHost.start(1080, 1920);
		TextView tv = new TextView(e);
		e.getRootContainer().addChild(tv);
		Rectangle plane = (Rectangle) tv.children().get(0);
		TextureElement t = plane.textures().get(0);
		tv.setText("Hello");
		tv.setMargin(10, 5, 20, 8);
		tv.setMouseEventListener(new MouseEventListener(tv) {});
		GLHost.frame(e);
		// A second TextCreater with default settings is the reference for the expected bitmap size
		// and the measured text width and height.
		TextCreater ref = new TextCreater();
		Bitmap b = ref.create("Hello");
		assertNotEquals(0, t.id);
		assertEquals(b.getWidth(), t.width);
		assertEquals(b.getHeight(), t.height);
		assertEquals(t.width, plane.width(), 0);
		assertEquals(t.height, plane.height(), 0);
		// The plane's first point lies on its +x edge, half the texture width from the centre.
		assertEquals(t.width / 2f, plane.points().buffer().get(0), 1e-4f);
		// centred: left margin 10, right 20, bottom 5, top 8
		float maxX = ref.width / 2f + 20, minX = -ref.width / 2f - 10, minY = -ref.height / 2f - 5;
		assertSame(tv, e.getRootContainer().getHittingTarget(maxX - 1, minY + 1));
		assertSame(tv, e.getRootContainer().getHittingTarget(minX + 1, 0));
		assertNull(e.getRootContainer().getHittingTarget(maxX + 1, 0));
		assertNull(e.getRootContainer().getHittingTarget(0, minY - 1));

		// Horizontal alignment shifts the plane centre by half the texture width plus the margin
		// on that side: 10 for one side, 20 for the other.
		tv.setHorizontalAlign(TextView.ALGIN_LEFT);
		assertEquals(t.width / 2f + 10, plane.position().x, 0);
		tv.setVerticalAlign(TextView.ALGIN_TOP);
		assertEquals(-t.height / 2f - 8, plane.position().y, 0);
		tv.setHorizontalAlign(TextView.ALGIN_RIGHT);
		assertEquals(-t.width / 2f - 20, plane.position().x, 0);
		// bounds given after the first draw reach the next hit test: right and top, margins 30 and 13
		tv.updateAABB();
		// After the plane moved to (-w/2 - 20, -h/2 - 8), the bounds extend 30 = 20 + 10 and 13 =
		// 8 + 5 past the text. A point 29 and 12 inside that corner is hit, while (1, -1) now
		// falls outside.
		assertSame(tv, e.getRootContainer().getHittingTarget(-ref.width - 29, -ref.height - 12));
		assertNull(e.getRootContainer().getHittingTarget(1, -1));

		tv.setText("Hello world");
		// setText alone leaves the old texture size in place until a frame is drawn.
		assertEquals(b.getWidth(), t.width);
		GLHost.frame(e);
		assertEquals(ref.create("Hello world").getWidth(), t.width);
		assertEquals(t.width, plane.width(), 0);
	}
}
