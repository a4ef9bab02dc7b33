/*
 * Draws a row of independently textured quads (button items) as one mesh and sends touch events to
 * whichever item was hit. The constructor builds a vertex grid 2N columns wide and 2 rows high,
 * but creates faces only in odd columns, so each item owns four unshared vertices whose indices
 * its ButtonItem records. Callers place an item with updateMatrix and choose its texture region
 * with updateTexturePosition. Both write into the shared vertex arrays and, under VBO, set flags
 * that onDrawStart consumes to upload once before drawing. One MouseEventListener picks the item
 * on each down event and forwards the rest of the gesture to that item's own listener.
 */
package com.galranor.C3DEngine.coreapi.primitives.button;

import android.opengl.GLES20;
import android.view.MotionEvent;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.common.renderer.MatrixStack;
import com.galranor.C3DEngine.common.renderer.ShaderManager;
import com.galranor.C3DEngine.common.shader.ShaderColor;
import com.galranor.C3DEngine.coreapi.mouse.MouseEventListener;
import com.galranor.C3DEngine.coreapi.primitives.Object3d;
import com.galranor.C3DEngine.coreapi.primitives.Object3dContainer;
import com.galranor.C3DEngine.utils.Utils;

import java.nio.Buffer;
import java.util.ArrayList;

public class Button extends Object3dContainer {
	private ArrayList<ButtonItem> buttonLists;
	/**
	 * Number of items; it fixes the mesh layout and is the loop bound in getHittingButton.
	 */
	private int mButtonCount;
	/**
	 * Size in texture pixels of one grid cell; updateTexturePosition multiplies spanX, spanY,
	 * spanWidth and spanHeight by it.
	 */
	public int unit = 16;
	/**
	 * Kept as float so the UV divisions in updateTexturePosition give fractions rather than
	 * integer quotients.
	 */
	private float mTextureWidth;
	private float mTextureHeight;
	/**
	 * Set when corners or UVs change in VBO mode and cleared by onDrawStart after the upload, so
	 * several edits in one frame cost a single upload.
	 */
	private boolean needUpdatePoint = false;
	private boolean needUpdateUvs = false;
	private MouseEventListener buttonMouseListener;
	private boolean useVertexColors = false;
	/**
	 * When non-null, this object is handed to the mouse listener in place of this Button.
	 */
	private Object3d mContainer;
	/**
	 * When true, calTouchCollision tests the whole object instead of each item.
	 */
	private boolean isSingleButton = false;
	/**
	 * Item chosen on the last down event. Every later gesture callback goes to it until the next
	 * down replaces it, and it is null if that down hit nothing.
	 */
	private ButtonItem mCurrentButtonItem;

	public Button(Engine engine, int buttonCount, int unit, int textWidth, int textHeight, Object3d container, boolean useVertexColors) {
		// Reserves (2N-1)*4 vertices and (2N-1)*2 faces; for N = 3 that is 20 and 10.
		super(engine, (2 * buttonCount - 1) * 4 * 1, (2 * buttonCount - 1) * 2 * 1, true, true, useVertexColors);
		this.useVertexColors = useVertexColors;
		mButtonCount = buttonCount;
		this.unit = unit;
		mTextureWidth = textWidth;
		mTextureHeight = textHeight;
		buttonLists = new ArrayList<>();
		mContainer = container;
		// Lays out a grid of 2N-1 by 1 segments with zero size; the real corner positions arrive
		// later through updateMatrix.
		create(0, 0, 2 * mButtonCount - 1, 1, new Color4(255, 50, 0, 100));
	}

	public Button(Engine engine, int buttonCount, int unit, int textAxis, boolean useVertexColors) {
		this(engine, buttonCount, unit, textAxis, textAxis, null, useVertexColors);
	}

	public Button(Engine engine, int buttonCount, int unit, int textAxis) {
		this(engine, buttonCount, unit, textAxis, textAxis, null, false);
	} 
	
	public Button(Engine engine, int buttonCount, int unit, int textWidth, int textHeight) {
		this(engine, buttonCount, unit, textWidth, textHeight, null, false);
	}

   	/**
   	 * Changes only the values used by later updateTexturePosition calls; UVs already written stay
   	 * as they are until that method runs again for each item.
   	 */
   	public void resetParam(int unit, int textAxis) {
		this.unit = unit;
		mTextureWidth = textAxis;
		mTextureHeight = textAxis;
	}
	
	public void resetParam(int unit, int textWidth, int textHeight) {
		this.unit = unit;
		mTextureWidth = textWidth;
		mTextureHeight = textHeight;
	}
	
	@Override
	public void draw() {
		// In vertex-color mode, draws with the color-texture shader and a per-vertex color
		// attribute instead of the inherited draw.
		if(useVertexColors) {
			getContext().getRenderer().onDrawObject(this);
			updateTextureState();
			ShaderColor sc = ShaderManager.SHADER_COLOR_TEXTURE;
			ShaderManager.enableShader(sc);
			MatrixStack.ColorInfo info = MatrixStack.glColor();
			// Scales this object's 0-255 alpha by the alpha of the matrix stack's current color;
			// updateColor then multiplies each item's own alpha into it.
			float alpha = mAlpha / 255f * info.alpha;
			for(ButtonItem bi: buttonLists) {
				updateColor(bi, alpha);
			}
			((Buffer) vertices().colors().buffer()).position(0);
			GLES20.glEnableVertexAttribArray(sc.maColor4Handle);
			GLES20.glVertexAttribPointer(
					sc.maColor4Handle,
					4,
					GLES20.GL_FLOAT,
					false,
					0,
					vertices().colors().buffer());
			// Culling is turned off for double-sided objects so both faces of each quad are drawn.
			if (doubleSidedEnabled()) {
				GLES20.glDisable(GLES20.GL_CULL_FACE);
			} else {
				GLES20.glEnable(GLES20.GL_CULL_FACE);
			}
			drawMVPMatrix();
			drawElement();
			// Disables the color attribute again so it is not left enabled for the next draw.
			GLES20.glDisableVertexAttribArray(sc.maColor4Handle);
		} else {
			super.draw();
		}
	}
	
	@Override
	public void onDrawStart() {
		// Runs before drawing and uploads any vertex or UV edits made since the last frame, then
		// clears the flags.
		if(needUpdatePoint) {
			updatePointsVBO();
			needUpdatePoint = false;
		}
		if(needUpdateUvs) {
			updateUvsVBO();
			needUpdateUvs = false;
		}
	}

	public int count() {
		return mButtonCount;
	}

	/**
	 * With width and height of 0, every segment size and half size is 0, so all generated
	 * positions coincide; the grid only fixes vertex order and indices.
	 */
	private void create(float width, float height, int segW, int segH, Color4 argb) {
		final float segmentWidth = width / segW;
		final float segmentHeight = height / segH;
		final float halfWidth = width / 2f;
		final float halfHeight = height / 2f;
		//物体顶点及UV等信息
		for (int y = 0; y <= segH; y++) {
			for (int x = 0; x <= segW; x++) {
				final float px = x * segmentWidth - halfWidth;
				final float py = y * segmentHeight - halfHeight;
				final float pz = 0;
				
				final float u = 1 - (float)x / segW;
				final float v = 1 - (float)y / segH;
				// x is stored as 1 - px, so with zero width every vertex starts at x = 1.
				vertices().addVertex(1 - px, py, pz,
								u, v,
								0, 0, -1,
								argb.r, argb.g, argb.b, argb.a);
			}
		}
		int ai = 0, bi = 0, ci = 0, di = 0;
		int vertLine = segW + 1;
		for (int y = 1; y <= segH; y++) {
			for (int x = 1; x <= segW; x++) {
				// Only odd columns get a quad, so even columns are gaps and neighbouring items
				// never share vertices. For N = 3, vertLine = 6 and x = 3 give ai = 9, bi = 8, di
				// = 3 and ci = 2: vertices 2 and 3 in row 0, and 8 and 9 in row 1.
				if(x % 2 != 0) { 
					ai = (vertLine * y + x);
					bi = ai - 1;
					di = ai - vertLine;
					ci = di - 1;
					Utils.addQuad(this, ci, di, ai, bi);
				}
			}
		}
		//设置开始结束点
		int count = 2 * mButtonCount;
		// Records each item's four vertex indices to match the quads above. Item k gets 2k, 2k+1,
		// 2k+2N and 2k+1+2N, so item 1 of 3 gets 2, 3, 8 and 9.
		for (int loop = 0; loop < mButtonCount; loop++) {
			ButtonItem buttonItem = new ButtonItem(this);
			buttonItem.index = loop;
			buttonItem.pointIndex1 = (loop * 2);
			buttonItem.pointIndex2 = buttonItem.pointIndex1 + 1;
			buttonItem.pointIndex3 = buttonItem.pointIndex1 + count;
			buttonItem.pointIndex4 = buttonItem.pointIndex2 + count;
			buttonLists.add(buttonItem);
		}
		// The listener is bound to the supplied container if there is one, otherwise to this
		// Button.
		Object3d container = (mContainer == null ? this : mContainer);
		buttonMouseListener = new MouseEventListener(container) {
			@Override
			public void onDown(MotionEvent event) {
				// On down, the touch is converted to coordinates for getHittingButton, which picks
				// the item under it.
				float [] xy = Utils.conversionCoordinatesSG(event);
				mCurrentButtonItem = getHittingButton(xy[0], xy[1]);
				// Forwards only when an item was hit and it has a listener; getHittingButton never
				// returns an item without one.
				if(mCurrentButtonItem != null && mCurrentButtonItem.mouseEventListener != null) {
					mCurrentButtonItem.mouseEventListener.onDown(event);
				}
			}
			
			@Override
			public void onUp(MotionEvent event) {
				// The remaining callbacks reuse the item picked on down, so a gesture keeps going
				// to that item even after the finger leaves it.
				if(mCurrentButtonItem != null && mCurrentButtonItem.mouseEventListener != null) {
					mCurrentButtonItem.mouseEventListener.onUp(event);
				}
			}
			
			@Override
			public void onSingleUp(MotionEvent event) {
				if(mCurrentButtonItem != null && mCurrentButtonItem.mouseEventListener != null) {
					mCurrentButtonItem.mouseEventListener.onSingleUp(event);
				}
			}
			
			@Override
			public void onSingleTapUp(MotionEvent event) {
				if(mCurrentButtonItem != null && mCurrentButtonItem.mouseEventListener != null) {
					mCurrentButtonItem.mouseEventListener.onSingleTapUp(event);
				}
			}
			
			@Override
			public void onSingleTapConfirmed(MotionEvent event) {
				if(mCurrentButtonItem != null && mCurrentButtonItem.mouseEventListener != null) {
					mCurrentButtonItem.mouseEventListener.onSingleTapConfirmed(event);
				}
			}
			
			@Override
			public void onShowPress(MotionEvent event) {
				if(mCurrentButtonItem != null && mCurrentButtonItem.mouseEventListener != null) {
					mCurrentButtonItem.mouseEventListener.onShowPress(event);
				}
			}
			
			@Override
			public void onLongPress(MotionEvent event) {
				if(mCurrentButtonItem != null && mCurrentButtonItem.mouseEventListener != null) {
					mCurrentButtonItem.mouseEventListener.onLongPress(event);
				}
			}
			
			@Override
			public void onLongRelease(MotionEvent event) {
				if(mCurrentButtonItem != null && mCurrentButtonItem.mouseEventListener != null) {
					mCurrentButtonItem.mouseEventListener.onLongRelease(event);
				}
			}
			
			@Override
			public void onScroll(MotionEvent downEvent, MotionEvent currentMoveEvent, float distanceX, float distanceY) {
				if(mCurrentButtonItem != null && mCurrentButtonItem.mouseEventListener != null) {
					mCurrentButtonItem.mouseEventListener.onScroll(downEvent, currentMoveEvent, distanceX, distanceY);
				}
			}
			
			@Override
			public void onMove(MotionEvent downEvent, MotionEvent currentMoveEvent) {
				if(mCurrentButtonItem != null && mCurrentButtonItem.mouseEventListener != null) {
					mCurrentButtonItem.mouseEventListener.onMove(downEvent, currentMoveEvent);
				}
			}
			
			@Override
			public void onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
				if(mCurrentButtonItem != null && mCurrentButtonItem.mouseEventListener != null) {
					mCurrentButtonItem.mouseEventListener.onFling(event1, event2, velocityX, velocityY);
				}
			}
			
			@Override
			public void onDoubleTap(MotionEvent event) {
				if(mCurrentButtonItem != null && mCurrentButtonItem.mouseEventListener != null) {
					mCurrentButtonItem.mouseEventListener.onDoubleTap(event);
				}
			}
			
			@Override
			public void onPointer2Up(MotionEvent event) {
				if(mCurrentButtonItem != null && mCurrentButtonItem.mouseEventListener != null) {
					mCurrentButtonItem.mouseEventListener.onPointer2Up(event);
				}
			}
			
			@Override
			public void onPointer2Down(MotionEvent event) {
				if(mCurrentButtonItem != null && mCurrentButtonItem.mouseEventListener != null) {
					mCurrentButtonItem.mouseEventListener.onPointer2Down(event);
				}
			}
		};
		// Installs the dispatcher as this object's own listener, so item listeners are reached
		// only through it.
		setMouseEventListener(buttonMouseListener);
	}
	
	/**
	 * 根据区域更新UV
	 */
	public void updateTexturePosition(ButtonItem item) {
		// Works in two modes: a custom span gives pixel bounds directly, otherwise the item's
		// grid-cell span is turned into pixels with unit.
		int countVertex = item.spanWidth;
		int countHeight = item.spanHeight;
		float p1x, p1y;
		float p2x, p2y;
		float p3x, p3y;
		float p4x, p4y;
		if(item.customSpan) {
			// The +x corners (1 and 3) take the end x and the -x corners (2 and 4) the start x.
			// The -y corners (1 and 2) take the end y and the +y corners (3 and 4) the start y, as
			// placed by updateMatrixInfo.
			p3x = item.customSpanEndX / mTextureWidth;
			p1x = p3x;
			p2x = item.customSpanStartX / mTextureWidth;
			p4x = p2x;
			p2y = item.customSpanEndY / mTextureHeight;
			p1y = p2y;
			p3y = item.customSpanStartY / mTextureHeight;
			p4y = p3y;
		} else {
			// Example: unit 16, texture width 256, spanX 2, spanWidth 3 give end x = (32 + 48) /
			// 256 = 0.3125 and start x = 32 / 256 = 0.125.
			p3x = (item.spanX * unit + unit * countVertex)/ mTextureWidth;
			p1x = p3x;
			p2x = (item.spanX * unit) / mTextureWidth;
			p4x = p2x;
			p2y = (item.spanY * unit + unit * countHeight) / mTextureHeight; 
			p1y = p2y;
			p3y = (item.spanY * unit) / mTextureHeight;
			p4y = p3y;
		}
		
		// Swaps start and end on that axis, then reassigns the paired corners so each pair still
		// shares one coordinate.
		if(item.isFlipHorizontal) {
			float temp = p2x;
			p2x = p3x;
			p3x = temp;
			p1x = p3x;
			p4x = p2x;
		}
		if(item.isFlipVertical) {
			float temp = p2y;
			p2y = p3y;
			p3y = temp;
			p1y = p2y;
			p4y = p3y;
		}
		
		vertices().uvs().set(item.pointIndex1, p1x, p1y);
		vertices().uvs().set(item.pointIndex2, p2x, p2y);
		vertices().uvs().set(item.pointIndex3, p3x, p3y);
		vertices().uvs().set(item.pointIndex4, p4x, p4y);
		// In VBO mode the upload waits for onDrawStart; otherwise invalidate is called at once.
		if(useVBO()) {
			needUpdateUvs = true;
		} else {
			invalidate();
		}
	}
	
	/**
	 * Builds the item's four corners in the order scale, rotate about X, then about Y, then about
	 * Z, then translate by position, and derives the touch area from the same corners.
	 */
	private void updateMatrixInfo(ButtonItem button) {
		// Half sizes centre the quad on the item's offset: widthPX 20 and heightPX 10 with zero
		// offset put corner 1 at (10, -5) and corner 4 at (-10, 5).
		float width = button.widthPX() / 2f;
		float height = button.heightPX() / 2f;
		
		button.sourcePosition1.x = width + button.xOffsetPX();
		button.sourcePosition1.y = -height + button.yOffsetPX();
		button.sourcePosition1.z = 0;
		
		button.sourcePosition2.x = -width + button.xOffsetPX();
		button.sourcePosition2.y = -height + button.yOffsetPX();
		button.sourcePosition2.z = 0;
		
		button.sourcePosition3.x = width + button.xOffsetPX();
		button.sourcePosition3.y = height + button.yOffsetPX();
		button.sourcePosition3.z = 0;
		
		button.sourcePosition4.x = -width + button.xOffsetPX();
		button.sourcePosition4.y = height + button.yOffsetPX();
		button.sourcePosition4.z = 0;
		
		// A hidden item collapses every corner to the origin, so after translation the quad is
		// degenerate at position and draws nothing; its touch area also shrinks to that point.
		if(button.visible()) {
			button.sourcePosition1.x *= button.scale.x;
			button.sourcePosition2.x *= button.scale.x;
			button.sourcePosition3.x *= button.scale.x;
			button.sourcePosition4.x *= button.scale.x;
			
			button.sourcePosition1.y *= button.scale.y;
			button.sourcePosition2.y *= button.scale.y;
			button.sourcePosition3.y *= button.scale.y;
			button.sourcePosition4.y *= button.scale.y;
		} else {
			button.sourcePosition1.x = button.sourcePosition2.x = button.sourcePosition3.x = button.sourcePosition4.x = 0;
			button.sourcePosition1.y = button.sourcePosition2.y = button.sourcePosition3.y = button.sourcePosition4.y = 0;
			button.sourcePosition1.z = button.sourcePosition2.z = button.sourcePosition3.z = button.sourcePosition4.z = 0;
		}
		
		// The touch area copies the corners after scaling but before rotation. mouseAreaScale
		// therefore stretches it about the item's local origin, and it then rotates and moves with
		// the visible quad.
		button.mouseAreaPosition1.setAllFrom(button.sourcePosition1);
		button.mouseAreaPosition2.setAllFrom(button.sourcePosition2);
		button.mouseAreaPosition3.setAllFrom(button.sourcePosition3);
		button.mouseAreaPosition4.setAllFrom(button.sourcePosition4);
		
		// A per-corner scale overrides the shared mouseAreaScale for that corner only.
		if(button.mouseAreaScale1 != null) {
			button.mouseAreaPosition1.x *= button.mouseAreaScale1.x;
			button.mouseAreaPosition1.y *= button.mouseAreaScale1.y;
		} else {
			button.mouseAreaPosition1.x *= button.mouseAreaScale.x;
			button.mouseAreaPosition1.y *= button.mouseAreaScale.y;
		}
		
		if(button.mouseAreaScale2 != null) {
			button.mouseAreaPosition2.x *= button.mouseAreaScale2.x;
			button.mouseAreaPosition2.y *= button.mouseAreaScale2.y;
		} else {
			button.mouseAreaPosition2.x *= button.mouseAreaScale.x;
			button.mouseAreaPosition2.y *= button.mouseAreaScale.y;
		}
		
		if(button.mouseAreaScale3 != null) {
			button.mouseAreaPosition3.x *= button.mouseAreaScale3.x;
			button.mouseAreaPosition3.y *= button.mouseAreaScale3.y;
		} else {
			button.mouseAreaPosition3.x *= button.mouseAreaScale.x;
			button.mouseAreaPosition3.y *= button.mouseAreaScale.y;
		}
		
		if(button.mouseAreaScale4 != null) {
			button.mouseAreaPosition4.x *= button.mouseAreaScale4.x;
			button.mouseAreaPosition4.y *= button.mouseAreaScale4.y;
		} else {
			button.mouseAreaPosition4.x *= button.mouseAreaScale.x;
			button.mouseAreaPosition4.y *= button.mouseAreaScale.y;
		}
		
		// Rotation angles are in degrees and are converted to radians for the rotate calls.
		float rotX = (float) (button.rotation.x * Math.PI / 180);
		float rotY = (float) (button.rotation.y * Math.PI / 180);
		float rotZ = (float) (button.rotation.z * Math.PI / 180);
		
		button.sourcePosition1.rotateX(rotX);
		button.sourcePosition2.rotateX(rotX);
		button.sourcePosition3.rotateX(rotX);
		button.sourcePosition4.rotateX(rotX);
		button.mouseAreaPosition1.rotateX(rotX);
		button.mouseAreaPosition2.rotateX(rotX);
		button.mouseAreaPosition3.rotateX(rotX);
		button.mouseAreaPosition4.rotateX(rotX);
		
		button.sourcePosition1.rotateY(rotY);
		button.sourcePosition2.rotateY(rotY);
		button.sourcePosition3.rotateY(rotY);
		button.sourcePosition4.rotateY(rotY);
		button.mouseAreaPosition1.rotateY(rotY);
		button.mouseAreaPosition2.rotateY(rotY);
		button.mouseAreaPosition3.rotateY(rotY);
		button.mouseAreaPosition4.rotateY(rotY);
		
		button.sourcePosition1.rotateZ(rotZ);
		button.sourcePosition2.rotateZ(rotZ);
		button.sourcePosition3.rotateZ(rotZ);
		button.sourcePosition4.rotateZ(rotZ);
		button.mouseAreaPosition1.rotateZ(rotZ);
		button.mouseAreaPosition2.rotateZ(rotZ);
		button.mouseAreaPosition3.rotateZ(rotZ);
		button.mouseAreaPosition4.rotateZ(rotZ);
		
		button.sourcePosition1.add(button.position);
		button.sourcePosition2.add(button.position);
		button.sourcePosition3.add(button.position);
		button.sourcePosition4.add(button.position);
		button.mouseAreaPosition1.add(button.position);
		button.mouseAreaPosition2.add(button.position);
		button.mouseAreaPosition3.add(button.position);
		button.mouseAreaPosition4.add(button.position);
	}
	
	/**
	 * 更新顶点
	 */
	public void updateMatrix(ButtonItem button) {
		// Corners must be computed first; the points array then receives them at this item's
		// vertex indices.
		updateMatrixInfo(button);
		points().setPX(button.pointIndex1,
					button.sourcePosition1);
		points().setPX(button.pointIndex2,
					button.sourcePosition2);
		points().setPX(button.pointIndex3,
					button.sourcePosition3);
		points().setPX(button.pointIndex4,
					button.sourcePosition4);
		// Same deferral as for UVs: under VBO, onDrawStart uploads the points; otherwise the
		// object is invalidated at once.
		if(useVBO()) {
			needUpdatePoint = true;
		} else {
			invalidate();
		}
	}
	
	/**
	 * Premultiplies the color by alpha. With glA 1, item alpha 128 and an incoming alpha of 1,
	 * alpha becomes about 0.502 and each channel is scaled by it. Does nothing outside
	 * vertex-color mode.
	 */
	private void updateColor(ButtonItem item, float alpha) {
		if(useVertexColors) {
			alpha =  item.color.glA * item.alpha / 255f * alpha;
			float r = alpha * item.color.glR;
			float g = alpha * item.color.glG;
			float b = alpha * item.color.glB;
			vertices().colors().set(item.pointIndex1, r, g, b, alpha);
			vertices().colors().set(item.pointIndex2, r, g, b, alpha);
			vertices().colors().set(item.pointIndex3, r, g, b, alpha);
			vertices().colors().set(item.pointIndex4, r, g, b, alpha);
		}
	}
	
	/**
	 * <p>将button作为一个整体进行碰撞检测</p>
	 * <p>当不需要使用"每个小按钮都是独立的一个按钮"的时候，建议使用此方法</p>
	 * <p>此方法相较于遍历小按钮的碰撞检测，减少了碰撞检测的时间</p>
	 * <p>只能触发button的mouseEventListener</p>
	 */
	public void singleButton(boolean b) {
		isSingleButton = b;
	}
	
	@Override
	public boolean calTouchCollision(float x, float y) {
		// Uses the whole-object test when singleButton is on; otherwise returns true only if an
		// item with a listener is hit.
		return isSingleButton ? super.calTouchCollision(x, y) : (getHittingButton(x, y) != null);
	}
	
	public int getItemSize() {
		// Equals count() after construction, since create adds one item per button.
		return buttonLists.size();
	}
	
	public ButtonItem getItem(int index) {
		// ArrayList.get throws IndexOutOfBoundsException for an index outside 0 to count()-1.
		return buttonLists.get(index);
	}
	
	/**
	 * Tests items in index order and returns the first hit that has a listener, so where touch
	 * areas overlap the lower index wins. Items without a listener are passed over even when
	 * touched, and null is returned if none match.
	 */
	private ButtonItem getHittingButton(float touchX, float touchY) {
		ButtonItem button = null;
		for(int i = 0; i < mButtonCount; i++) {
			ButtonItem item = buttonLists.get(i);
			// Loads this item's four touch-area corners into the inherited AABB_ arrays as
			// homogeneous points with w = 1 before calling the inherited collision test.
			AABB_TL[0] = item.mouseAreaPosition1.x;
			AABB_TL[1] = item.mouseAreaPosition1.y;
			AABB_TL[2] = item.mouseAreaPosition1.z;
			AABB_TL[3] = 1;
			
			AABB_TR[0] = item.mouseAreaPosition2.x;
			AABB_TR[1] = item.mouseAreaPosition2.y;
			AABB_TR[2] = item.mouseAreaPosition2.z;
			AABB_TR[3] = 1;
			
			AABB_BL[0] = item.mouseAreaPosition3.x;
			AABB_BL[1] = item.mouseAreaPosition3.y;
			AABB_BL[2] = item.mouseAreaPosition3.z;
			AABB_BL[3] = 1;
			
			AABB_BR[0] = item.mouseAreaPosition4.x;
			AABB_BR[1] = item.mouseAreaPosition4.y;
			AABB_BR[2] = item.mouseAreaPosition4.z;
			AABB_BR[3] = 1;
			if(super.calTouchCollision(touchX, touchY) && item.mouseEventListener != null) {
				button = item;
				break;
			}
		}
		return button;
	}
}
