package com.galranor.C3DEngine.core;

import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.coreapi.mouse.MouseEventListener;
import com.galranor.C3DEngine.coreapi.primitives.Object3d;
import com.galranor.C3DEngine.utils.Utils;

/**
 * Sends the touches of the GL view to the MouseEventListener of the object hit by the first
 * pointer down. Taps, long press, scroll, fling, double tap and show press come from a
 * GestureDetector; the rest from the event actions.
 */
public class MouseEventManager {

	private Engine mEngine;
	private GestureDetector mGestureDetector;
	// listener of the target hit by the last first-pointer down; null when nothing was hit
	private MouseEventListener mListener;
	private MotionEvent mDownEvent;
	private boolean isLongPress;
	private boolean isMultiPointer;

	public MouseEventManager(Engine engine) {
		mEngine = engine;
		// Built on the main thread, so the detector's timers run on the main looper.
		mGestureDetector = new GestureDetector(engine.getContext(), mGestureListener,
				new Handler(Looper.getMainLooper()));
	}

	public void onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float[] xy = Utils.conversionCoordinatesSG(event);
			Object3d target = mEngine.getRootContainer().getHittingTarget(xy[0], xy[1]);
			mListener = target == null ? null : target.getMouseEventListener();
			if (mDownEvent != null) {
				mDownEvent.recycle();
			}
			mDownEvent = MotionEvent.obtain(event);
			isLongPress = false;
			isMultiPointer = false;
			if (mListener != null) {
				mListener.onDown(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			isMultiPointer = true;
			if (mListener != null && event.getPointerCount() == 2) {
				mListener.onPointer2Down(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (mListener != null && event.getPointerCount() == 2) {
				mListener.onPointer2Up(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mListener != null) {
				mListener.onMove(mDownEvent, event);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mListener != null) {
				mListener.onUp(event);
				// single up: one pointer all along and no long press
				if (isLongPress) {
					mListener.onLongRelease(event);
				} else if (!isMultiPointer) {
					mListener.onSingleUp(event);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// ends the press as an up does, with no tap
			if (mListener != null) {
				mListener.onUp(event);
			}
			break;
		}
		mGestureDetector.onTouchEvent(event);
	}

	private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public void onShowPress(MotionEvent e) {
			if (mListener != null) {
				mListener.onShowPress(e);
			}
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (mListener != null) {
				mListener.onSingleTapUp(e);
			}
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (mListener != null) {
				mListener.onSingleTapConfirmed(e);
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (mListener != null) {
				mListener.onDoubleTap(e);
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			isLongPress = true;
			if (mListener != null) {
				mListener.onLongPress(e);
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (mListener != null) {
				mListener.onScroll(e1, e2, distanceX, distanceY);
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (mListener != null) {
				mListener.onFling(e1, e2, velocityX, velocityY);
			}
			return true;
		}
	};
}
