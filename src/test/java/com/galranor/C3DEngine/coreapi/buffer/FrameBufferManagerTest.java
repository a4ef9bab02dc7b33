/*
 * Checks that the frame buffer manager creates buffers at the requested size with distinct ids,
 * and that each bind resets the projection to the bound buffer's aspect. Binds and unbinds pair up
 * like a stack: the two unbinds match the two binds, and a further unbind throws. The first unbind
 * already puts the projection back to the 1080x1920 screen, even though the first buffer was bound
 * beneath the second.
 */
package com.galranor.C3DEngine.coreapi.buffer;

import static org.junit.Assert.*;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.GLHost;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.common.renderer.MatrixStack;
import com.galranor.C3DEngine.core.CanvasInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameBufferManagerTest {

	/** Width over height of the current frustum. */
	private static float aspect() {
		// Element 5 holds the vertical scale and element 0 the horizontal scale, so their ratio is
		// width over height; a 256x128 buffer gives 2.
		return MatrixStack.rProjMatrix[5] / MatrixStack.rProjMatrix[0];
	}

	@Test
	public void nestedBindsDrawAtBufferSizeAndUnbindReturnsToTheScreen() {
		Engine e = GLHost.start(1080, 1920);
		FrameBufferManager m = e.getFrameBufferManager();
		FrameBufferElement a = m.createFrameBuffer(256, 128);
		FrameBufferElement b = m.createFrameBuffer(64, 64);
		assertEquals(256, a.width);
		assertEquals(128, a.height);
		assertNotEquals(a.frameBufferId, b.frameBufferId);
		TextureElement t = new TextureElement(7, false);
		m.bindFrameBufferTextureAndResetViewSize(a, t);
		assertEquals(2, aspect(), 1e-4f);
		// one pixel per unit at z 0: the near plane spans height / eye distance
		assertEquals(2 * 1800 * CanvasInfo.HD_SCALE / 128, MatrixStack.rProjMatrix[5], 1e-3f);
		m.bindFrameBufferTextureAndResetViewSize(b, t);
		// The 64x64 buffer is square, so the ratio is 1.
		assertEquals(1, aspect(), 1e-4f);
		m.unbindFrameBufferTextureAndResetSize();
		// The projection goes back to the screen, 1080/1920 = 0.5625, not to buffer a's ratio of
		// 2.
		assertEquals(1080 / 1920f, aspect(), 1e-4f);
		m.unbindFrameBufferTextureAndResetSize();
		// Two binds were matched by two unbinds, so this third unbind finds nothing left to pop.
		try {
			m.unbindFrameBufferTexture();
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
		m.deleteFrameBuffer(a);
	}
}
