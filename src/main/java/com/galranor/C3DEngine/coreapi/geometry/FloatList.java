package com.galranor.C3DEngine.coreapi.geometry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A fixed-capacity list of per-vertex float tuples in a direct buffer GL can read. Values are
 * written by index, so the buffer's position stays 0.
 */
public abstract class FloatList {
	protected final FloatBuffer mBuffer;
	protected final int mComponents;
	protected int mSize = 0;

	protected FloatList(int capacity, int components) {
		mComponents = components;
		mBuffer = ByteBuffer.allocateDirect(capacity * components * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/**
	 * Number of tuples added.
	 */
	public int size() {
		return mSize;
	}

	public FloatBuffer buffer() {
		return mBuffer;
	}

	protected void put(int index, int component, float value) {
		mBuffer.put(index * mComponents + component, value);
	}
}
