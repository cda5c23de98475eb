/*
 * Animates a video view in two phases: it first scales the view about its top-centre point to 1 +
 * maxTransPercent, then slides it horizontally with translationX. A non-zero transWidthDenominator
 * must be set before startAnim or startTransAnimDirectly, or both calls refuse to run. The first
 * accepted start call fixes scaleTo and a constant speed. After that, calls only change the target
 * percent, and each slide lasts distance divided by speed. AnimListeners receive every animated
 * value, transAnimListener mirrors translation lifecycle events, and reset restores the initial
 * state.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.yy.mobile.util.log.MLog;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 视频窗口动画处理
 */
public class AnimationHandler {
    public View animView;

    public AnimatorSet scaleAnimator;
    public ObjectAnimator transAnimator;

    public final String tag = "AnimationHandler" + hashCode();

    /**
     * View X recorded by the first start call after construction or reset; translation offsets are
     * measured from it.
     */
    public float initX;
    /**
     * Target scale, set once to 1 + maxTransPercent; for example 0.2 gives 1.2, and a negative
     * percent shrinks the view.
     */
    public float scaleTo;
    /**
     * Translation speed in pixels per millisecond, fixed by setMaxTransAndDuration and used to
     * derive each translation duration.
     */
    public float speed;
    /**
     * Latest requested target as a fraction of transWidthDenominator. It is read only when a
     * translation actually starts, so a request made during scaling is applied after scaling ends.
     */
    public float currentTransPercent;
    /**
     * Pixel width that percent values are multiplied by. While it is zero every start call is
     * refused, and reset sets it back to zero.
     */
    public float transWidthDenominator;

    /**
     * True once a start call has run after construction or reset; it gates initX capture, the
     * first scale and the scale-end handoff to translation.
     */
    public boolean hasStarted;

    public Animator.AnimatorListener transAnimListener;

    public boolean maxTransAndDurationSet;
    /**
     * Insertion-ordered set, so listeners are notified in the order they were added, and adding
     * the same listener twice has no effect.
     */
    public Set<AnimListener> listeners;

    public AnimationHandler(View animView) {
        MLog.info(tag, "AnimationHandler constructor called with: animView = " + animView);
        scaleAnimator = new AnimatorSet();
        listeners = new LinkedHashSet<>();
        hasStarted = false;
        maxTransAndDurationSet = false;
        this.animView = animView;
    }

    public void setAnimView(View animView) {
        this.animView = animView;
    }

    public void removeAnimListener(AnimListener animListener) {
        MLog.info(tag, "removeAnimListeners called with: listener = " + animListener);
        if (animListener != null) {
            listeners.remove(animListener);
        }
    }

    public void setTransWidthDenominator(float denominator) {
        MLog.infoTagged(tag, "setTransWidthDenominator called with: transWidthDenominator from: %f to %f", transWidthDenominator, denominator);
        this.transWidthDenominator = denominator;
    }

    /**
     * Builds a fresh AnimatorSet that scales both axes from 1 to scaleTo with linear timing. When
     * it ends and hasStarted is still true, translation begins; this is how startAnim chains the
     * two phases.
     */
    private void startScaleAnim(float scaleTo, long duration) {
        MLog.infoTagged(tag, "startScaleAnim called, scaleTo: %f, duration: %d", scaleTo, duration);
        // The pivot sits on the top edge at the horizontal centre, so the view grows downward and
        // equally to both sides. getWidth()/2 is integer division, so a width of 1081 gives 540.
        animView.setPivotY(0);
        animView.setPivotX(animView.getWidth() / 2);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(animView, "scaleX", 1f, scaleTo);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(animView, "scaleY", 1f, scaleTo);
        scaleX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                for (AnimListener listener : listeners) {
                    listener.onScaleUpdate((Float) animation.getAnimatedValue());
                }
            }
        });
        scaleAnimator = new AnimatorSet();
        scaleAnimator.playTogether(scaleX, scaleY);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.setDuration(duration);
        scaleAnimator.addListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animation) {
                MLog.info(tag, "scale start x: " + animView.getX());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                MLog.info(tag, "scale end: " + animView.getX());
                // Translation waits for this point, so a target set while scaling is applied only
                // once scaling finishes.
                if (hasStarted) {
                    startTransAnim();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                MLog.info(tag, "scale cancel x: " + animView.getX());
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                MLog.info(tag, "scale repeat: " + animView.getX());
            }
        });
        scaleAnimator.start();
    }

    /**
     * The first call after construction or reset scales first; later calls move the view toward
     * currentTransPercent, or only store it while scaling runs.
     */
    public void startAnim(float maxTransPercent, float currentTransPercent, long transDuration, long scaleDuration) {
        MLog.info(tag, "startAnim called with: maxTransPercent = " + maxTransPercent + ", currentTransPercent = " + currentTransPercent +
                ", transDuration = " + transDuration + ", scaleDuration = " + scaleDuration);
        // Rejects targets larger in magnitude than the maximum; with max 0.2, a current of -0.25
        // is refused while -0.2 is accepted.
        if (Math.abs(currentTransPercent) > Math.abs(maxTransPercent)) {
            MLog.errorWithObject(tag, "startAnim failed, currentTransPercent is greater than maxTransPercent, cur: %f, max: %f", currentTransPercent,
                    maxTransPercent);
            return;
        }
        if (transWidthDenominator == 0) {
            MLog.error(tag, "startAnim failed, mTransWidthDenominator is 0");
            return;
        }
        // Does nothing after the first accepted call, so maxTransPercent and transDuration passed
        // later are ignored until reset.
        setMaxTransAndDuration(maxTransPercent, transDuration);
        this.currentTransPercent = currentTransPercent;

        // initX is read before any scaling or translating, so later offsets are relative to the
        // untouched position.
        if (!hasStarted) {
            initX = animView.getX();
            MLog.infoTagged(tag, "=======start scale anim directly, initX: %f", initX);
            startScaleAnim(scaleTo, scaleDuration);
            hasStarted = true;
        } else if (scaleAnimator.isRunning()) {
            MLog.info(tag, "scale anim is running, do trans anim later");
        } else if (!scaleAnimator.isRunning()) {
            startTransAnim();
        } else {
            MLog.error(tag, "start anim to unknown branch, do nothing");
        }
    }

    /**
     * Moves from the current offset to the target at constant speed. For example, with
     * transWidthDenominator 540, speed 0.27 px/ms, current offset 0 and target 0.1: endX = 54 and
     * duration = 54 / 0.27 = 200 ms.
     */
    private void startTransAnim() {
        // Cancelling a running previous translation makes Android fire its cancel and end
        // callbacks, which reach transAnimListener before the new start.
        cancelTransAnim();
        // getX includes translationX, so subtracting initX gives the current offset, and an
        // interrupted move continues from where it stopped.
        float startX = animView.getX() - initX;
        float endX = transWidthDenominator * currentTransPercent;
        long duration = (long) (Math.abs(endX - startX) / speed);
        startTransAnimInner(startX, endX, duration);
    }


    private void startTransAnimInner(float fromX, float toX, long duration) {
        MLog.info(tag, "startTransAnimInner called with: fromX = " + fromX + ", toX = " + toX + ", duration = " + duration);
        // Start is signalled before the animator exists, with null as the Animator argument.
        if (null != transAnimListener) {
            transAnimListener.onAnimationStart(null);
        }
        transAnimator = ObjectAnimator.ofFloat(animView, "translationX", fromX, toX);
        transAnimator.setDuration(duration);
        transAnimator.setInterpolator(new LinearInterpolator());
        transAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                for (AnimListener listener : listeners) {
                    listener.onTransUpdate((Float) animation.getAnimatedValue());
                }
            }
        });
        transAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                MLog.info(tag, "trans start x: " + animView.getX());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                MLog.info(tag, "trans end x: " + animView.getX());
                if (null != transAnimListener) {
                    transAnimListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                MLog.info(tag, "trans cancel, x: " + animView.getX());
                if (null != transAnimListener) {
                    transAnimListener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                MLog.info(tag, "trans repeat");
                if (null != transAnimListener) {
                    transAnimListener.onAnimationRepeat(animation);
                }
            }
        });
        transAnimator.start();
    }

    private void cancelTransAnim() {
        MLog.info(tag, "cancelTransAnim called");
        if (transAnimator != null) {
            transAnimator.cancel();
        }
    }

    //无缩放直接动画
    public void startTransAnimDirectly(float maxTransPercent, float currentTransPercent, long transDuration) {
        // Translation without the scale phase. It applies the same guards, one-time speed setup
        // and initX capture as startAnim, then translates at once.
        if (Math.abs(currentTransPercent) > Math.abs(maxTransPercent)) {
            MLog.errorWithObject(tag, "startTransAnimDirectly failed, currentTransPercent is greater than maxTransPercent, cur: %f, max: %f",
                    currentTransPercent, maxTransPercent);
            return;
        }
        MLog.info(tag, "startTransAnimDirectly called with: maxTransPercent = " + maxTransPercent +
                ", currentTransPercent = " + currentTransPercent + ", transDuration = " + transDuration);
        if (transWidthDenominator == 0) {
            MLog.error(tag, "startTransAnimDirectly failed, mTransWidthDenominator is 0");
            return;
        }
        setMaxTransAndDuration(maxTransPercent, transDuration);
        this.currentTransPercent = currentTransPercent;
        if (!hasStarted) {
            initX = animView.getX();
            MLog.infoTagged(tag, "init start trans anim, initX: %f", initX);
            hasStarted = true;
        }
        startTransAnim();
    }

    public void setTransAnimListener(Animator.AnimatorListener transAnimListener) {
        MLog.info(tag, "setTransAnimListener called with: listener = " + transAnimListener);
        this.transAnimListener = transAnimListener;
    }

    /**
     * Cancels both animators and snaps scale to 1 and translationX to 0 with zero-duration
     * animators. It then clears every derived value, so the next start call recaptures initX and
     * recomputes speed and scaleTo. Listeners are kept, but transWidthDenominator must be set
     * again.
     */
    public void reset() {
        MLog.info(tag, "========reset called");
        scaleAnimator.cancel();
        cancelTransAnim();
        this.startScaleAnim(1f, 0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(animView, "translationX", 0);
        objectAnimator.setDuration(0);
        objectAnimator.start();
        scaleTo = 0;
        transWidthDenominator = 0;
        speed = 0;
        currentTransPercent = 0;
        hasStarted = false;
        initX = 0;
        maxTransAndDurationSet = false;
    }


    /**
     * Animates translationX back to 0 over duration without cancelling the current translation or
     * clearing any state, so speed, initX and hasStarted still apply to later calls.
     */
    public void resetTransAnim(long duration) {
        MLog.info(tag, "resetTransAnim called with: duration = " + duration);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(animView, "translationX", 0);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    public void addAnimListener(AnimListener animListener) {
        MLog.info(tag, "addAnimListeners called with: listener = " + animListener);
        if (animListener != null) {
            listeners.add(animListener);
        }
    }

    /**
     * Derives the scale target and speed once per reset cycle. For example, with
     * transWidthDenominator 540, maxTransPercent 0.2 and duration 400 ms: maxTransX = 108, scaleTo
     * = 1.2 and speed = 108 / 400 = 0.27 px/ms.
     */
    private void setMaxTransAndDuration(float maxTransPercent, long duration) {
        if (maxTransAndDurationSet) {
            return;
        }
        if (transWidthDenominator == 0) {
            MLog.error(tag, "setMaxTransAndDuration failed, mTransWidthDenominator is 0");
            return;
        }
        maxTransAndDurationSet = true;
        float maxTransX = transWidthDenominator * maxTransPercent;
        scaleTo = 1 + maxTransPercent;
        speed = Math.abs(maxTransX) / (1.0f * duration);
        MLog.info(tag, "======setMaxTransAndDuration called with: maxTransPercent = " + maxTransPercent + ", duration = " + duration + ", speed: " +
                speed + ", maxTransX:" + maxTransX + ", halfWidth:" + transWidthDenominator);
    }

}
