/*
 * Checks that an ImageView's picture becomes a GL texture only when a frame is drawn. The texture
 * id is 0 until then, and the size (32x32 here) is read from the bitmap. onLoad fires once per
 * upload. recycle clears the id, and the next frame uploads the picture again.
 */
package com.galranor.C3DEngine.coreapi.primitives;

import static org.junit.Assert.*;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.GLHost;
import com.galranor.C3DEngine.api.element.TextureElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageViewTest {

	@Test
	public void pictureBecomesTextureAtFirstDrawAndRecycleFreesIt() {
		Engine e = GLHost.start(1080, 1920);
		final int[] loads = {0};
		ImageView iv = new ImageView(e) {
			@Override
			public void onLoad(TextureElement texture) {
				loads[0]++;
			}
		};
		iv.setImageResource(android.R.drawable.ic_menu_add);
		e.getRootContainer().addChild(iv);
		TextureElement t = iv.textures().get(0);
		assertEquals(0, t.id);
		GLHost.frame(e);
		assertNotEquals(0, t.id);
		assertEquals(32, t.width);
		assertEquals(32, t.height);
		// A second frame must not upload again, so onLoad still counts 1.
		GLHost.frame(e);
		assertEquals(1, loads[0]);
		iv.recycle();
		assertEquals(0, t.id);
		GLHost.frame(e);
		assertEquals(2, loads[0]);
		assertNotEquals(0, t.id);
	}
}
