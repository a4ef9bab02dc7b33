/*
 * Container with VBO use switched off whose draw only reports itself to the renderer, then calls
 * drawMVPMatrix.
 */
package com.galranor.C3DEngine.coreapi.primitives;

import com.galranor.C3DEngine.Engine;

public class VirtualObject extends Object3dContainer {
	
	public VirtualObject(Engine context) {
		super(context,0,0);
		super.useVBO(false);
	}
	
	@Override
	public void draw() {
		getContext().getRenderer().onDrawObject(this);
		drawMVPMatrix();
	}
	
}
