package com.galranor.C3DEngine.coreapi.primitives;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.common.renderer.MatrixStack;
import com.galranor.C3DEngine.common.renderer.MatrixUtils;
import com.galranor.C3DEngine.common.renderer.ShaderManager;
import com.galranor.C3DEngine.common.shader.Shader;
import com.galranor.C3DEngine.common.shader.ShaderColor;
import com.galranor.C3DEngine.core.CanvasInfo;
import com.galranor.C3DEngine.core.Renderer;
import com.galranor.C3DEngine.coreapi.geometry.Faces;
import com.galranor.C3DEngine.coreapi.geometry.FloatList;
import com.galranor.C3DEngine.coreapi.geometry.Points;
import com.galranor.C3DEngine.coreapi.geometry.Uvs;
import com.galranor.C3DEngine.coreapi.geometry.Vertices;
import com.galranor.C3DEngine.coreapi.mouse.MouseEventListener;
import com.galranor.C3DEngine.coreapi.tween.TweenChild.TweenChild;
import com.galranor.C3DEngine.coreapi.tween.TweenTarget.TweenTarget;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.Vector;

/**
 * A scene object: transform, alpha, visibility, a mesh (vertices and triangle faces) with its
 * textures, and the bounds used for hit tests. Drawing happens on the GL thread.
 */
public class Object3d implements TweenTarget {

	private Engine mContext;

	private Number3d mPosition = new Number3d(0, 0, 0);
	private Number3d mRotation = new Number3d(0, 0, 0);
	private Number3d mScale = new Number3d(1, 1, 1);

	/** 0-255. */
	protected int mAlpha = 255;
	private boolean mVisible = true;

	/** An animated object drawn in a frame keeps rendering continuous. */
	public boolean isAnimationObject = false;
	public boolean isHighPriorityAnimationObject = false;
	private int mRendererPriorityLevel = 0;

	private Vertices mVertices;
	private Faces mFaces;
	private Vector<TextureElement> mTextures = new Vector<TextureElement>();

	private Color4 mDefaultColor = new Color4();
	private ShaderColor mCustomShader;
	/** Picked by updateTextureState. */
	private Shader mShader;

	private boolean mUseVBO;
	/** Buffer names for points, uvs and faces; null until the first upload. */
	private int[] mVBOIds;
	private boolean mVBOUploaded = false;
	private volatile boolean mSyncPoints = false;
	private volatile boolean mSyncUvs = false;

	/** Projection × view × model of the last draw, kept for hit tests. */
	private float[] mMVPMatrix = new float[16];

	private float mMinX, mMaxX, mMinY, mMaxY;
	/** Bounds corners (x, y, z, 1) in model space, projected by calTouchCollision. */
	protected float[] AABB_TL = new float[]{0, 0, 0, 1};
	protected float[] AABB_TR = new float[]{0, 0, 0, 1};
	protected float[] AABB_BL = new float[]{0, 0, 0, 1};
	protected float[] AABB_BR = new float[]{0, 0, 0, 1};
	private float[] mProjected = new float[4];
	private float[] mQuad = new float[8];

	private MouseEventListener mMouseEventListener;
	private TweenChild mTweenChild;

	/**
	 * Capacities are fixed here. Normals are not kept (no shader reads them), so useNormals has no
	 * effect. Must not touch the Renderer: the root container is built before it.
	 */
	public Object3d(Engine context, int maxVertices, int maxFaces, boolean useUvs, boolean useNormals,
			boolean useVertexColors) {
		mContext = context;
		mVertices = new Vertices(maxVertices, useUvs, useVertexColors);
		mFaces = new Faces(maxFaces);
		mUseVBO = Renderer.SUPPORT_VBO;
	}

	public Engine getContext() {
		return mContext;
	}

	public Number3d position() {
		return mPosition;
	}

	/** Degrees, applied X then Y then Z. */
	public Number3d rotation() {
		return mRotation;
	}

	public Number3d scale() {
		return mScale;
	}

	public int alpha() {
		return mAlpha;
	}

	public void alpha(int value) {
		mAlpha = value;
	}

	public boolean visible() {
		return mVisible;
	}

	public void visible(boolean value) {
		mVisible = value;
	}

	/**
	 * Asks the Renderer for another frame.
	 */
	public void invalidate() {
		mContext.getRenderer().invalidate();
	}

	public int getRendererPriorityLevel() {
		return mRendererPriorityLevel;
	}

	/**
	 * AdvanceObject3dContainer draws lower levels first.
	 */
	public void setRendererPriorityLevel(int level) {
		mRendererPriorityLevel = level;
	}

	// ---------------------------------------------------------------- drawing

	/**
	 * Draws this object and its children under its transform; nothing when hidden.
	 */
	public void dispatchDraw() {
		if (!mVisible) {
			return;
		}
		MatrixStack.pushMatrix();
		float[] m = MatrixStack.getMatrix();
		MatrixUtils.glTranslatef(m, mPosition.x, mPosition.y, mPosition.z);
		MatrixUtils.glRotatef(m, mRotation);
		MatrixUtils.glScalef(m, mScale.x, mScale.y, mScale.z);
		onDrawStart();
		draw();
		dispatchDrawChildren();
		MatrixStack.popMatrix();
	}

	/**
	 * Object3dContainer draws its children here.
	 */
	protected void dispatchDrawChildren() {
	}

	/**
	 * Called before draw() on the GL thread, e.g. to load textures.
	 */
	public void onDrawStart() {
	}

	/**
	 * Draws the mesh with its texture, or with its default colour when it has none; the custom
	 * shader replaces either. The alpha handed to the shader is alpha() times the parents' alpha.
	 * Without faces only the MVP is kept.
	 */
	public void draw() {
		getContext().getRenderer().onDrawObject(this);
		if (mFaces.size() == 0) {
			drawMVPMatrix();
			return;
		}
		updateTextureState();
		Shader shader = mCustomShader != null ? mCustomShader : mShader;
		ShaderManager.enableShader(shader);
		GLES20.glUniform1f(shader.muAlphaHandle, mAlpha / 255f * MatrixStack.glColor().alpha);
		Color4 c = mDefaultColor;
		GLES20.glUniform4f(shader.muColorHandle, c.glR * c.glA, c.glG * c.glA, c.glB * c.glA, c.glA);
		if (doubleSidedEnabled()) {
			GLES20.glDisable(GLES20.GL_CULL_FACE);
		} else {
			GLES20.glEnable(GLES20.GL_CULL_FACE);
		}
		drawMVPMatrix();
		drawElement();
	}

	/**
	 * Binds the first texture and picks the texture shader, or the plain-colour one when there is
	 * no texture.
	 */
	public void updateTextureState() {
		if (mTextures.size() > 0) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures.get(0).id);
			mShader = ShaderManager.SHADER_TEXTURE;
		} else {
			mShader = ShaderManager.SHADER_PLAIN_COLOR;
		}
	}

	/**
	 * Keeps rSceneMatrix × model matrix for hit tests and hands it to the enabled shader.
	 */
	public void drawMVPMatrix() {
		Matrix.multiplyMM(mMVPMatrix, 0, MatrixStack.rSceneMatrix, 0, MatrixStack.getMatrix(), 0);
		GLES20.glUniformMatrix4fv(ShaderManager.currentShader().muMVPMatrixHandle, 1, false, mMVPMatrix, 0);
	}

	/**
	 * Draws the faces with the enabled shader, from the VBOs or straight from the buffers. Pending
	 * sync uploads run first.
	 */
	public void drawElement() {
		Shader shader = ShaderManager.currentShader();
		if (mUseVBO && !mVBOUploaded) {
			mVBOUploaded = true;
			mSyncPoints = true;
			mSyncUvs = true;
			bufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, 2, mFaces.buffer(), mFaces.size() * 3 * 2);
		}
		if (mSyncPoints) {
			mSyncPoints = false;
			updatePointsVBO();
		}
		if (mSyncUvs) {
			mSyncUvs = false;
			updateUvsVBO();
		}
		boolean useUvs = uvs() != null && shader.maTextureHandle != -1;
		enableAttribute(shader.maPositionHandle, 3, 0, points());
		if (useUvs) {
			enableAttribute(shader.maTextureHandle, 2, 1, uvs());
		}
		int count = mFaces.size() * 3;
		if (mUseVBO) {
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mVBOIds[2]);
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, count, GLES20.GL_UNSIGNED_SHORT, 0);
			// Unbound so client-side arrays (vertex colours) work for the next draw.
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		} else {
			((Buffer) mFaces.buffer()).position(0);
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, count, GLES20.GL_UNSIGNED_SHORT, mFaces.buffer());
		}
		GLES20.glDisableVertexAttribArray(shader.maPositionHandle);
		if (useUvs) {
			GLES20.glDisableVertexAttribArray(shader.maTextureHandle);
		}
	}

	private void enableAttribute(int handle, int size, int slot, FloatList list) {
		GLES20.glEnableVertexAttribArray(handle);
		if (mUseVBO) {
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVBOIds[slot]);
			GLES20.glVertexAttribPointer(handle, size, GLES20.GL_FLOAT, false, 0, 0);
		} else {
			((Buffer) list.buffer()).position(0);
			GLES20.glVertexAttribPointer(handle, size, GLES20.GL_FLOAT, false, 0, list.buffer());
		}
	}

	public void setCustomShader(ShaderColor shader) {
		mCustomShader = shader;
	}

	/**
	 * Keeps the given object, so later changes to it show on the next frame.
	 */
	public void setDefaultColor(Color4 color) {
		mDefaultColor = color;
	}

	/**
	 * False: back faces are culled.
	 */
	public boolean doubleSidedEnabled() {
		return false;
	}

	// ---------------------------------------------------------------- geometry

	public Vertices vertices() {
		return mVertices;
	}

	public Points points() {
		return mVertices.points();
	}

	public Uvs uvs() {
		return mVertices.uvs();
	}

	public Faces faces() {
		return mFaces;
	}

	/**
	 * Only the first texture is drawn.
	 */
	public Vector<TextureElement> textures() {
		return mTextures;
	}

	// ---------------------------------------------------------------- VBO

	/**
	 * Off, the buffers are read from memory on every draw.
	 */
	public void useVBO(boolean value) {
		mUseVBO = value;
	}

	public boolean useVBO() {
		return mUseVBO;
	}

	/**
	 * Uploads the points now; GL thread only.
	 */
	public void updatePointsVBO() {
		if (mUseVBO) {
			bufferData(GLES20.GL_ARRAY_BUFFER, 0, points().buffer(), points().size() * 3 * 4);
		}
	}

	/**
	 * Uploads the uvs now; GL thread only.
	 */
	public void updateUvsVBO() {
		if (mUseVBO && uvs() != null) {
			bufferData(GLES20.GL_ARRAY_BUFFER, 1, uvs().buffer(), uvs().size() * 2 * 4);
		}
	}

	/**
	 * Any thread: the points are uploaded at the next draw.
	 */
	public void syncUpdatePointVBO() {
		mSyncPoints = true;
	}

	/**
	 * Any thread: the uvs are uploaded at the next draw.
	 */
	public void syncUpdateUvsVBO() {
		mSyncUvs = true;
	}

	private void bufferData(int target, int slot, Buffer data, int bytes) {
		if (mVBOIds == null) {
			mVBOIds = new int[3];
			GLES20.glGenBuffers(3, mVBOIds, 0);
		}
		data.position(0);
		GLES20.glBindBuffer(target, mVBOIds[slot]);
		GLES20.glBufferData(target, bytes, data, GLES20.GL_DYNAMIC_DRAW);
		GLES20.glBindBuffer(target, 0);
	}

	// ---------------------------------------------------------------- touch

	public void setMouseEventListener(MouseEventListener listener) {
		mMouseEventListener = listener;
	}

	public MouseEventListener getMouseEventListener() {
		return mMouseEventListener;
	}

	/**
	 * Bounds used by calAABB when the object has no points; each runs calAABB, so the next hit
	 * test uses them.
	 */
	public void minX(float value) {
		mMinX = value;
		calAABB();
	}

	public void maxX(float value) {
		mMaxX = value;
		calAABB();
	}

	public void minY(float value) {
		mMinY = value;
		calAABB();
	}

	public void maxY(float value) {
		mMaxY = value;
		calAABB();
	}

	/**
	 * Sets the AABB corners from the points' extent in x and y, or from the minX..maxY bounds when
	 * there are no points.
	 */
	public void calAABB() {
		float minX = mMinX, maxX = mMaxX, minY = mMinY, maxY = mMaxY;
		Points points = points();
		if (points.size() > 0) {
			FloatBuffer b = points.buffer();
			minX = maxX = b.get(0);
			minY = maxY = b.get(1);
			for (int i = 1; i < points.size(); i++) {
				float x = b.get(i * 3);
				float y = b.get(i * 3 + 1);
				minX = Math.min(minX, x);
				maxX = Math.max(maxX, x);
				minY = Math.min(minY, y);
				maxY = Math.max(maxY, y);
			}
		}
		setCorner(AABB_TL, minX, maxY);
		setCorner(AABB_TR, maxX, maxY);
		setCorner(AABB_BL, minX, minY);
		setCorner(AABB_BR, maxX, minY);
	}

	private static void setCorner(float[] corner, float x, float y) {
		corner[0] = x;
		corner[1] = y;
		corner[2] = 0;
		corner[3] = 1;
	}

	/**
	 * Whether the scene point (origin at the screen centre, y up) lies in the quad
	 * TL, TR, BR, BL projected with the MVP of the last draw. Either winding counts; a quad with
	 * no area, or an object never drawn, is never hit.
	 */
	public boolean calTouchCollision(float x, float y) {
		project(AABB_TL, 0);
		project(AABB_TR, 1);
		project(AABB_BR, 2);
		project(AABB_BL, 3);
		boolean left = true, right = true, area = false;
		for (int i = 0; i < 4; i++) {
			int j = (i + 1) % 4;
			float cross = (mQuad[j * 2] - mQuad[i * 2]) * (y - mQuad[i * 2 + 1])
					- (mQuad[j * 2 + 1] - mQuad[i * 2 + 1]) * (x - mQuad[i * 2]);
			left &= cross >= 0;
			right &= cross <= 0;
			area |= cross != 0;
		}
		return (left || right) && area;
	}

	private void project(float[] corner, int index) {
		Matrix.multiplyMV(mProjected, 0, mMVPMatrix, 0, corner, 0);
		mQuad[index * 2] = mProjected[0] / mProjected[3] * CanvasInfo.SCREEN_HALF_WIDTH;
		mQuad[index * 2 + 1] = mProjected[1] / mProjected[3] * CanvasInfo.SCREEN_HALF_HEIGHT;
	}

	/**
	 * This object when visible, hit, and it has a listener (or acceptAny is true); else null.
	 * Object3dContainer tests its children first.
	 */
	public Object3d getHittingTarget(float x, float y, boolean acceptAny) {
		if (mVisible && (mMouseEventListener != null || acceptAny) && calTouchCollision(x, y)) {
			return this;
		}
		return null;
	}

	// ---------------------------------------------------------------- tween

	@Override
	public TweenChild getTweenChild() {
		return mTweenChild;
	}

	@Override
	public void setTweenChild(TweenChild tweenChild) {
		mTweenChild = tweenChild;
	}
}
