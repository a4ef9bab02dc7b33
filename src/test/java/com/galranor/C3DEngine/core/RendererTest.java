/*
 * Checks how Renderer switches between on-request and continuous rendering, its fps sample, screen
 * capture to PNG and pixel readback, and lockView's swap of the scene matrix. ReadPixels replaces
 * GLES20.glReadPixels under Robolectric so that readback has known contents.
 */
package com.galranor.C3DEngine.core;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.GLHost;
import com.galranor.C3DEngine.common.renderer.MatrixStack;
import com.galranor.C3DEngine.coreapi.primitives.Object3dContainer;
import com.galranor.C3DEngine.coreapi.primitives.VirtualObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.IntBuffer;

@RunWith(RobolectricTestRunner.class)
public class RendererTest {

	/** Hands out a 2x2 frame: RGBA bytes as read into ints, bottom row first. */
	@Implements(GLES20.class)
	public static class ReadPixels {
		/**
		 * Four ints, two per row; each holds the bytes R, G, B, A read little-endian, so
		 * 0xFF332211 is red 0x11, green 0x22, blue 0x33.
		 */
		@Implementation
		protected static void glReadPixels(int x, int y, int w, int h, int format, int type, Buffer pixels) {
			((IntBuffer) pixels).put(new int[]{0xFF332211, 0xFF665544, 0xFF998877, 0xFFCCBBAA});
		}
	}

	private static int mode(Engine e) {
		// 0 is GLSurfaceView's on-request mode and 1 its continuous one.
		return e.getGLConentView().getRenderMode();
	}

	@Test
	public void framesRenderContinuouslyWhileAnAnimatedObjectIsDrawn() {
		Engine e = GLHost.start(1080, 1920);
		Object3dContainer group = new Object3dContainer(e);
		VirtualObject anim = new VirtualObject(e);
		anim.isAnimationObject = true;
		group.addChild(anim);
		e.getRootContainer().addChild(group);
		GLHost.frame(e);
		// An animation object drawn in the frame keeps rendering continuous.
		assertEquals(1, mode(e));
		// a hidden branch is not drawn: on request from then on
		group.visible(false);
		GLHost.frame(e);
		// A hidden group is not drawn, so its animation object no longer counts.
		assertEquals(0, mode(e));
		GLHost.frame(e);
		assertEquals(0, mode(e));
		group.visible(true);
		anim.invalidate();
		// invalidate on the animation object switches to continuous at once, before any frame.
		assertEquals(1, mode(e));
		GLHost.frame(e);
		assertEquals(1, mode(e));
		anim.isAnimationObject = false;
		GLHost.frame(e);
		// Once no drawn object animates, the next frame drops back to on-request.
		assertEquals(0, mode(e));
	}

	@Test
	public void fpsIsFramesOverTheSampleWindow() throws Exception {
		Engine e = GLHost.start(100, 100);
		Renderer r = e.getRenderer();
		r.logFps(true);
		GLHost.frame(e);
		GLHost.frame(e);
		// Two frames right after logging starts give 0 fps, as no sample window has closed yet.
		assertEquals(0, r.fps(), 0);
		Thread.sleep(1100);
		GLHost.frame(e);
		// Three frames over about 1.1 s must give between 1 and 3.
		assertTrue(r.fps() > 1 && r.fps() < 3);
	}

	@Test
	@Config(shadows = ReadPixels.class)
	public void screenCaptureAndLockView() throws Exception {
		Engine e = GLHost.start(2, 2);
		Renderer r = e.getRenderer();
		File f = new File(e.getContext().getFilesDir(), "screen.png");
		GLHost.frame(e);
		assertEquals(0, mode(e));
		r.saveScreenToFile();
		// saveScreenToFile only asks for the capture; nothing is on disk yet.
		assertFalse(f.exists());
		// an idle scene draws the frame that writes it
		assertEquals(1, mode(e));
		GLHost.frame(e);
		byte[] head = new byte[4];
		try (FileInputStream in = new FileInputStream(f)) {
			assertEquals(4, in.read(head));
		}
		// The first four bytes are the PNG signature.
		assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
		// written once per request
		assertTrue(f.delete());
		GLHost.frame(e);
		assertFalse(f.exists());

		// red and blue swapped into ARGB, GL's bottom row last
		Bitmap b = r.SavePixels(0, 0, 2, 2);
		// Rows are flipped and red and blue swapped: the first GL int 0xFF332211 comes out as
		// 0xFF112233 at the bottom-left pixel (0, 1).
		assertEquals(0xFF778899, b.getPixel(0, 0));
		assertEquals(0xFFAABBCC, b.getPixel(1, 0));
		assertEquals(0xFF112233, b.getPixel(0, 1));
		assertEquals(0xFF445566, b.getPixel(1, 1));

		float[] real = MatrixStack.rSceneMatrix;
		float[] before = real.clone();
		r.lockView(100, 50);
		// lockView puts a new array in place of the scene matrix and leaves the old one untouched
		// for unlockView.
		assertNotSame(real, MatrixStack.rSceneMatrix);
		assertFalse(java.util.Arrays.equals(before, MatrixStack.rSceneMatrix));
		// the eye moves, the plane z=0 stays where it was on screen
		float[] pt = {30, 20, 0, 1}, was = new float[4], is = new float[4];
		Matrix.multiplyMV(was, 0, before, 0, pt, 0);
		Matrix.multiplyMV(is, 0, MatrixStack.rSceneMatrix, 0, pt, 0);
		assertEquals(was[0] / was[3], is[0] / is[3], 1e-3f);
		assertEquals(was[1] / was[3], is[1] / is[3], 1e-3f);
		r.unlockView();
		// unlockView restores the very same array, with its values unchanged.
		assertSame(real, MatrixStack.rSceneMatrix);
		assertArrayEquals(before, real, 0);
	}
}
