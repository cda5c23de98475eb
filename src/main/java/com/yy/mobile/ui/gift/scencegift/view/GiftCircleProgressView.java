/*
 * Draws a round progress indicator: a filled translucent disc the width of the view, then a
 * stroked arc from the top running clockwise over progress/maxProgress of a full turn. The setters
 * store a value and invalidate, so each change triggers onDraw. The ratio is computed with
 * BigDecimal and rounded to two decimals.
 */
package com.yy.mobile.ui.gift.scencegift.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yy.mobile.ui.utils.DensityUtil;

import java.math.BigDecimal;

/**
 * 圆形进度条
 **/
public class GiftCircleProgressView extends View {

    /**
     * Reused on each draw; onDraw resets its style, color and stroke width before each shape.
     */
    public Paint paint;
    public int maxProgress = 100;
    public int progress = 0;
    public int outerPadding;
    public int innerPadding;
    public int strokeWidth;
    public RectF arcBounds;

    public GiftCircleProgressView(Context context) {
        this(context, null);
    }

    public GiftCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPadding = DensityUtil.dpToPx(context, 4.0F);
        innerPadding = DensityUtil.dpToPx(context, 2.0F);
        strokeWidth = DensityUtil.dpToPx(context, 2.0F);
        arcBounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only the width is read, so the disc's diameter and the arc's bounds both come from the
        // width.
        int width = getWidth();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x99000000);
        paint.setStyle(Paint.Style.FILL);
        // Halved as an int before widening, e.g. a width of 101 gives a radius of 50.0.
        float outterCircleRadius = width / 2;
        canvas.drawCircle(outterCircleRadius, outterCircleRadius, outterCircleRadius, paint);
        paint.setColor(0xFFFFDD00);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        // Insetting by half the stroke keeps the stroke inside the view, e.g. a 6px stroke gives
        // bounds from 3 to width - 3.
        int addSize = strokeWidth / 2;
        arcBounds.set(addSize, addSize, width - addSize, width - addSize);
        // The max check avoids dividing by zero. Example: progress 1 and max 3 give 0.33, so the
        // sweep is 118.8 degrees; rounding to two places makes the sweep move in steps of 3.6
        // degrees.
        float sweepAngle = maxProgress == 0 ? 0 : (float) (divideScaled(progress, maxProgress, 2) * 360);
        canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Goes through Double.toString so the BigDecimal has the short decimal form, then divides with
     * HALF_UP rounding, e.g. 2/3 at scale 2 gives 0.67.
     */
    public double divideScaled(double value1, double value2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
