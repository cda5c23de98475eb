/*
 * Paints a press effect on a view: a circle growing from the touch point plus a rounded-rectangle
 * tint, both limited to the view's bounds. ACTION_DOWN starts a decelerating grow animation that
 * raises the circle radius and the tint alpha. ACTION_UP or ACTION_CANCEL marks the touch as
 * released; fade-out then starts at once if the grow has finished, or from the grow's end callback
 * if it has not. Both animations are view Animations used only as a frame clock. They write shared
 * fields that draw reads on each invalidate.
 */
package com.yy.mobile.ui.widget.ripple;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * a simple touch effect.
 */
public class TouchEffectAnimator {

    public static final int DEFAULT_DURATION = 200;

    //when circle enabled
    public static final int ACTIVE_DURATION = 300;

    public static final int MAX_ALPHA = 255;

    public View targetView;
    /**
     * the corner raduis, default is 0
     */
    public int radius;

    public boolean circleEnabled = false;

    /**
     * Touch-down point inside the view, used as the circle centre.
     */
    public float downX, downY;

    public int duration = DEFAULT_DURATION;

    /**
     * Goes from 0 up to maxRadius while the grow animation runs.
     */
    public float currentRadius;

    public int circleAlpha = MAX_ALPHA;
    public int rectAlpha = 0;

    public Paint circlePaint = new Paint();
    public Paint rectPaint = new Paint();

    public int maxRadius;

    public Path clipPath = new Path();
    public Path outlinePath = new Path();

    /**
     * released is set on up or cancel. animating is true only while the grow animation runs,
     * because the fade-out animation has no listener.
     */
    public boolean released = false;
    public boolean animating = false;

    public RectF bounds = new RectF();

    /**
     * When the grow ends after the finger was lifted, this starts the fade-out that handleTouch
     * held back.
     */
    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
            if (released) {
                startFadeOut();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public TouchEffectAnimator(View targetView) {
        this.targetView = targetView;
    }

    /**
     * setup the color
     */
    public void setColor(int color) {
        // Each paint's alpha is reapplied after setColor, because setting a color also replaces
        // the paint's alpha.
        circlePaint.setColor(color);
        circlePaint.setAlpha(circleAlpha);

        rectPaint.setColor(color);
        rectPaint.setAlpha(rectAlpha);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setCircleEnabled(boolean enable) {
        this.circleEnabled = enable;
        // Disabling the circle leaves the duration as it was.
        if (enable) {
            duration = ACTIVE_DURATION;
        }
    }

    public void setDuration(final int duration) {
        this.duration = duration;
    }

    public void handleTouch(MotionEvent event) {
        // Cancel is treated like up: the touch is marked released, and fade-out starts now unless
        // the grow animation is still running.
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            released = true;
            if (!animating) {
                startFadeOut();
            }
        }

        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            released = true;
            if (!animating) {
                startFadeOut();
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {

            // Example: a 200 × 100 view gives 200, then 240 after the compound assignment, which
            // truncates back to int.
            maxRadius = targetView.getWidth() > targetView.getHeight() ? targetView.getWidth() : targetView.getHeight();
            maxRadius *= 1.2;

            released = false;
            downX = event.getX();
            downY = event.getY();

            // A new press always starts from a fully opaque circle and no tint.
            circleAlpha = MAX_ALPHA;
            rectAlpha = 0;

            Animation animation = new ValueGeneratorAnim(new InterpolatedTimeCallback() {
                @Override
                public void onTimeUpdate(float interpolatedTime) {
                    if (circleEnabled) {
                        // interpolatedTime runs from 0 to 1. Example: at 0.5 with maxRadius 240,
                        // the radius is 120 and the tint alpha is 127.
                        currentRadius = maxRadius * interpolatedTime;
                    }
                    rectAlpha = (int) (255 * interpolatedTime);
                    targetView.invalidate();
                }
            });
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(duration);
            animation.setAnimationListener(animationListener);
            targetView.startAnimation(animation);

        }
    }

    public void draw(Canvas canvas) {
        // Clips to the view's rectangle with the configured corner radius, then draws the circle
        // around the touch point.
        if (circleEnabled) {
            clipPath.reset();
            circlePaint.setAlpha(circleAlpha);
            bounds.set(0, 0, targetView.getWidth(), targetView.getHeight());
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            canvas.drawCircle(downX, downY, currentRadius, circlePaint);
        }

        outlinePath.reset();

        // During fade-out the tint alpha follows half the circle alpha. Example: 128 gives 64.
        if (circleEnabled && circleAlpha != MAX_ALPHA) {
            rectAlpha = circleAlpha / 2;
        }
        rectPaint.setAlpha(rectAlpha);
        bounds.set(0, 0, targetView.getWidth(), targetView.getHeight());
        canvas.drawRoundRect(bounds, radius, radius, rectPaint);

    }

    private void startFadeOut() {
        // Fades both alphas from 255 to 0 over the same duration. Example: at interpolated time
        // 0.25 both are 191.
        Animation animation = new ValueGeneratorAnim(new InterpolatedTimeCallback() {
            @Override
            public void onTimeUpdate(float interpolatedTime) {
                circleAlpha = (int) (MAX_ALPHA - MAX_ALPHA * interpolatedTime);
                rectAlpha = circleAlpha;
                targetView.invalidate();
            }
        });
        animation.setDuration(duration);
        targetView.startAnimation(animation);
    }

    /**
     * Animation that changes no transformation. It only passes each frame's interpolated time to
     * the callback.
     */
    class ValueGeneratorAnim extends Animation {

        public InterpolatedTimeCallback callback;

        public ValueGeneratorAnim(final InterpolatedTimeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            callback.onTimeUpdate(interpolatedTime);
        }
    }

    interface InterpolatedTimeCallback {
        void onTimeUpdate(float interpolatedTime);
    }

}
