package com.galranor.C3DEngine.coreapi.tween.TweenTarget;

import com.galranor.C3DEngine.coreapi.tween.TweenChild.TweenChild;

/**
 * Something Tween can animate: it holds the TweenChild that currently runs on it.
 */
public interface TweenTarget {

    TweenChild getTweenChild();

    void setTweenChild(TweenChild tweenChild);
}
