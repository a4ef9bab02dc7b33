package com.galranor.C3DEngine.coreapi.manager;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.api.element.TextureElement;

/**
 * Uploads bitmaps to GL textures and frees them. Calls must come from the GL thread.
 */
public class TextureManager {

	/**
	 * Keeps no state of its own; GL holds the textures.
	 */
	public TextureManager(Engine context) {
	}

	/**
	 * Uploads the bitmap into the element's texture, generating one when its id is 0, and takes
	 * the bitmap's size. The bitmap stays the caller's.
	 */
	public void replaceTexture(TextureElement texture, Bitmap bitmap) {
		if (texture.id == 0) {
			int[] ids = new int[1];
			GLES20.glGenTextures(1, ids, 0);
			texture.id = ids[0];
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.id);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		texture.width = bitmap.getWidth();
		texture.height = bitmap.getHeight();
	}

	/**
	 * Frees the GL texture and sets the id back to 0.
	 */
	public void deleteTexture(TextureElement texture) {
		GLES20.glDeleteTextures(1, new int[]{texture.id}, 0);
		texture.id = 0;
	}
}
