package com.galranor.C3DEngine.coreapi.geometry;

/**
 * Vertex colours (r, g, b, a) as 0-1 floats.
 */
public class Colors extends FloatList {

	public Colors(int capacity) {
		super(capacity, 4);
	}

	public void add(float r, float g, float b, float a) {
		set(mSize++, r, g, b, a);
	}

	public void set(int index, float r, float g, float b, float a) {
		put(index, 0, r);
		put(index, 1, g);
		put(index, 2, b);
		put(index, 3, a);
	}
}
