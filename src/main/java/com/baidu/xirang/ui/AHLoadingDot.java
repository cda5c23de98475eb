/*
 * Draws a row of filled gray dots in which one dot at a time shrinks and grows back. A repeating
 * 300 ms value animator writes a scale factor into mAnimatedValue through animationUpdate. On each
 * repeat it increments mAnimatedRepeat, which moves the pulsing dot one place to the right, and
 * onDraw reads both fields. The animation starts when the view is attached to a window and stops
 * when it is detached, and startAnim stops any earlier animator first.
 */
package com.baidu.xirang.ui;

import com.baidu.xirang.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.res.ResourcesCompat;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

public class AHLoadingDot extends View {
    private float mWidth = 0;
    private float mHight = 0;
    private float mRadius;
    private float mDotWidth = 0;
    /**
     * Scale factor for the pulsing dot's radius, kept between 0.2 and 1 by animationUpdate.
     */
    private float mAnimatedValue = 1;
    /**
     * Counts animator repeats; taken modulo mDotCount it picks the pulsing dot, e.g. with 3 dots a
     * value of 4 selects dot 1.
     */
    int mAnimatedRepeat = 0;
    int mDotCount;
    private Paint mPaint;

    public AHLoadingDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AHLoadingDot);

        // Defaults are 3 dots and a radius of 2.5 dp converted to pixels.
        mDotCount = typedArray.getInt(R.styleable.AHLoadingDot_dotCount, 3);
        mRadius = typedArray.getFloat(R.styleable.AHLoadingDot_dotRadius, dp2px(2.5f));
        typedArray.recycle();

        initPaint();
    }

    public AHLoadingDot(Context context) {
        this(context, null);
    }

    public AHLoadingDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are ignored and the view is always 43 dp square, e.g. 129 px
        // at density 3.
        setMeasuredDimension(dp2px(43), dp2px(43));
        mWidth = getMeasuredWidth();
        mHight = getMeasuredHeight();
        // Width of dot group
        mDotWidth = dp2px(32);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLoadingDot(canvas);
    }

    private void drawLoadingDot(Canvas canvas) {
        // Each dot gets an equal slot of the 32 dp group, and the group is centered in the view.
        // With 3 dots at density 3, mDotWidth is 96 px and each slot is 32 px, so the centers fall
        // at 16.5 + 32i + 16 = 32.5, 64.5 and 96.5 px.
        float singleDot = mDotWidth / mDotCount;

        for (int i = 0; i < mDotCount; i++) {
            if (i == mAnimatedRepeat % mDotCount)
                canvas.drawCircle((mWidth - mDotWidth) / 2 + i * singleDot + singleDot / 2, mHight / 2, mRadius * mAnimatedValue, mPaint);
            else
                canvas.drawCircle((mWidth - mDotWidth) / 2 + i * singleDot + singleDot / 2, mHight / 2, mRadius, mPaint);
        }
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.colorViewLightGray, null));
    }

    public void startAnim() {
        stopAnim();
        startViewAnim();
    }

    public void stopAnim() {
        // Does nothing until startViewAnim has created an animator.
        if (valueAnimator != null) {
            clearAnimation();
            valueAnimator.setRepeatCount(0);
            valueAnimator.cancel();
            valueAnimator.end();
        }
    }

    public ValueAnimator valueAnimator;

    private void startViewAnim() {
        // A new animator is built on every start. Its values run linearly from 0 to 1 over 300 ms
        // and restart from 0 forever, so each pulse grows the dot from its minimum back to full
        // size.
        valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationUpdate(animation);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                mAnimatedRepeat++;
            }
        });

        if (!valueAnimator.isRunning()) {
            valueAnimator.start();
        }
    }

    protected void animationUpdate(ValueAnimator animation) {
        mAnimatedValue = (Float) animation.getAnimatedValue();

        // Small values are clamped, so the pulsing dot never shrinks below a fifth of its radius;
        // an animated value of 0.1 draws it at 0.2 × radius.
        if (mAnimatedValue < 0.2) {
            mAnimatedValue = 0.2f;
        }

        // Schedules onDraw to repaint with the new scale.
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }

    public int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 2.5 dp at density 3 gives 7.5 + 0.5, which truncates to 8
        // px.
        return (int) (dpValue * scale + 0.5f);
    }
}
