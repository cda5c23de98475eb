/*
 * Animates a video view by enlarging its FrameLayout layout params instead of using scale
 * properties, then slides it with translationX. startAnim enlarges the view once; 500 ms later it
 * marks scaling finished and starts the first translation, and until then doTranslation drops
 * every request. The translation start point is tracked in lastX, which each animation frame
 * updates. Each move lasts distance divided by speed. reset restores MATCH_PARENT params, zero
 * translation and cleared state, and also drops transAnimListener.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.yy.mobile.util.log.MLog;

/**
 * 视频窗口动画处理
 * <p>
 * 适用于：android版本 < 7
 */
public class AnimationHandlerUnder7 {

    public static final String TAG = "AnimationHandlerUnder7";

    public View animView;

    public ObjectAnimator transAnimator;

    public float speed;
    public float transWidthDenominator;


    /**
     * Set by doScale; once true, later startAnim calls skip scaling and go straight to
     * doTranslation.
     */
    public boolean hasDoScale;
    /**
     * Set by the delayed runnable or by startTransAnimDirectly. While it is false, translation
     * requests are discarded rather than queued.
     */
    public boolean hasFinishScale;
    /**
     * Last known translationX: the target when a move starts, then each frame's animated value, so
     * a cancelled move resumes from its actual position.
     */
    public float lastX = 0;

    public Animator.AnimatorListener transAnimListener;

    public AnimationHandlerUnder7(View animView) {
        MLog.info(TAG, "constructor called with: animView = " + animView);
        this.animView = animView;
    }


    public void setTransWidthDenominator(float denominator) {
        MLog.infoTagged(TAG, "setTransWidthDenominator: %f", denominator);
        this.transWidthDenominator = denominator;
    }

    /**
     * The delayed runnable keeps the currentTransPercent of this first call. Calls arriving within
     * the 500 ms window are dropped, and the view moves to that first target.
     */
    public void startAnim(float maxTransPercent, float currentTransPercent, long transDuration, long scaleDuration) {
        MLog.infoTagged(TAG, "startAnim: hasDoScale:%b, maxTransPercent:%f, currentTransPercent:%f,transDuration:%d", hasDoScale, maxTransPercent,
                currentTransPercent, transDuration);
        if (!hasDoScale) {
            doScale(maxTransPercent, transDuration);
            animView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hasFinishScale = true;
                    doTranslation(currentTransPercent);
                }
            }, 500);
        } else {
            doTranslation(currentTransPercent);
        }
    }

    //无缩放直接动画
    public void startTransAnimDirectly(float maxTransPercent, float currentTransPercent, long transDuration) {
        MLog.info(TAG, "startTransAnimDirectly: ");
        hasFinishScale = true;
        // transWidthDenominator must already be set, because no scale step derives it here; for
        // example 540 × 0.2 / 400 ms gives 0.27 px/ms.
        speed = Math.abs(transWidthDenominator * maxTransPercent) / transDuration;
        doTranslation(currentTransPercent);
    }

    /**
     * For example, with lastX 30, transWidthDenominator 540 and a target of 0.1: endX = 54,
     * distance = 24, and at 0.27 px/ms the duration is 88 ms. Cancelling first stops the old
     * animator's frame updates from overwriting lastX.
     */
    private void doTranslation(float currentTransPercent) {
        if (!hasFinishScale) {
            MLog.info(TAG, "doTranslation: hasFinishScale false");
            return;
        }
        if (transAnimator != null) {
            transAnimator.cancel();
        }
        float startX = lastX;
        float endX = transWidthDenominator * currentTransPercent;
        float dis = Math.abs(startX - endX);
        lastX = endX;
        long duration = (long) (dis / speed);

        MLog.infoTagged(TAG, "doTranslation: fromX:%f, toX:%f, disX:%f, duration:%d", startX, endX, dis, duration);
        startTransAnimInner(startX, endX, duration);
    }

    private void startTransAnimInner(float fromX, float toX, long duration) {
        MLog.info(TAG, "startTransAnimInner called with: fromX = " + fromX + ", toX = " + toX + ", duration = " + duration);
        transAnimator = ObjectAnimator.ofFloat(animView, "translationX", fromX, toX);
        transAnimator.setDuration(duration);
        transAnimator.setInterpolator(new LinearInterpolator());
        transAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lastX = (float) animation.getAnimatedValue();
                MLog.debugWithObject(TAG, "onAnimationUpdate: lastX:%f", lastX);
            }
        });
        transAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != transAnimListener) {
                    transAnimListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (null != transAnimListener) {
                    transAnimListener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (null != transAnimListener) {
                    transAnimListener.onAnimationRepeat(animation);
                }
            }
        });
        // Start is signalled with a null Animator just before the animator starts.
        if (null != transAnimListener) {
            transAnimListener.onAnimationStart(null);
        }
        transAnimator.start();
    }

    public void setTransAnimListener(Animator.AnimatorListener transAnimListener) {
        MLog.infoTagged(TAG, "setTransAnimListener: listener:%s", transAnimListener);
        this.transAnimListener = transAnimListener;
    }

    /**
     * transAnimator is cancelled while transAnimListener is still set, so the listener receives
     * that cancel before it is cleared.
     */
    public void reset() {
        MLog.info(TAG, "reset: ");
        hasDoScale = false;
        hasFinishScale = false;
        transWidthDenominator = 0;
        lastX = 0;
        speed = 0;
        if (transAnimator != null) {
            transAnimator.cancel();
        }
        transAnimListener = null;
        ObjectAnimator scaleTransAnim = ObjectAnimator.ofFloat(animView, "translationX", 0);
        scaleTransAnim.setDuration(0);
        scaleTransAnim.start();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        animView.setLayoutParams(layoutParams);
    }

    /**
     * Animates translationX to 0 over duration and leaves lastX, speed and both flags unchanged.
     */
    public void resetTransAnim(long duration) {
        MLog.infoTagged(TAG, "resetTransAnim: duration:%d", duration);
        ObjectAnimator scaleTransAnim = ObjectAnimator.ofFloat(animView, "translationX", 0);
        scaleTransAnim.setDuration(duration);
        scaleTransAnim.start();
    }

    /**
     * 缩放
     *
     * @param maxTransPercent 最大值
     * @param transDuration   时长
     */
    private void doScale(float maxTransPercent, long transDuration) {
        // For example, a 1080 × 1920 view with maxTransPercent 0.2 gets scale 1.2, new size 1296 ×
        // 2304 and disW = -108. The negative side margins and a bottom margin of 1920 - 2304 =
        // -384 keep the top edge fixed and the view centred horizontally.
        int w = animView.getWidth();
        int h = animView.getHeight();
        float scale = 1 + maxTransPercent;

        int newW = (int) (w * scale);
        int newH = (int) (h * scale);
        int disW = (w - newW) / 2;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(newW, newH);
        layoutParams.setMargins(disW, 0, disW, h - newH);
        animView.setLayoutParams(layoutParams);
        hasDoScale = true;

        // Replaces any earlier denominator with half the original width, using integer division.
        // In the example above, speed = 540 × 0.2 / 400 = 0.27 px/ms.
        transWidthDenominator = w / 2;
        speed = Math.abs(transWidthDenominator * maxTransPercent) / transDuration;

        MLog.infoTagged(TAG, "doScale: speed:%f, disW:%d, transDuration:%d, denominator:%f", speed, disW, transDuration, transWidthDenominator);
    }

}
