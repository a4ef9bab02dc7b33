package com.galranor.C3DEngine.core;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.MotionEvent;

import com.galranor.C3DEngine.Engine;

/**
 * The view the engine draws into: an OpenGL ES 2 surface whose touches go to the engine's
 * MouseEventManager.
 */
public class GLContentView extends GLEngineSurfaceView {

	private Engine mEngine;

	/**
	 * @param translucent true asks for an RGBA 8888 surface with a 16 bit depth buffer that shows
	 *                    what lies behind it
	 */
	public GLContentView(Context context, Engine engine, boolean translucent) {
		super(context);
		mEngine = engine;
		// Must be set before Engine calls setRenderer.
		setEGLContextClientVersion(2);
		if (translucent) {
			setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mEngine.getMouseEventManager().onTouchEvent(event);
		return true;
	}
}
