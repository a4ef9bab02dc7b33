package com.galranor.C3DEngine.coreapi.tween;

/**
 * Maps the linear progress t (0 to 1) to the eased progress.
 */
public interface EasingMethod {
	float Calculate(float t);
}
