package com.galranor.C3DEngine.coreapi.primitives;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.common.renderer.MatrixStack;

import java.util.ArrayList;
import java.util.List;

/**
 * An Object3d with children, drawn after it under its transform and alpha, and hit-tested before
 * it.
 */
public class Object3dContainer extends Object3d {

	private ArrayList<Object3d> mChildren = new ArrayList<Object3d>();

	/**
	 * No geometry of its own.
	 */
	public Object3dContainer(Engine context) {
		this(context, 0, 0);
	}

	public Object3dContainer(Engine context, int maxVertices, int maxFaces) {
		this(context, maxVertices, maxFaces, true, true, true);
	}

	public Object3dContainer(Engine context, int maxVertices, int maxFaces, boolean useUvs, boolean useNormals,
			boolean useVertexColors) {
		super(context, maxVertices, maxFaces, useUvs, useNormals, useVertexColors);
	}

	public void addChild(Object3d child) {
		mChildren.add(child);
	}

	/**
	 * The live list, in drawing order (the last one is on top).
	 */
	public List<Object3d> children() {
		return mChildren;
	}

	/**
	 * Children see this object's alpha times the parents'.
	 */
	@Override
	protected void dispatchDrawChildren() {
		MatrixStack.pushAlpha(mAlpha / 255f);
		for (int i = 0; i < mChildren.size(); i++) {
			mChildren.get(i).dispatchDraw();
		}
		MatrixStack.popAlpha();
	}

	/**
	 * Children from the top-most down, then this object itself; null when hidden.
	 */
	@Override
	public Object3d getHittingTarget(float x, float y, boolean acceptAny) {
		if (!visible()) {
			return null;
		}
		for (int i = mChildren.size() - 1; i >= 0; i--) {
			Object3d target = mChildren.get(i).getHittingTarget(x, y, acceptAny);
			if (target != null) {
				return target;
			}
		}
		return super.getHittingTarget(x, y, acceptAny);
	}
}
