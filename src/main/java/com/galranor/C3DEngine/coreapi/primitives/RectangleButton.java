/*
 * Clickable rectangle with a text label on top. A Rectangle background carries a mouse listener
 * that switches a shared color between the standard and focus values on press and release, and
 * forwards taps and presses to overridable hooks. A TextView child draws the label, and the text
 * setters pass straight through to it.
 */
package com.galranor.C3DEngine.coreapi.primitives;

import android.view.MotionEvent;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.api.element.Color4;
import com.galranor.C3DEngine.coreapi.mouse.MouseEventListener;

public class RectangleButton extends Object3dContainer {

	private int mStandardColor;
	private int mFocusColor;
	/**
	 * Handed to the background as its default color in the constructor; the listener changes this
	 * object in place instead of setting a new color.
	 */
	private Color4 mColor = new Color4();
	private Rectangle mBackground;
	private TextView mTextView;

	public RectangleButton(Engine context, float width, float height, int standardColor, int focusColor ) {
		super(context);
		mBackground = new Rectangle(context, width, height);
		mBackground.setDefaultColor(mColor);
		
		mStandardColor = standardColor;
		mFocusColor = focusColor;
		mColor.set(mStandardColor);
		
		MouseEventListener listener = new MouseEventListener(mBackground) {

			@Override
			public void onSingleTapUp(MotionEvent e) {
				RectangleButton.this.onClick();
			}

			@Override
			public void onDown(MotionEvent e) {
				// The subclass hook runs before the focus color is applied, and on release before
				// the standard color returns.
				RectangleButton.this.onMouseDown();
				mColor.set(mFocusColor);
			}

			@Override
			public void onUp(MotionEvent e) {
				RectangleButton.this.onMouseUp();
				mColor.set(mStandardColor);
			}

		};
		mBackground.setMouseEventListener(listener);
		// Bounds are computed after the listener is attached; width and height redo this after
		// each resize.
		mBackground.calAABB();
		
		mTextView = new TextView(context);
		
		addChild(mBackground);
		addChild(mTextView);
	}

	public void setText(int rid) {
		mTextView.setText(rid);
	}

	public void setText(String text) {
		mTextView.setText(text);
	}

	public void setTextSizeXXHDPI(int size) {
		mTextView.setSizeXXHDPI(size);
	}

	public void setTextColor(int color) {
		mTextView.setColor(color);
	}

	public void onClick() {
	}

	public void onMouseUp() {
	}

	public void onMouseDown() {
	}

	public void width(float width) {
		mBackground.width(width);
		mBackground.calAABB();
	}

	public void height(float height) {
		mBackground.height(height);
		mBackground.calAABB();
	}

	public void recycleTexture() {
		mTextView.recycle();
	}
}
