package com.galranor.C3DEngine.core;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.coreapi.primitives.Object3d;
import com.galranor.C3DEngine.coreapi.primitives.Object3dContainer;

/**
 * RootContainer is the top object3d container of the scene.
 */
public class RootContainer extends Object3dContainer {

	public RootContainer(Engine context) {
		super(context);
	}

    /**
     * @param x    x point on render screen
     * @param y    y point on render screen
     * @return     first check item (z-order top first)
     */
	public Object3d getHittingTarget(float x, float y ) {
		int sceneChildCount = this.children().size();
		// Walks from the last child to the first, so the one drawn on top is tested first. Returns
		// null when there are no children or nothing is hit.
		for (int j = sceneChildCount - 1; j > -1; j--) {
			Object3d hittingTarget = this.children().get(j).getHittingTarget(x, y,false);
			if (hittingTarget != null){
				return hittingTarget;
			}
		}
		return null;
	}

}
