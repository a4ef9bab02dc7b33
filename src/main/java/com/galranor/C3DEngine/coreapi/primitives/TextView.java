/*
 * Label that renders its string into a bitmap texture on a child Rectangle plane, and places that
 * plane by horizontal and vertical alignment plus margins. Setters only record state and set
 * needRefresh. The texture is rebuilt lazily in onDrawStart, which sizes the plane to the texture
 * and re-applies alignment. updateAABB measures the text separately to set the container's bounds.
 */
package com.galranor.C3DEngine.coreapi.primitives;

import android.graphics.Bitmap;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.coreapi.text.TextCreater;
import com.galranor.C3DEngine.utils.Utils;

public class TextView extends Object3dContainer {

	public final static int ALGIN_CENTER = 0;
	public final static int ALGIN_LEFT = 1;
	public final static int ALGIN_RIGHT = 2;

	/**
	 * Vertical codes share values with horizontal ones: TOP equals LEFT and BOTTOM equals RIGHT,
	 * so they are told apart only by which setter receives them.
	 */
	public final static int ALGIN_TOP = 1;
	public final static int ALGIN_BOTTOM = 2;

	private boolean needRefresh = false;
	private String mText = "";
	
	private int ALGIN_H_TYPE = ALGIN_CENTER;
	private int ALGIN_V_TYPE = ALGIN_CENTER;
	
	private float mLeftMargin = 0;
	private float mRightMargin = 0;
	private float mTopMargin = 0;
	private float mBottomMargin = 0;

	private Rectangle mTextPlane;
	private TextCreater mTextCreater;
	private TextureElement mTexture;

	public TextView(Engine context) {
		super(context);
		mTextPlane = new Rectangle(context, 0, 0);
		mTextCreater = new TextCreater();
		// Starts with id 0 on a 0x0 plane; nothing shows until the first refresh uploads a bitmap.
		mTexture = new TextureElement(0, false);
		mTextPlane.textures().addElement(mTexture);
		addChild(mTextPlane);
	}

	private void refresh() {
		if (needRefresh) {
			needRefresh = false;

			Bitmap b = mTextCreater.create(mText);
			// A null bitmap hides the plane and frees the texture instead of leaving stale text.
			if (b == null) {
				mTextPlane.visible(false);
				getContext().getTextureManager().deleteTexture(mTexture);
			} else {
				getContext().getTextureManager().replaceTexture(mTexture, b);
				mTextPlane.width(mTexture.width);
				mTextPlane.height(mTexture.height);
				mTextPlane.visible(true);
			}
			resetAlgin();
			updatePointsVBO();
			calAABB();
		}
	}
	
	public void recycle() {
		needRefresh = true;
		// Marks dirty first, so the texture is rebuilt on the next draw after being deleted here;
		// deletion is skipped while id is 0.
		if(mTexture.id!= 0)
			getContext().getTextureManager().deleteTexture(mTexture);
	}

	public void onDrawStart() {
		refresh();
	}

	private void resetAlgin() {
		switch (ALGIN_H_TYPE) {
		case ALGIN_CENTER:
			mTextPlane.position().x = 0;
			break;
		case ALGIN_LEFT:
			// Shifts the plane's center by half its width so its left edge sits at mLeftMargin;
			// for example, width 100 and margin 10 give x = 60, with the edge at 10.
			mTextPlane.position().x = mTextPlane.width()/2+ mLeftMargin;
			break;

		case ALGIN_RIGHT:
			mTextPlane.position().x = -mTextPlane.width()/2- mRightMargin;
			break;

		default:
			break;
		}

		switch (ALGIN_V_TYPE) {
		case ALGIN_CENTER:
			mTextPlane.position().y = 0;
			break;
		case ALGIN_TOP:
			// TOP puts the plane's top edge at -mTopMargin, so the text hangs below the origin;
			// BOTTOM mirrors this above it.
			mTextPlane.position().y = -mTextPlane.height()/2- mTopMargin;
			break;

		case ALGIN_BOTTOM:
			mTextPlane.position().y = mTextPlane.height()/2+ mBottomMargin;
			break;

		default:
			break;
		}
	}

	public void setMargin(float left, float bottom, float right, float top) {
		mLeftMargin = left;
		mRightMargin = right;
		mTopMargin = top;
		mBottomMargin = bottom;
		updateAABB();
	}

	public void setVerticalAlign(int type) {
		ALGIN_V_TYPE = type;
		resetAlgin();
	}

	public void setHorizontalAlign(int type) {
		ALGIN_H_TYPE = type;
		resetAlgin();
	}

	public void setText(int rid) {
		setText(Utils.getString(getContext(), rid));
	}

	public void setText(String text) {
		// Compares references, not contents; a null argument is stored as the empty string.
		if (mText != text) {
			mText = text == null ? "" : text;
			needRefresh = true;
			invalidate();
		}
	}

	public void updateAABB() {
		mTextCreater.updateSize(mText);
		switch (ALGIN_H_TYPE) {
		case ALGIN_CENTER:
			mTextPlane.position().x = 0;
			// Bounds come from the measured text plus margins, not from the plane; for example,
			// width 100 with margins 10 and 20 gives minX -60 and maxX 70.
			minX(-mTextCreater.width / 2 - mLeftMargin);
			maxX(mTextCreater.width / 2 + mRightMargin);
			break;
		case ALGIN_LEFT:
			mTextPlane.position().x = mTextPlane.width()/2+ mLeftMargin;
			minX(0);
			maxX(mTextCreater.width + mLeftMargin + mRightMargin);
			break;

		case ALGIN_RIGHT:
			mTextPlane.position().x = -mTextPlane.width()/2- mRightMargin;
			minX(-mTextCreater.width - mLeftMargin - mRightMargin);
			maxX(0);
			break;

		default:
			break;
		}

		switch (ALGIN_V_TYPE) {
		case ALGIN_CENTER:
			mTextPlane.position().y = 0;
			minY(-mTextCreater.height / 2 - mBottomMargin);
			maxY(mTextCreater.height / 2 + mTopMargin);
			break;
		case ALGIN_TOP:
			mTextPlane.position().y = -mTextPlane.height()/2- mTopMargin;
			minY(- mTextCreater.height - mTopMargin - mBottomMargin);
			maxY(0);
			break;

		case ALGIN_BOTTOM:
			mTextPlane.position().y = mTextPlane.height()/2+ mBottomMargin;
			minY(0);
			maxY(mTextCreater.height  + mBottomMargin + mTopMargin);
			break;

		default:
			break;
		}

	}
	
	public void setMutilLineState(boolean state){
		mTextCreater.setMutilLineState(state);
	}
	public void setSizeXXHDPI(int size) {
		mTextCreater.setSizeXXHDPI(size);
		// These setters only flag a rebuild; the new rendering appears at the next onDrawStart.
		needRefresh = true;
	}

	public void setColor(int color) {
		mTextCreater.setColor(color);
		needRefresh = true;
	}
	
	public void setBold(boolean fake) {
		mTextCreater.setFakeBoldText(fake);
		needRefresh = true;
	}
	public void setMaxWidth(int width){
		mTextCreater.setMaxWidth(width);
		needRefresh = true;
	}
	public void setMaxWidthXXHDPI(int width){
		mTextCreater.setMaxWidthXXHDPI(width);
		needRefresh = true;
	}
	public String getText(){
		return mText;
	}
}
