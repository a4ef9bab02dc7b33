package com.galranor.C3DEngine.api.element;

/**
 * A 3D vector or point: position, rotation (degrees) or scale of an object.
 */
public class Number3d {
	public float x;
	public float y;
	public float z;

	public Number3d() {
	}

	public Number3d(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setAllFrom(Number3d n) {
		x = n.x;
		y = n.y;
		z = n.z;
	}

	public void add(Number3d n) {
		x += n.x;
		y += n.y;
		z += n.z;
	}

	/**
	 * Rotates about the x axis by angle radians (y towards z for a positive angle).
	 */
	public void rotateX(float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float ny = y * cos - z * sin;
		float nz = y * sin + z * cos;
		y = ny;
		z = nz;
	}

	/**
	 * Rotates about the y axis by angle radians (z towards x for a positive angle).
	 */
	public void rotateY(float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float nx = x * cos + z * sin;
		float nz = -x * sin + z * cos;
		x = nx;
		z = nz;
	}

	/**
	 * Rotates about the z axis by angle radians (x towards y, counter-clockwise, for a positive
	 * angle).
	 */
	public void rotateZ(float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float nx = x * cos - y * sin;
		float ny = x * sin + y * cos;
		x = nx;
		y = ny;
	}

	/**
	 * Same as rotateZ with the angle in degrees.
	 */
	public void rotateDegressZ(float degrees) {
		rotateZ((float) Math.toRadians(degrees));
	}
}
