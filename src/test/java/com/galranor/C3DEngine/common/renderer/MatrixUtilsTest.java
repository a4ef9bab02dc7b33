/*
 * Checks the order in which MatrixUtils applies rotations and its conversion between
 * android.graphics.Matrix and 4x4 GL matrices.
 */
package com.galranor.C3DEngine.common.renderer;

import static org.junit.Assert.*;

import android.opengl.Matrix;

import com.galranor.C3DEngine.api.element.Number3d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatrixUtilsTest {

	@Test
	public void rotationsApplyXThenYThenZAndCanvasMatricesRoundTrip() {
		float[] m = new float[16];
		Matrix.setIdentityM(m, 0);
		MatrixUtils.glTranslatef(m, 5, 0, 0);
		MatrixUtils.glRotatef(m, new Number3d(90, 0, 90));
		MatrixUtils.glScalef(m, 2, 2, 2);
		float[] v = new float[4];
		// scale, then Z turns x to y, then X turns y to z, then the move
		Matrix.multiplyMV(v, 0, m, 0, new float[]{1, 0, 0, 1}, 0);
		// Traced: (1, 0, 0) scaled is (2, 0, 0), Z 90 makes (0, 2, 0), X 90 makes (0, 0, 2), and
		// the move adds 5 to x.
		assertArrayEquals(new float[]{5, 0, 2, 1}, v, 1e-5f);

		android.graphics.Matrix c = new android.graphics.Matrix();
		c.setRotate(30);
		c.postTranslate(10, 20);
		// The canvas translation (10, 20) ends up in the GL matrix's translation slots 12 and 13.
		float[] gl = MatrixUtils.matrix3x3To4x4(c, new float[16]);
		// canvas y runs down, GL y up
		assertEquals(10, gl[12], 1e-5f);
		assertEquals(-20, gl[13], 1e-5f);
		android.graphics.Matrix back = new android.graphics.Matrix();
		// Converting back must restore all nine values within 1e-5.
		MatrixUtils.matrix4x4To3x3(gl, back);
		float[] a = new float[9], b = new float[9];
		c.getValues(a);
		back.getValues(b);
		assertArrayEquals(a, b, 1e-5f);
	}
}
