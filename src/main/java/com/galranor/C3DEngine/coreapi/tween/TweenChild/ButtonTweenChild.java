package com.galranor.C3DEngine.coreapi.tween.TweenChild;

import com.galranor.C3DEngine.coreapi.primitives.button.ButtonItem;
import com.galranor.C3DEngine.coreapi.tween.TweenParam;

/**
 * Tweens a ButtonItem's position, rotation, scale and alpha, pushed to its Button.
 */
public class ButtonTweenChild extends TweenChild {

    private ButtonItem mItem;

    public ButtonTweenChild(ButtonItem item, int time, TweenParam param) {
        super(item, time, param);
        mItem = item;
        updateSourceValue();
    }

    /**
     * Reads the start values from the item again.
     */
    public void updateSourceValue() {
        setSourceValues(mItem.position, mItem.rotation, mItem.scale, mItem.alpha);
    }

    @Override
    protected void applyValues(float eased) {
        moveValues(eased, mItem.position, mItem.rotation, mItem.scale);
        if (mParam.tweenALPHA) {
            mItem.alpha = value(9, mParam.alpha, eased);
        }
    }

    /**
     * The item's vertices follow after the param's onUpdate, which may move it too (a curve).
     */
    @Override
    public void onStep() {
        super.onStep();
        mItem.updatePointMatrix();
    }
}
