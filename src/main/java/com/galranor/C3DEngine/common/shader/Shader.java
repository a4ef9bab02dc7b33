package com.galranor.C3DEngine.common.shader;

import android.opengl.GLES20;

import com.galranor.C3DEngine.utils.Debug;

/**
 * A GL program and the locations of the inputs the engine feeds. A location the program lacks is
 * -1, which GL ignores for uniforms.
 */
public class Shader {
	public int program;
	public int maPositionHandle;
	public int maTextureHandle;
	public int muMVPMatrixHandle;
	public int muAlphaHandle;
	public int muColorHandle;

	private final String mVertexSource;
	private final String mFragmentSource;

	/**
	 * Keeps the sources; build makes the program.
	 */
	public Shader(String vertexSource, String fragmentSource) {
		mVertexSource = vertexSource;
		mFragmentSource = fragmentSource;
	}

	/**
	 * Compiles and links a new program and looks up its inputs, so it must run on the GL thread,
	 * once per surface. Failures are logged, not thrown.
	 */
	public void build() {
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, mVertexSource));
		GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, mFragmentSource));
		GLES20.glLinkProgram(program);
		int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] != GLES20.GL_TRUE) {
			Debug.log("Shader", "link failed: " + GLES20.glGetProgramInfoLog(program));
		}
		maPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
		maTextureHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
		muMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
		muAlphaHandle = GLES20.glGetUniformLocation(program, "uAlpha");
		muColorHandle = GLES20.glGetUniformLocation(program, "uColor");
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] != GLES20.GL_TRUE) {
			Debug.log("Shader", "compile failed: " + GLES20.glGetShaderInfoLog(shader));
		}
		return shader;
	}
}
