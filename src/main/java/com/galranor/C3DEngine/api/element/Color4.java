package com.galranor.C3DEngine.api.element;

import android.graphics.Color;

/**
 * An RGBA colour: r, g, b, a in 0-255 and the same channels as 0-1 floats for GL.
 */
public class Color4 {
	public int r;
	public int g;
	public int b;
	public int a;

	public float glR;
	public float glG;
	public float glB;
	public float glA;

	/**
	 * Opaque white.
	 */
	public Color4() {
		this(255, 255, 255, 255);
	}

	public Color4(int r, int g, int b, int a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		updateGL();
	}

	/**
	 * Takes an ARGB int, e.g. 0x80FF0000 gives r 255, a 128, glR 1 and glA about 0.502.
	 */
	public void set(int argb) {
		r = Color.red(argb);
		g = Color.green(argb);
		b = Color.blue(argb);
		a = Color.alpha(argb);
		updateGL();
	}

	private void updateGL() {
		glR = r / 255f;
		glG = g / 255f;
		glB = b / 255f;
		glA = a / 255f;
	}
}
