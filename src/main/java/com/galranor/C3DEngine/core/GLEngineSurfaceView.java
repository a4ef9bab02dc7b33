package com.galranor.C3DEngine.core;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The engine's GL view. GLEngineSurfaceView.Renderer is GLSurfaceView.Renderer.
 */
public class GLEngineSurfaceView extends GLSurfaceView {

	public GLEngineSurfaceView(Context context) {
		super(context);
	}
}
