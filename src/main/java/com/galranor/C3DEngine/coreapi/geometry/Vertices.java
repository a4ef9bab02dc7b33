package com.galranor.C3DEngine.coreapi.geometry;

/**
 * An object's per-vertex data: points, and uvs and colours when the object uses them (null
 * otherwise). Normals are taken by addVertex but not kept; no shader here reads them.
 */
public class Vertices {
	private final Points mPoints;
	private final Uvs mUvs;
	private final Colors mColors;

	public Vertices(int maxVertices, boolean useUvs, boolean useVertexColors) {
		mPoints = new Points(maxVertices);
		mUvs = useUvs ? new Uvs(maxVertices) : null;
		mColors = useVertexColors ? new Colors(maxVertices) : null;
	}

	/**
	 * Colour channels are 0-255, as in Color4.
	 */
	public void addVertex(float x, float y, float z, float u, float v, float nx, float ny, float nz,
			int r, int g, int b, int a) {
		mPoints.add(x, y, z);
		if (mUvs != null) {
			mUvs.add(u, v);
		}
		if (mColors != null) {
			mColors.add(r / 255f, g / 255f, b / 255f, a / 255f);
		}
	}

	public Points points() {
		return mPoints;
	}

	public Uvs uvs() {
		return mUvs;
	}

	public Colors colors() {
		return mColors;
	}
}
