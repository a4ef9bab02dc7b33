package com.galranor.C3DEngine.common.shader;

import android.opengl.GLES20;

/**
 * A shader that also reads a per-vertex colour (the aColor attribute, 4 floats).
 */
public class ShaderColor extends Shader {
	public int maColor4Handle;

	public ShaderColor(String vertexSource, String fragmentSource) {
		super(vertexSource, fragmentSource);
	}

	@Override
	public void build() {
		super.build();
		maColor4Handle = GLES20.glGetAttribLocation(program, "aColor");
	}
}
