/*
 * Holds one tween's target values, the flags that mark which of them to animate, the ease, an
 * optional start delay and callback hooks. Each setter both stores its value and raises the
 * matching flag, while writing a public field directly leaves the flag false. The empty on*
 * methods are hooks for subclasses, and kill is triggered by Tween.killTween.
 */
package com.galranor.C3DEngine.coreapi.tween;

public class TweenParam {

	// 补间的目标
	private Object target;

	// x、y及z的目标值
	public float x, y, z;

	// 旋转及缩放的目标值
	public float rx, ry, rz;
	public float sx, sy, sz;

	public int alpha;

	/**
	 * All flags start false, and each is raised by its matching setter below.
	 */
	public boolean tweenX = false;
	public boolean tweenY = false;
	public boolean tweenZ = false;
	public boolean tweenRX = false;
	public boolean tweenRY = false;
	public boolean tweenRZ = false;
	public boolean tweenSX = false;
	public boolean tweenSY = false;
	public boolean tweenSZ = false;
	public boolean tweenALPHA = false;

	// 补间效果
	private EasingMethod ease;

	public boolean isTimeout = false;
	public int timeout;

	public void setTarget(Object target) {
		this.target = target;
	}

	public Object getTarget() {
		return target;
	}

	public void onComplete() {
	}

	public void setEase(EasingMethod easemethod) {
		ease = easemethod;
	}

	public EasingMethod getEase() {
		return ease;
	}

	public void onUpdate(float nowPercent) {
	}

	public void onProgress(float nowPercent) {
	}

	public void onStart() {
	}

	/**
	 * The onKill hook runs before the kill runnable.
	 */
	protected void kill() {
		onKill();
		if (mOnKillRunnable != null) {
			mOnKillRunnable.run();
		}
	}

	public void onKill() {
	}

	private Runnable mCompleteRunnable; // 补间结束执行的runnable
	private Runnable mOnKillRunnable; // 补间被终止时执行的runnable

	public void setCompleteRunnable(Runnable r) {
		mCompleteRunnable = r;
	}

	public void setOnKillRunnable(Runnable runnable) {
		mOnKillRunnable = runnable;
	}

	public Runnable getCompleteRunnable() {
		return mCompleteRunnable;
	}

	public void setRotationX(float value) {
		tweenRX = true;
		rx = value;
	}

	public void setRotationY(float value) {
		tweenRY = true;
		ry = value;
	}

	public void setRotationZ(float value) {
		tweenRZ = true;
		rz = value;
	}

	public void setX(float value) {
		tweenX = true;
		x = value;
	}

	public void setY(float value) {
		tweenY = true;
		y = value;
	}

	public void setZ(float value) {
		tweenZ = true;
		z = value;
	}

	public void setScaleX(float value) {
		tweenSX = true;
		sx = value;
	}

	public void setScaleY(float value) {
		tweenSY = true;
		sy = value;
	}

	public void setScaleZ(float value) {
		tweenSZ = true;
		sz = value;
	}

	public void setAlpha(int alpha) {
		tweenALPHA = true;
		this.alpha = alpha;
	}

	/**
	 * Makes Tween.to post the start after timeout instead of registering the child at once.
	 */
	public void setTimeout(int timeout) {
		isTimeout = true;
		this.timeout = timeout;
	
	}

}
