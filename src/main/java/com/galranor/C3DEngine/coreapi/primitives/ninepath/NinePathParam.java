package com.galranor.C3DEngine.coreapi.primitives.ninepath;

/**
 * Nine-patch of a texture in texture pixels: the stretchable middle runs from startX to endX and
 * from startY (top) to endY.
 */
public class NinePathParam {
	public float startX;
	public float endX;
	public float startY;
	public float endY;
	public float textureWidth;
	public float textureHeight;
}
