package com.galranor.C3DEngine.common.renderer;

import android.opengl.GLES20;

import com.galranor.C3DEngine.common.shader.Shader;
import com.galranor.C3DEngine.common.shader.ShaderColor;

/**
 * Builds the engine's shaders and tracks the one in use. Colours reaching the screen are
 * premultiplied by alpha, to match the blend function GL_ONE, GL_ONE_MINUS_SRC_ALPHA.
 */
public class ShaderManager {

	private static final String VERTEX =
			"uniform mat4 uMVPMatrix;\n" +
			"attribute vec4 aPosition;\n" +
			"attribute vec2 aTexCoord;\n" +
			"attribute vec4 aColor;\n" +
			"varying vec2 vTexCoord;\n" +
			"varying vec4 vColor;\n" +
			"void main() {\n" +
			"  gl_Position = uMVPMatrix * aPosition;\n" +
			"  vTexCoord = aTexCoord;\n" +
			"  vColor = aColor;\n" +
			"}\n";

	private static final String FRAGMENT_HEAD =
			"precision mediump float;\n" +
			"uniform sampler2D sTexture;\n" +
			"uniform float uAlpha;\n" +
			"uniform vec4 uColor;\n" +
			"varying vec2 vTexCoord;\n" +
			"varying vec4 vColor;\n";

	/** Texture times alpha. */
	public static final Shader SHADER_TEXTURE = new Shader(VERTEX, fragment("texture2D(sTexture, vTexCoord) * uAlpha"));

	/** Uniform colour (premultiplied) times alpha. */
	public static final Shader SHADER_PLAIN_COLOR = new Shader(VERTEX, fragment("uColor * uAlpha"));

	/** Per-vertex colour (premultiplied). */
	public static final ShaderColor SHADER_COLOR = new ShaderColor(VERTEX, fragment("vColor"));

	/** Texture times per-vertex colour. */
	public static final ShaderColor SHADER_COLOR_TEXTURE = new ShaderColor(VERTEX, fragment("texture2D(sTexture, vTexCoord) * vColor"));

	private static Shader mCurrentShader;

	/**
	 * Builds every program again in the same shader objects (GL thread, once per surface), so
	 * objects that keep a shader draw with the new surface's program, and enables the texture
	 * shader.
	 */
	public static void init() {
		SHADER_TEXTURE.build();
		SHADER_PLAIN_COLOR.build();
		SHADER_COLOR.build();
		SHADER_COLOR_TEXTURE.build();
		enableShader(SHADER_TEXTURE);
	}

	private static String fragment(String color) {
		return FRAGMENT_HEAD + "void main() {\n  gl_FragColor = " + color + ";\n}\n";
	}

	public static void enableShader(Shader shader) {
		mCurrentShader = shader;
		GLES20.glUseProgram(shader.program);
	}

	public static Shader currentShader() {
		return mCurrentShader;
	}
}
