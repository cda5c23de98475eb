/*
 * Draws a yellow circular outline that fills the view and plays a two-second pulse.
 * startStrokeAnimation drives a value from 0 up to 2 and back to 0, and each frame sets the
 * paint's stroke width (that value in dp) and alpha, then redraws. onMeasure records the size that
 * onDraw uses to place the ring. The view shows itself when the pulse starts and goes GONE when it
 * ends.
 */
package com.yy.mobile.livebizwrapper.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 描边宽度与透明度随动画变化的圆圈
 */
public class AnimationCircleView extends View {
    public Context context;
    public Paint paint;
    public RectF rect;
    public int width = 0;
    public int height = 0;
    public float strokeWidth = 0;
    public ValueAnimator animator;
    public boolean animating = false;

    public AnimationCircleView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public AnimationCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // ValueAnimator.cancel also calls onAnimationEnd, so detaching clears animating and sets
        // the view GONE as well as stopping redraws.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rect != null) {
            // A stroke is centred on its path, so insetting by half the stroke keeps it inside the
            // view: a 6px stroke in a 100x100 view gives an arc rect from 3 to 97.
            float padding = strokeWidth / 2;
            rect.set(padding, padding, width - padding, height - padding);
        }
        // Starting at -90 degrees with a 360 sweep draws a full ring from the top, and useCenter
        // false leaves out radius lines.
        canvas.drawArc(rect, -90, 360, false, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ffdd00"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        rect = new RectF(0, 0, 0, 0);
    }

    public void startStrokeAnimation() {
        // Cancelling the old run fires its end callback, which sets GONE, and the new animator's
        // start callback then makes the view VISIBLE again.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 2.0f, 0); animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The dp value is truncated to whole pixels: at density 3, a value of 2 gives 6px
                // and 0.3 gives 0px.
                strokeWidth = dpToPx(context, value);
                paint.setStrokeWidth(strokeWidth);
                // Alpha follows the same curve: 2 gives 255 and 1 gives 127, so the ring fades as
                // it thins.
                paint.setAlpha((int) (value / 2.0f * 255));
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    public int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public boolean isAnimating() {
        return animating;
    }
}
