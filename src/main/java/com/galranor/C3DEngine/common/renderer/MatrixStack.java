package com.galranor.C3DEngine.common.renderer;

import android.opengl.Matrix;

import java.util.ArrayList;

/**
 * The camera matrices and, while a frame is drawn, the stack of model matrices and of the alpha
 * that parents hand down. Used on the GL thread only.
 */
public class MatrixStack {

	public static float[] rProjMatrix = new float[16];
	public static float[] rVMatrix = new float[16];
	/** Projection × view. */
	public static float[] rSceneMatrix = new float[16];

	/** Entries stay allocated; the tops below say how many are in use. */
	private static final ArrayList<float[]> mMatrices = new ArrayList<float[]>();
	private static final ArrayList<ColorInfo> mColors = new ArrayList<ColorInfo>();
	private static int mMatrixTop;
	private static int mColorTop;

	public static class ColorInfo {
		/** Product of the alphas (0-1) of every parent of the object being drawn. */
		public float alpha = 1;
	}

	/**
	 * Leaves an identity model matrix and alpha 1 at the bottom of the stacks.
	 */
	public static void init() {
		Matrix.setIdentityM(rProjMatrix, 0);
		Matrix.setIdentityM(rVMatrix, 0);
		Matrix.setIdentityM(rSceneMatrix, 0);
		mMatrices.clear();
		mMatrices.add(new float[16]);
		Matrix.setIdentityM(mMatrices.get(0), 0);
		mMatrixTop = 0;
		mColors.clear();
		mColors.add(new ColorInfo());
		mColorTop = 0;
	}

	/**
	 * Pushes a copy of the current model matrix.
	 */
	public static void pushMatrix() {
		if (mMatrices.size() == mMatrixTop + 1) {
			mMatrices.add(new float[16]);
		}
		System.arraycopy(mMatrices.get(mMatrixTop), 0, mMatrices.get(mMatrixTop + 1), 0, 16);
		mMatrixTop++;
	}

	public static void popMatrix() {
		mMatrixTop--;
	}

	/**
	 * The current model matrix, changed in place by the object being drawn.
	 */
	public static float[] getMatrix() {
		return mMatrices.get(mMatrixTop);
	}

	/**
	 * Pushes the current alpha times the given one (0-1).
	 */
	public static void pushAlpha(float alpha) {
		if (mColors.size() == mColorTop + 1) {
			mColors.add(new ColorInfo());
		}
		mColors.get(mColorTop + 1).alpha = mColors.get(mColorTop).alpha * alpha;
		mColorTop++;
	}

	public static void popAlpha() {
		mColorTop--;
	}

	public static ColorInfo glColor() {
		return mColors.get(mColorTop);
	}
}
