package com.galranor.C3DEngine.coreapi.tween.TweenChild;

import com.galranor.C3DEngine.coreapi.tween.TweenParam;
import com.galranor.C3DEngine.coreapi.tween.TweenTarget.ValueTweenTarget;

/**
 * Moves nothing: the param's onUpdate gets the eased percent.
 */
public class ValueTweenChild extends TweenChild {

    public ValueTweenChild(ValueTweenTarget target, int time, TweenParam param) {
        super(target, time, param);
    }
}
