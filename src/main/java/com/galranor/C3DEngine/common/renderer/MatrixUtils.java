/*
 * Composes and converts transformation matrices held in float arrays in the column-major layout
 * used by android.opengl.Matrix. It also maps 3x3 android.graphics.Matrix values to and from 4x4
 * arrays. The conversions that take an android.graphics.Matrix wrap it in a y-axis flip on both
 * sides. All scratch and result arrays are static fields shared by every call.
 */
package com.galranor.C3DEngine.common.renderer;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.galranor.C3DEngine.api.element.Number3d;

/**
 * OpenGL Matrix Utils
 */
public class MatrixUtils {

	/** 计算时使用的临时矩阵  **/
	private static float[] mTemp = new float[32];
	
	private static float[] tempMatrix = new float[9];
	
	private static float[] tempMatrix2 = new float[16];
	
	private static float[] tempMatrix3 = new float[16];
	
	private static float[] tempMatrix4 = new float[9];
	
	/** 计算屏幕坐标 **/
	private static float[] calResultFloat4 = new float[]{0,0,0,1};
	private static float[] calVertexFloat = new float[]{0,0,0,1};
	private static int[] calViewportInt = new int[]{0,0,0,0};
	private static float[] calResultFloat2 = new float[]{0,0};
	
	private static final int MATRIX_SIZE = 16;
	
	public static void glRotatef(float[] mat, float angle, float x, float y, float z) {
		glRotatef(mat, mTemp, angle, x, y, z);
	}
	
	/**
	 * calMatrix needs 32 floats: the rotation fills 0..15 and a copy of mat fills 16..31, so
	 * multiplyMM never writes into one of its inputs. mat becomes old mat × R.
	 */
	public static void glRotatef(float[] mat, float[] calMatrix, float angle, float x, float y, float z) {
		Matrix.setRotateM(calMatrix, 0, angle, x, y, z);
		System.arraycopy(mat, 0, calMatrix, MATRIX_SIZE, MATRIX_SIZE);
		Matrix.multiplyMM(mat, 0, calMatrix, MATRIX_SIZE, calMatrix, 0);
	}
	
	public static void glRotatef(float[] mat, float[] calMatrix, Number3d rotation) {
		// Each call post-multiplies in turn, so the result is M·Rx·Ry·Rz.
		glRotatef(mat, calMatrix, rotation.x, 1f, 0, 0);
		glRotatef(mat, calMatrix, rotation.y, 0, 1f, 0);
		glRotatef(mat, calMatrix, rotation.z, 0, 0, 1f);
	}

	public static void glRotatef(float[] mat, Number3d rotation) {
		glRotatef(mat, mTemp, rotation);
	}

	public static void glTranslatef(float[] mat, float x, float y, float z) {
		Matrix.translateM(mat, 0, x, y, z);
	}

	public static void glScalef(float[] mat, float x, float y, float z) {
		Matrix.scaleM(mat, 0, x, y, z);
	}
	
	/**
	 * 转化为OpenGL适用的4x4矩阵
	 */
	public static float[] matrix3x3To4x4(android.graphics.Matrix matrix, float[] res) {
		android.graphics.Matrix invM = new android.graphics.Matrix();
		// Copying matrix into a fresh identity and then pre- and post-scaling y by -1 gives F·M·F
		// with F = diag(1,-1,1); a translation (10, 20) becomes (10, -20).
		invM.preConcat(matrix);
		invM.preScale(1, -1);
		invM.postScale(1, -1);
		
		float[] src = tempMatrix;
		invM.getValues(src);
		// getValues is row-major (scaleX, skewX, transX, skewY, scaleY, transY, perspective).
		// These values are placed column-major with translation in 12 and 13, z kept as identity
		// and perspective dropped.
		res[0] = src[0];
		res[1] = src[3];
		res[2] = 0;
		res[3] = 0;
		res[4] = src[1];
		res[5] = src[4];
		res[6] = 0;
		res[7] = 0;
		res[8] = 0;
		res[9] = 0;
		res[10] = 1;
		res[11] = 0;
		res[12] = src[2];
		res[13] = src[5];
		res[14] = 0;
		res[15] = 1;
		return res;
	}
	
	/**
	 * 转化为OpenGL适用的4x4矩阵
	 */
	public static void matrix3x3To4x4(float[] matrix33, float[] matrix44) {
		matrix44[0]  = matrix33[0];
		matrix44[1]  = matrix33[3];
		matrix44[2]  = 0;
		matrix44[3]  = 0;
		matrix44[4]  = matrix33[1];
		matrix44[5]  = matrix33[4];
		matrix44[6]  = 0;
		matrix44[7]  = 0;
		matrix44[8]  = 0;
		matrix44[9]  = 0;
		matrix44[10] = 1;
		matrix44[11] = 0;
		matrix44[12] = matrix33[2];
		matrix44[13] = matrix33[5];
		matrix44[14] = 0;
		matrix44[15] = 1;
	}

	/**
	 * 转化为3x3矩阵
	 */
	public static void matrix4x4To3x3(float[] matrix44, float[] matrix33) {
		matrix33[0] = matrix44[0];
		matrix33[1] = matrix44[4];
		matrix33[2] = matrix44[12];
		matrix33[3] = matrix44[1];
		matrix33[4] = matrix44[5];
		matrix33[5] = matrix44[13];
		matrix33[6] = 0;
		matrix33[7] = 0;
		matrix33[8] = 1;
	}
	
	public static void matrix4x4To3x3(float[] matrix, android.graphics.Matrix matrix2) {
		float[] invM = tempMatrix2;
		Matrix.setIdentityM(invM, 0);
		Matrix.scaleM(invM, 0, 1, -1, 1);
		
		float[] targetM = tempMatrix3;
		Matrix.setIdentityM(targetM, 0);
		// The three products build F·matrix·F with F the y-flip in invM, reversing the
		// android.graphics.Matrix overload of matrix3x3To4x4.
		Matrix.multiplyMM(targetM, 0, invM, 0, targetM, 0);
		Matrix.multiplyMM(targetM, 0, matrix, 0, targetM, 0);
		Matrix.multiplyMM(targetM, 0, invM, 0, targetM, 0);
		
		float[] src = tempMatrix4;
		src[0] = targetM[0];
		src[1] = targetM[4];
		src[2] = targetM[12];
		src[3] = targetM[1];
		src[4] = targetM[5];
		src[5] = targetM[13];
		src[6] = 0;
		src[7] = 0;
		src[8] = 1;
		matrix2.setValues(src);
	}
	
	/**
	 * 图形坐标系转化为屏幕坐标系
	 */
	public static float[] getScreenCoordinate(float[] mvpMatrix) {
		// Projects the never-modified origin (0,0,0,1) of the transform; reading GL_VIEWPORT
		// requires a current GL context on the calling thread.
		Matrix.multiplyMV(calResultFloat4, 0, mvpMatrix, 0, calVertexFloat, 0);
		
		// 将坐标值定位至中间
		GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, calViewportInt, 0);
		// Dividing by w gives -1..1, which is scaled by half the viewport in pixels measured from
		// its centre. The halves use integer division, so x 0.5 at width 1080 gives 270. The
		// returned array is overwritten by the next call.
		calResultFloat2[0] = (calResultFloat4[0] / calResultFloat4[3]) * (calViewportInt[2] / 2);
		calResultFloat2[1] = (calResultFloat4[1] / calResultFloat4[3]) * (calViewportInt[3] / 2);
		return calResultFloat2;
	}
}
