package com.galranor.C3DEngine.coreapi.geometry;

/**
 * Texture coordinates (u, v) per vertex; v 0 is the top row of the bitmap.
 */
public class Uvs extends FloatList {

	public Uvs(int capacity) {
		super(capacity, 2);
	}

	public void add(float u, float v) {
		set(mSize++, u, v);
	}

	public void set(int index, float u, float v) {
		put(index, 0, u);
		put(index, 1, v);
	}
}
