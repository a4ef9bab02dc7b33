package com.galranor.C3DEngine.coreapi.geometry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Triangles as vertex index triples, in a direct buffer for glDrawElements.
 */
public class Faces {
	private final ShortBuffer mBuffer;
	private int mSize = 0;

	public Faces(int capacity) {
		mBuffer = ByteBuffer.allocateDirect(capacity * 3 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
	}

	public void add(int a, int b, int c) {
		int i = mSize * 3;
		mBuffer.put(i, (short) a);
		mBuffer.put(i + 1, (short) b);
		mBuffer.put(i + 2, (short) c);
		mSize++;
	}

	/**
	 * Number of triangles.
	 */
	public int size() {
		return mSize;
	}

	public ShortBuffer buffer() {
		return mBuffer;
	}
}
