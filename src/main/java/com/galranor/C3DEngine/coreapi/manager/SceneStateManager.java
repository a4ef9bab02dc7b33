package com.galranor.C3DEngine.coreapi.manager;

import com.galranor.C3DEngine.Engine;

/**
 * Reacts to changes of the canvas layout.
 */
public class SceneStateManager {

	private Engine mEngine;

	public SceneStateManager(Engine engine) {
		mEngine = engine;
	}

	/**
	 * Called by Renderer after a later size change: asks for a frame so the scene is drawn
	 * within the new borders.
	 */
	public void onChangeCanvasLayout(int top, int bottom, int left, int right) {
		mEngine.getRenderer().invalidate();
	}
}
