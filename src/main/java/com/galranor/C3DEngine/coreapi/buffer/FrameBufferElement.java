package com.galranor.C3DEngine.coreapi.buffer;

/**
 * GL names and size of a frame buffer made by FrameBufferManager.
 */
public class FrameBufferElement {
	public int frameBufferId;
	public int renderBufferId;
	public int width;
	public int height;
}
