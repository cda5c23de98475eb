/*
 * Paints a moving shimmer over a text view: a linear gradient going from transparent white to
 * opaque white and back is drawn over the view bounds while animating is set, and each frame
 * shifts the shader's local matrix. onSizeChanged builds the shader, the matrix and the rect once
 * a nonzero width is known. startAnimation lazily builds an endlessly repeating animator whose
 * updates move the band and invalidate the view. stopAnimation keeps the animator for reuse, while
 * recycle, which also runs on detach, discards it.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.yy.mobile.util.log.MLog;

public class FollowBtn extends AppCompatTextView {
    public static String logTag = "FollowBtn";
    /**
     * Captured once from the first nonzero width in onSizeChanged; later size changes leave it
     * unchanged.
     */
    public int viewWidth = 0;

    public int viewHeight = 0;
    /**
     * 是否正在动画中.
     */
    public boolean animating = false;

    /**
     * 滤镜交集偏移值.
     */
    public int shift = 0;
    /**
     * 用于渐变遮罩的matrix.
     */
    public Matrix gradientMatrix;
    /**
     * 当前x平移位置.
     */
    public float translateX = 0;

    /**
     * Puts opaque white at 18% of the width and transparent at 0% and 20%, so the visible band
     * spans a fifth of the width.
     */
    public Shader gradientShader;

    public Paint overlayPaint;
    /**
     * 动画持续时间.
     */
    public int animDuration = 1500;

    public Rect clipRect;

    public ValueAnimator animator;

    public FollowBtn(Context context) {
        super(context);
        init();
    }

    public FollowBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        MLog.infoTagged(logTag, "init this(%s)", hashCode());
        clipRect = new Rect();

        this.overlayPaint = new Paint();
        overlayPaint.setXfermode(null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        MLog.infoTagged(logTag, "onAttachedToWindow Anim(%s)", hashCode());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MLog.infoTagged(logTag, "onDetachedFromWindow Anim(%s)", hashCode());
        recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Text and background are drawn first so the overlay blends over them; gradientMatrix
        // exists only after a nonzero width was seen.
        super.onDraw(canvas);
        if (animating) {
            if (gradientMatrix != null) {
                canvas.drawRect(clipRect, overlayPaint);
            }
        }
    }

    public void recycle() {
        MLog.infoTagged(logTag, "onViewRecycle Anim(%s)", hashCode());
        // Removing the listener and nulling the animator stop further invalidations;
        // startAnimation builds a fresh one afterwards.
        animating = false;
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            MLog.infoTagged(logTag, "real removeAllUpdateListeners Anim(%s)", hashCode());
        }
        animator = null;
    }

    public void startAnimation() {
        MLog.info(logTag, "startAnimation");
        if (animator == null) {
            createAnimator();
        }
        if (!animating && animator != null && !animator.isRunning()) {
            animating = true;
            animator.start();
            MLog.infoTagged(logTag, "real start Anim(%s)", hashCode());
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    public void stopAnimation() {
        MLog.info(logTag, "stopAnimation");
        animating = false;
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
                // Parks the gradient one view width to the right and redraws; animating is already
                // false, so onDraw paints no overlay.
                applyTranslate();
                invalidate();
            }
        }
    }

    private void applyTranslate() {
        float fStart = viewWidth;
        translateX = fStart;
        shift = 0;
        if (gradientMatrix != null) {
            gradientMatrix.setTranslate(fStart, 0);
        }
        if (gradientShader != null) {
            gradientShader.setLocalMatrix(gradientMatrix);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth and getHeight report the last layout's size, so the rect is empty until
        // onSizeChanged sets it.
        clipRect.set(0, 0, getWidth(), getHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width leaves viewWidth at 0, so the next size change retries.
        if (viewWidth == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            if (viewWidth > 0) {

                gradientShader = new LinearGradient(0, 0, viewWidth, 0, new int[]{
                        0x00FFFFFF, 0xFFFFFFFF, 0x00FFFFFF}, new float[]{0, 0.18f, 0.2f},
                        Shader.TileMode.CLAMP);
                overlayPaint.setShader(gradientShader);
                overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
                gradientMatrix = new Matrix();
                gradientShader.setLocalMatrix(gradientMatrix);
                clipRect.set(0, 0, viewWidth, h);
            }
        }

    }

    private void createAnimator() {
        animator = ValueAnimator.ofFloat(0, 1.0f);
        animator.setDuration(animDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Starts the band an eighth of the width to the left and slides it one width per
                // cycle; with viewWidth 400, translateX runs from -50 to 350, so the opaque stop
                // (72 px into the gradient) moves from x=22 to x=422.
                translateX = (viewWidth * fraction) - (viewWidth / 8f);
                shift = 0;
                if (gradientMatrix != null) {
                    gradientMatrix.setTranslate(translateX, shift);
                }

                gradientShader = new LinearGradient(0, 0, viewWidth, 0, new int[]{
                        0x00FFFFFF, 0xFFFFFFFF, 0x00FFFFFF}, new float[]{0, 0.18f, 0.2f},
                        Shader.TileMode.CLAMP);

                overlayPaint.setShader(gradientShader);
                // SRC_ATOP keeps the gradient only where the destination already has content,
                // replacing the LIGHTEN mode set in onSizeChanged.
                overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                if (gradientShader != null) {
                    gradientShader.setLocalMatrix(gradientMatrix);
                }
                invalidate(); //invalidate to call onDraw
            }
        });
    }

    /**
     * Only createAnimator reads the duration, so a change applies after the next recycle, not to
     * an existing animator.
     */
    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }
}
