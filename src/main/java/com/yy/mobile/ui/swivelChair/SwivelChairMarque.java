/*
 * Scrolls one line of HTML text from right to left across a strip. setText finds or creates the
 * single TextView child, sets the text and calls startAnimation. startAnimation stops any running
 * scroll, sizes the TextView to the measured text width, and animates its translationX from
 * marqueWidth to minus that width at a constant rate. If an end listener is set, it posts it to
 * run after the same duration. stopAnimation cancels both the animation and the pending listener.
 */
package com.yy.mobile.ui.swivelChair;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.mobile.util.SafeDispatchHandler;

public class SwivelChairMarque extends FrameLayout {

    /** 每像素的动画时长（毫秒） */
    public float speed = 10.0f;

    /**
     * 跑马灯宽度
     */
    public int marqueWidth = 600;

    public Context context;

    public TextView textView;

    public AnimatorSet animatorSet;

    public ObjectAnimator animator;

    public long duration = 5000;

    public Runnable endListener;

    /**
     * Bound to the looper of the thread that constructs the view; endListener runs there.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.myLooper());

    public SwivelChairMarque(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    private void startAnimation() {
        stopAnimation();

        if (textView != null) {
            float rightx = marqueWidth;

            // Measured with the TextView's own paint on the string form of the displayed text, so
            // markup removed by Html.fromHtml is not counted.
            float textWidth = textView.getPaint().measureText(textView.getText().toString());

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    (int) textWidth,
                    LayoutParams.WRAP_CONTENT
            );

            textView.setLayoutParams(layoutParams);

            animatorSet = new AnimatorSet();

            animator = ObjectAnimator.ofFloat(textView, "translationX",
                    rightx, -textWidth);

            // Duration is speed times (2 × text width + marqueWidth). A text 200 px wide on a 600
            // px strip at speed 10 gives 1000 × 10 = 10000 ms.
            float f = textWidth * 2.0f + rightx;

            duration = (long) (speed * Math.abs(f));

            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());

            // The listener is timed by the handler rather than by the animator. Any earlier
            // pending copy is removed first, so it runs at most once per start.
            if (endListener != null) {
                handler.removeCallbacks(endListener);
                handler.postDelayed(endListener, duration);
            }

            animatorSet.play(animator);

            animatorSet.start();
        }
    }

    public boolean isAnimating() {
        return animatorSet != null && animatorSet.isRunning();
    }

    public void stopAnimation() {
        // end() jumps the running set to its final values. The set is nulled only when it was
        // running.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.end();
            animatorSet = null;
        }

        if (animator != null) {
            animator.removeAllListeners();
            animator = null;
        }

        if (endListener != null) {
            handler.removeCallbacks(endListener);
        }
    }

    public float getSpeed() {
        return speed;
    }

    public void setEndListener(Runnable listener) {
        endListener = listener;
    }

    public void setMarqueWidth(int width) {
        // Negative widths are ignored, and the new width applies from the next startAnimation.
        if (width < 0)
            return;

        this.marqueWidth = width;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setText(CharSequence text) {
        if (textView == null) {
            // An existing first child is reused and must be a TextView. Otherwise one is created
            // at the current marqueWidth, and startAnimation later replaces its layout params.
            textView = (TextView) getChildAt(0);
        }

        if (textView == null && context != null) {
            textView = new TextView(context);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER_VERTICAL);

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    marqueWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addView(textView, lp);
        }

        if (textView != null) {
            // The text must be a String, since it is cast before HTML parsing.
            textView.setText(Html.fromHtml((String) text));

            startAnimation();
        }
    }
}
