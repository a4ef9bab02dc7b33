/*
 * Keeps a static list of running TweenChild animations and advances each one per frame through
 * onStep. While onStep walks the Vector, isTweenLocked diverts add and remove requests into two
 * queues, which are drained after the walk so the list is not changed mid-iteration. to() builds
 * the child that matches the target's type. It then delays the child on the GL thread, applies it
 * at once when time is 0, or registers it. killTween, pauseTween and resumeTween reach the child
 * through the target's getTweenChild.
 */
package com.galranor.C3DEngine.coreapi.tween;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.coreapi.primitives.Object3d;
import com.galranor.C3DEngine.coreapi.primitives.button.ButtonItem;
import com.galranor.C3DEngine.coreapi.tween.TweenChild.ButtonTweenChild;
import com.galranor.C3DEngine.coreapi.tween.TweenChild.O3DTweenChild;
import com.galranor.C3DEngine.coreapi.tween.TweenChild.TweenChild;
import com.galranor.C3DEngine.coreapi.tween.TweenChild.ValueTweenChild;
import com.galranor.C3DEngine.coreapi.tween.TweenTarget.TweenTarget;
import com.galranor.C3DEngine.coreapi.tween.TweenTarget.ValueTweenTarget;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

/**
 * 补间动画的管理类
 *
 */

public class Tween {
    private static Object mLocker = new Object(); // 补间动画锁

    // 集合
    private static Vector<TweenChild> mRepository = new Vector<TweenChild>();

    /**
     * True only while onStep runs, which is when requests made by stepping children arrive.
     */
    private static boolean isTweenLocked = false;
    private static ArrayList<TweenChild> mAddQueueTweenList = new ArrayList<TweenChild>();
    private static ArrayList<TweenChild> mRemoveQueueTweenList = new ArrayList<TweenChild>();

    /**
     * The same child can be added twice and would then step twice per frame; a direct add also
     * asks the renderer for a high-priority redraw.
     */
    public static void addListener(TweenChild tweenChild) {
        if (isTweenLocked) {
            mAddQueueTweenList.add(tweenChild);
        } else {
            mRepository.addElement(tweenChild);
            if (Engine.getInstance() != null) {
                Engine.getInstance().getRenderer().invalidateHighPriority();
            }
        }
    }

    /**
     * Clears the lists only; delayed starts that are already posted stay pending, and no
     * TweenParam is killed.
     */
    public static void destroy() {
        mRepository.clear();
        mAddQueueTweenList.clear();
        mRemoveQueueTweenList.clear();
    }

    /**
     * Within a step the child is flagged isKilled, so it is skipped if the walk has not reached it
     * yet; outside a step it is removed and isKilled is left unchanged.
     */
    public static void removeListener(TweenChild tweenChild) {
        if (isTweenLocked) {
            tweenChild.isKilled = true;
            mRemoveQueueTweenList.add(tweenChild);
        } else {
            mRepository.removeElement(tweenChild);
        }
    }

    public static void onStep() {
        isTweenLocked = true;
        // A redraw is requested only when at least one child was registered.
        if (mRepository.size() > 0) {
            Enumeration<TweenChild> tweenEnum = mRepository.elements();
            while (tweenEnum.hasMoreElements()) {
                TweenChild tweenChild = tweenEnum.nextElement();
                if (tweenChild != null) {
                    if (!tweenChild.isKilled) {
                        tweenChild.onStep();
                    }
                }
            }
            if (Engine.getInstance() != null) {
                Engine.getInstance().getRenderer().invalidate();
            }
        }
        // Unlocking first lets the drained requests take the direct path. Adds run before removes,
        // so a child both added and removed during one step ends up unregistered.
        isTweenLocked = false;
        while (!mAddQueueTweenList.isEmpty()) {
            TweenChild tweenChild = mAddQueueTweenList.remove(0);
            addListener(tweenChild);
        }
        while (!mRemoveQueueTweenList.isEmpty()) {
            TweenChild tweenChild = mRemoveQueueTweenList.remove(0);
            removeListener(tweenChild);
        }
    }

    //停止所有正在执行的补间动画
    public static void pause() {
        // Calls onPause on every child but leaves each one registered, unlike
        // pauseTween(TweenTarget), which also unregisters.
        if (mRepository.size() > 0) {
            Enumeration<TweenChild> tweenEnum = mRepository.elements();
            while (tweenEnum.hasMoreElements()) {
                TweenChild tweenChild = tweenEnum.nextElement();
                pauseTween(tweenChild);
            }
            if (Engine.getInstance() != null) {
                Engine.getInstance().getRenderer().invalidate();
            }
        }
    }

    //恢复所有正在执行的补间动画
    public static void resume() {
        if (mRepository.size() > 0) {
            Enumeration<TweenChild> tweenEnum = mRepository.elements();
            while (tweenEnum.hasMoreElements()) {
                TweenChild tweenChild = tweenEnum.nextElement();
                resumeTween(tweenChild);
            }
            if (Engine.getInstance() != null) {
                Engine.getInstance().getRenderer().invalidate();
            }
        }
    }

    /**
     * A null target is ignored. A missing ease becomes the quadratic EASE_OUT. Any other target
     * type has no child to step and is ignored too.
     */
    public static void to(TweenTarget target, int time,
                          TweenParam tweenParam) {
    	// tweenParam must be non-null even when target is null, and the default ease is written
    	// back into it.
    	if (target != null) {
    		if (tweenParam.getEase() == null) {
    			tweenParam.setEase(Easing.EASE_OUT);
    		}

            final TweenChild tweenChild;
    		if (target instanceof Object3d) {
    			tweenChild = new O3DTweenChild((Object3d) target, time, tweenParam);
    		} else if (target instanceof ValueTweenTarget) {
                tweenChild = new ValueTweenChild((ValueTweenTarget) target, time, tweenParam);
            } else if (target instanceof ButtonItem) {
                tweenChild = new ButtonTweenChild((ButtonItem) target, time, tweenParam);
            } else {
                return;
            }

            // When the posted runnable fires after tweenParam.timeout, Object3d and button
            // children first refresh their start values, so the tween begins from the target's
            // state at that moment. Without an Engine instance nothing is posted and the tween
            // never starts.
            if (tweenParam.isTimeout) {
                Runnable runnable = new Runnable() {
                    public void run() {
                        if (tweenChild instanceof O3DTweenChild) {
                            ((O3DTweenChild) tweenChild).updateSourceValue();
                        } else if (tweenChild instanceof ButtonTweenChild) {
                            ((ButtonTweenChild) tweenChild).updateSourceValue();
                        }
                        Tween.addListener(tweenChild);
                    }
                };
                tweenChild.setTimeoutRunnable(runnable);
                if (Engine.getInstance() != null) {
                    Engine.getInstance().getRenderMessager().postGLThreadRunnable(runnable, tweenParam.timeout);
                }
            } else if (time == 0) {
                // A zero duration applies one step at once and never registers the child.
                tweenChild.onStep();
            } else {
                addListener(tweenChild);
            }
    	}
    }

    /**
     * Unregisters the child, cancels any pending delayed start and detaches the child from its
     * target; kill() then runs the param's onKill hook and its kill runnable.
     */
    public static void killTween(TweenTarget tweenTarget) {
        if (tweenTarget != null) {
            TweenChild tweenChild = tweenTarget.getTweenChild();
            if (tweenChild != null) {
                Tween.removeListener(tweenChild);
                if (tweenChild.getTimeoutRunnable() != null) {
                	if (Engine.getInstance() != null) {
                		Engine.getInstance().getRenderMessager().cancelGLRunnable(tweenChild.getTimeoutRunnable());
                	}
                    tweenChild.setTimeoutRunnable(null);
                }
                tweenTarget.setTweenChild(null);
                tweenChild.getTweenParam().kill();
            }
        }
    }

    private static void pauseTween(TweenChild tweenChild) {
        if (tweenChild != null) {
            tweenChild.onPause();
        }
    }

    /**
     * Keeps the child on the target, so resumeTween(TweenTarget) can find it later.
     */
    public static void pauseTween(TweenTarget tweenTarget) {
        if (tweenTarget != null) {
            TweenChild tweenChild = tweenTarget.getTweenChild();
            if (tweenChild != null) {
                tweenChild.onPause();
                Tween.removeListener(tweenChild);
            }
        }
    }

    /**
     * Only calls onResume; it does not register the child again.
     */
    public static void resumeTween(TweenChild tweenChild) {
        if (tweenChild != null) {
            tweenChild.onResume();
        }
    }

    public static void resumeTween(TweenTarget tweenTarget) {
        if (tweenTarget != null) {
            TweenChild tweenChild = tweenTarget.getTweenChild();
            // The child is resumed and re-registered only when its command field is 1; any other
            // value leaves it untouched.
            if (tweenChild != null && tweenChild.command == 1) {
                tweenChild.onResume();
                Tween.addListener(tweenChild);
            }
        }
    }


}
