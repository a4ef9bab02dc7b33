package com.galranor.C3DEngine.vos;

import com.galranor.C3DEngine.api.element.Number3d;

/**
 * Camera data: eye position (set by the Renderer), target, up axis (+y), z range and the height
 * of the near plane (shortSideLength).
 */
public class CameraVo {
	public Number3d position = new Number3d(0, 0, 0);
	public Number3d target = new Number3d(0, 0, 0);
	public Number3d upAxis = new Number3d(0, 1, 0);

	public float zNear;
	public float zFar;
	public float shortSideLength;
}
