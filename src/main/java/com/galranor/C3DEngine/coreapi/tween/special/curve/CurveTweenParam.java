/*
 * Moves a target from its starting x,y toward the tween's x,y along a sine wave. The constructors
 * capture the start point and the position object that onUpdate writes into. setX and setY
 * recompute the straight-line distance and angle. Each update places a point on a horizontal wave,
 * rotates it by that angle and offsets it from the start. Only x and y are changed.
 */
package com.galranor.C3DEngine.coreapi.tween.special.curve;

import com.galranor.C3DEngine.api.element.Number3d;
import com.galranor.C3DEngine.coreapi.primitives.Object3d;
import com.galranor.C3DEngine.coreapi.primitives.button.ButtonItem;
import com.galranor.C3DEngine.coreapi.tween.TweenParam;
import com.galranor.C3DEngine.utils.Utils;

/**
 * Tween参数，沿曲线运行的Tween.
 */
public class CurveTweenParam extends TweenParam {

    // location
    private Number3d mTargetPosition;
    private float sourceX, sourceY;                                 //起始点

    private double radian;
    private float range;
    private Number3d tempNumber3d = new Number3d();

    private boolean isRangeDecrease = true;

    // 路径距离长度
    private float distance;
    // 路径角度
    private float angle;

    // 反转
    private boolean overturn = false;

    public CurveTweenParam(Object3d target, int times, float range) {
        mTargetPosition = target.position();
        // Each unit of times is half a sine period over the run, so times 2 gives sin(2π·percent),
        // one full wave. For integer times the sine is 0 at percent 1, so the path ends on the
        // straight line at full distance.
        this.radian = Math.PI * times;
        this.range = range;
        sourceX = target.position().x;
        sourceY = target.position().y;
    }

    public CurveTweenParam(ButtonItem target, int times, float range) {
        mTargetPosition = target.position();
        this.radian = Math.PI * times;
        this.range = range;
        sourceX = target.position().x;
        sourceY = target.position().y;
    }

    @Override
    public void setX(float x) {
        this.x = x;
        calParam();
    }

    public void rangeDecrease(boolean b) {
        isRangeDecrease = b;
    }

    @Override
    public void setY(float y) {
        this.y = y;
        calParam();
    }

    private void calParam() {
        // This runs from both setX and setY, so distance and angle match the destination only
        // after both have been set.
        distance = Utils.calPointsDistance(sourceX, sourceY, x, y);
        angle = Utils.calAngle(sourceX, sourceY, x, y);
    }

    public void overturn(boolean b) {
        overturn = b;
    }

    @Override
    public void onUpdate(float percent) {
        // calculate number3d
        tempNumber3d.x = distance * percent;
        if (isRangeDecrease) {
            // The amplitude fades to zero at the end. With times 1, range 10 and percent 0.5 this
            // gives sin(π/2)·10·0.5 = 5.
            tempNumber3d.y = (float) Math.sin(radian * percent) * range * (1 - percent);
        } else {
            tempNumber3d.y = (float) Math.sin(radian * percent) * range * percent;
        }
        if (overturn)
            tempNumber3d.y = -tempNumber3d.y;

        // calculate rotation of the number3d
        tempNumber3d.rotateDegressZ(angle);

        // set positions
        mTargetPosition.x = tempNumber3d.x + sourceX;
        mTargetPosition.y = tempNumber3d.y + sourceY;
    }

}
