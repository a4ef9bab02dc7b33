package com.galranor.C3DEngine.coreapi.geometry;

import com.galranor.C3DEngine.api.element.Number3d;

/**
 * Vertex positions (x, y, z) in scene units, which are pixels at z 0.
 */
public class Points extends FloatList {

	public Points(int capacity) {
		super(capacity, 3);
	}

	public void add(float x, float y, float z) {
		setPX(mSize++, x, y, z);
	}

	public void pxX(int index, float value) {
		put(index, 0, value);
	}

	public void pxY(int index, float value) {
		put(index, 1, value);
	}

	public void setPX(int index, float x, float y, float z) {
		put(index, 0, x);
		put(index, 1, y);
		put(index, 2, z);
	}

	public void setPX(int index, Number3d n) {
		setPX(index, n.x, n.y, n.z);
	}
}
