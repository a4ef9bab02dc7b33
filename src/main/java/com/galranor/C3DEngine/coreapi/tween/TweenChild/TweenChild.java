package com.galranor.C3DEngine.coreapi.tween.TweenChild;

import android.os.SystemClock;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.coreapi.tween.Tween;
import com.galranor.C3DEngine.coreapi.tween.TweenParam;
import com.galranor.C3DEngine.coreapi.tween.TweenTarget.TweenTarget;

/**
 * One running tween: steps its param from 0 to 1 over its time, eased by the param's
 * EasingMethod. Subclasses move their target's values in applyValues.
 */
public class TweenChild {

    public boolean isKilled = false;

    /**
     * 1 while paused, else 0.
     */
    public int command = 0;

    protected TweenParam mParam;
    private TweenTarget mTarget;
    private int mTime;
    private Runnable mTimeoutRunnable;

    private boolean isStarted = false;
    private long mStartTime;
    private long mPauseTime;

    // Start values of x, y, z, rx, ry, rz, sx, sy, sz and alpha, for the subclasses.
    private float[] mSource = new float[10];

    public TweenChild(TweenTarget target, int time, TweenParam param) {
        mTarget = target;
        mTime = time;
        mParam = param;
        target.setTweenChild(this);
    }

    /**
     * Time counts from the first step; paused time does not count. At the end the final values
     * are set, the child leaves Tween and its target, and the param's completion runs.
     */
    public void onStep() {
        if (command == 1) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (!isStarted) {
            isStarted = true;
            mStartTime = now;
            mParam.onStart();
        }
        float percent = mTime <= 0 ? 1f : Math.min(1f, (now - mStartTime) / (float) mTime);
        // The last step gives exactly 1, which some easings (the Expo ones) fall short of.
        float eased = percent >= 1f ? 1f : mParam.getEase().Calculate(percent);
        applyValues(eased);
        mParam.onUpdate(eased);
        mParam.onProgress(percent);
        if (percent >= 1f) {
            Tween.removeListener(this);
            if (mTarget.getTweenChild() == this) {
                mTarget.setTweenChild(null);
            }
            mParam.onComplete();
            if (mParam.getCompleteRunnable() != null) {
                mParam.getCompleteRunnable().run();
            }
        }
    }

    /**
     * Moves the target's values to the eased percent (1 at the end). Nothing here.
     */
    protected void applyValues(float eased) {
    }

    public void onPause() {
        if (command != 1) {
            command = 1;
            mPauseTime = SystemClock.uptimeMillis();
        }
    }

    public void onResume() {
        if (command == 1) {
            command = 0;
            // Tween.pauseTween during Tween.onStep marked it killed as it left the repository.
            isKilled = false;
            if (isStarted) {
                mStartTime += SystemClock.uptimeMillis() - mPauseTime;
            }
        }
    }

    public void setTimeoutRunnable(Runnable runnable) {
        mTimeoutRunnable = runnable;
    }

    public Runnable getTimeoutRunnable() {
        return mTimeoutRunnable;
    }

    public TweenParam getTweenParam() {
        return mParam;
    }

    /**
     * Keeps the start values.
     */
    protected void setSourceValues(Number3d position, Number3d rotation, Number3d scale, float alpha) {
        mSource[0] = position.x;
        mSource[1] = position.y;
        mSource[2] = position.z;
        mSource[3] = rotation.x;
        mSource[4] = rotation.y;
        mSource[5] = rotation.z;
        mSource[6] = scale.x;
        mSource[7] = scale.y;
        mSource[8] = scale.z;
        mSource[9] = alpha;
    }

    /**
     * Moves each flagged value of position, rotation and scale from its start to the param's.
     */
    protected void moveValues(float eased, Number3d position, Number3d rotation, Number3d scale) {
        TweenParam p = mParam;
        if (p.tweenX) position.x = value(0, p.x, eased);
        if (p.tweenY) position.y = value(1, p.y, eased);
        if (p.tweenZ) position.z = value(2, p.z, eased);
        if (p.tweenRX) rotation.x = value(3, p.rx, eased);
        if (p.tweenRY) rotation.y = value(4, p.ry, eased);
        if (p.tweenRZ) rotation.z = value(5, p.rz, eased);
        if (p.tweenSX) scale.x = value(6, p.sx, eased);
        if (p.tweenSY) scale.y = value(7, p.sy, eased);
        if (p.tweenSZ) scale.z = value(8, p.sz, eased);
    }

    /**
     * The value between start and target at eased; exactly each at 0 and 1.
     */
    protected float value(int index, float target, float eased) {
        return mSource[index] * (1 - eased) + target * eased;
    }
}
