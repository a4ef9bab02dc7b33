package com.galranor.C3DEngine.coreapi.tween.TweenTarget;

import com.galranor.C3DEngine.coreapi.tween.TweenChild.TweenChild;

/**
 * Implements TweenTarget with only a TweenChild slot and carries no value of its own to tween.
 */
public class ValueTweenTarget implements TweenTarget {

    // ======================================
    // Private properties
    // ======================================
    private TweenChild _tweenChild;

    // ======================================
    // Getter / Setter
    // ======================================
    /**
     * Returns the TweenChild attached to this instance of a TweenTarget.
     */

    @Override
    public TweenChild getTweenChild() {
        // Null until setTweenChild has been called.
        return _tweenChild;
    }

    /**
     * Set a new TweenChild to the TweenTarget.
     */

    @Override
    public void setTweenChild(TweenChild tweenChild) {
        _tweenChild = tweenChild;
    }

}
