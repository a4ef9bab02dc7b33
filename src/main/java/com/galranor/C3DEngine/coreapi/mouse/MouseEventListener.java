package com.galranor.C3DEngine.coreapi.mouse;

import android.view.MotionEvent;

import com.galranor.C3DEngine.coreapi.primitives.Object3d;

/**
 * Touch callbacks of one object, sent by MouseEventManager. Each does nothing until overridden.
 */
public abstract class MouseEventListener {

	// the object this listener belongs to
	protected Object3d mTarget;

	public MouseEventListener(Object3d target) {
		mTarget = target;
	}

	/** First pointer down on the target. */
	public void onDown(MotionEvent event) {
	}

	/** Last pointer up, or the gesture cancelled. */
	public void onUp(MotionEvent event) {
	}

	/** Last pointer up of a one-pointer gesture that was not a long press. */
	public void onSingleUp(MotionEvent event) {
	}

	public void onShowPress(MotionEvent event) {
	}

	public void onSingleTapUp(MotionEvent event) {
	}

	public void onSingleTapConfirmed(MotionEvent event) {
	}

	public void onDoubleTap(MotionEvent event) {
	}

	public void onLongPress(MotionEvent event) {
	}

	/** Last pointer up after onLongPress. */
	public void onLongRelease(MotionEvent event) {
	}

	/** Every move, with the gesture's down event. */
	public void onMove(MotionEvent downEvent, MotionEvent currentMoveEvent) {
	}

	public void onScroll(MotionEvent downEvent, MotionEvent currentMoveEvent, float distanceX, float distanceY) {
	}

	public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	}

	/** A second pointer down. */
	public void onPointer2Down(MotionEvent event) {
	}

	/** One of two pointers up. */
	public void onPointer2Up(MotionEvent event) {
	}
}
