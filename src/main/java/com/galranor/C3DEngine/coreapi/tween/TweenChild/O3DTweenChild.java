/*
 * Animates an Object3d. The constructor registers with the object through super and reads its
 * position, rotation, scale and alpha as start values. Each step, applyValues blends the flagged
 * values toward the param's targets, then asks the renderer for another frame so the change shows.
 */
package com.galranor.C3DEngine.coreapi.tween.TweenChild;

import com.galranor.C3DEngine.coreapi.primitives.Object3d;
import com.galranor.C3DEngine.coreapi.tween.TweenParam;

/**
 * Tweens an Object3d's position, rotation, scale and alpha.
 */
public class O3DTweenChild extends TweenChild {

    private Object3d mObject;

    public O3DTweenChild(Object3d object, int time, TweenParam param) {
        super(object, time, param);
        mObject = object;
        updateSourceValue();
    }

    /**
     * Reads the start values from the object again.
     */
    public void updateSourceValue() {
        setSourceValues(mObject.position(), mObject.rotation(), mObject.scale(), mObject.alpha());
    }

    @Override
    protected void applyValues(float eased) {
        moveValues(eased, mObject.position(), mObject.rotation(), mObject.scale());
        if (mParam.tweenALPHA) {
            // Alpha is an int from 0 to 255, so the blend is rounded; for example, fading from 255
            // to 0 at eased 0.5 gives 127.5, which becomes 128.
            mObject.alpha(Math.round(value(9, mParam.alpha, eased)));
        }
        mObject.invalidate();
    }
}
