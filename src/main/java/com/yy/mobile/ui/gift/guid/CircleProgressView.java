/*
 * Draws a circular progress indicator sized from the view's width. It paints a black outer ring, a
 * yellow fill and a translucent dark disc that leaves a thin yellow band. A yellow arc starts at
 * the top and sweeps clockwise in proportion to progress from 0 to 100. setProgress clamps the
 * value and invalidates the view so onDraw repaints with the new sweep. Stroke sizes are converted
 * from dp to pixels once in init.
 */
package com.yy.mobile.ui.gift.guid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yy.mobile.ui.utils.DensityUtil;

/**
 * 圆形进度视图：多层圆环加一段表示进度的圆弧。
 */

public class CircleProgressView extends View {

    public Paint paint;
    public RectF arcRect;

    public int ringWidth;
    public int innerGap;
    public int arcWidth;

    /**
     * Percentage from 0 to 100. Clamping happens only through setProgress, so writing the field
     * directly skips it.
     */
    public int progress = 0;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringWidth = DensityUtil.dip2px(context, 4);
        innerGap = DensityUtil.dip2px(context, 2);
        arcWidth = DensityUtil.dip2px(context, 3);
        arcRect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only the width is used, so the drawing is a circle of that diameter whatever the height.
        int size = this.getWidth();
        int pading = size / 2;

        // 外黑环
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(ringWidth);
        // The radius is reduced by half the stroke so the ring stays inside the bounds. Example:
        // size 100 and ringWidth 8 give a radius of 46 and a stroke covering 42 to 50.
        canvas.drawCircle(pading, pading, pading - ringWidth / 2, paint);
        // 活动色
        paint.setColor(0xFFFFDD00);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(pading, pading, pading - ringWidth, paint);
        // 暗色
        paint.setColor(0x99000000);
        paint.setStyle(Paint.Style.FILL);
        // This disc is innerGap/2 smaller than the yellow fill, which leaves a yellow band of that
        // width showing around it.
        canvas.drawCircle(pading, pading, pading - ringWidth - innerGap / 2, paint);

        // 高亮区域
        paint.setColor(0xFFFFDD00);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(arcWidth);
        // Example: ringWidth 8 and innerGap 4 give arcPadding 6, so the arc's rectangle runs from
        // 6 to 94 in a 100-pixel view.
        int arcPadding = (ringWidth + innerGap) / 2;
        arcRect.set(arcPadding, arcPadding, size - arcPadding, size - arcPadding);
        // Example: progress 25 gives 90 degrees, a quarter turn clockwise from the top, because
        // the start angle is -90.
        float angle = progress / 100f * 360;
        canvas.drawArc(arcRect, -90, angle, false, paint);
    }

    public void setProgress(int progress) {
        // Example: -5 becomes 0 and 150 becomes 100 before storing.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        this.progress = progress;
        invalidate();
    }
}
