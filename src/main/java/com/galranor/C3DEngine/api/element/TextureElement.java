package com.galranor.C3DEngine.api.element;

/**
 * A GL texture: its id (0 while there is none) and the size of the bitmap last uploaded to it.
 */
public class TextureElement {
	public int id;
	public int width;
	public int height;

	/**
	 * The flag is not read by the engine; callers pass false.
	 */
	public TextureElement(int id, boolean flag) {
		this.id = id;
	}
}
