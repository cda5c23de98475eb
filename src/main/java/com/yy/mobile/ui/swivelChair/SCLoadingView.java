/*
 * Draws a square spinner of twelve bars that repaints itself every 100 ms. onMeasure fixes the
 * side length and bar size, and onDraw paints the bars around the centre with a shaded trail that
 * moves one position per frame. Each onDraw then schedules its own next redraw, so the animation
 * continues as long as the view keeps being drawn.
 */
package com.yy.mobile.ui.swivelChair;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class SCLoadingView extends View {

    public static final String TAG = "SCLoadingView";

    public int width;

    public int height;

    public int barWidth;

    public int barHeight;

    public Paint paint;

    public Rect barRect;

    public int currentFrame = 0;

    /**
     * Six shades from lightest to darkest. The bar at currentFrame gets index 0, the next four
     * bars get 1 to 4, and every other bar gets the last shade.
     */
    public String[] colors = {
            "#bbbbbb",
            "#aaaaaa",
            "#999999",
            "#888888",
            "#777777",
            "#666666",
    };

    public SCLoadingView(Context context) {
        this(context, null);
    }

    public SCLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SCLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Built once, on the first draw, from the measured size: a bar centred horizontally at the
        // top edge. With width 120 the bar is 10 by 40 and spans 55 to 65 across.
        if (barRect == null) {
            barRect = new Rect(
                    (width - barWidth) / 2,
                    0,
                    (width + barWidth) / 2,
                    barHeight
            );
        }

        // 12 bars, each rotated by 30 degrees; the color trail follows currentFrame
        for (int i = 0; i < 12; i++) {
            // The four branches amount to index (i - currentFrame + 12) % 12, capped at 5. With
            // currentFrame 10, bar 10 gets shade 0 and bar 11 shade 1. Bars 0 and 1 get shades 2
            // and 3 through the wrap branch, bar 2 gets shade 4, and bars 3 to 9 get shade 5.
            if ((i - currentFrame) >= 5) {
                paint.setColor(Color.parseColor(colors[5]));
            } else if ((i - currentFrame) >= 0 && (i - currentFrame) < 5) {
                paint.setColor(Color.parseColor(colors[i - currentFrame]));
            } else if ((i - currentFrame) >= -7 && (i - currentFrame) < 0) {
                paint.setColor(Color.parseColor(colors[5]));
            } else if ((i - currentFrame) >= -11 && (i - currentFrame) < -7) {
                paint.setColor(Color.parseColor(colors[i + 12 - currentFrame]));
            }

            canvas.drawRect(barRect, paint);

            // Twelve turns of 30 degrees make a full circle, so the canvas ends in its starting
            // orientation. The pivot uses width for both axes because the view is measured square.
            canvas.rotate(30, width / 2, width / 2);
        }

        currentFrame++;

        if (currentFrame > 11) {
            currentFrame = 0;
        }

        // Each draw queues the next one, giving about ten frames a second and a twelve-frame cycle
        // of 1.2 seconds.
        postInvalidateDelayed(100);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // An AT_MOST limit in either direction fixes the side at 100 px. Otherwise the smaller
        // given size is used, so 300 by 200 yields a 200 px square. height is assigned only in the
        // second branch.
        if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
            width = 100;
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);

            width = Math.min(width, height);
        }

        barWidth = width / 12;
        barHeight = barWidth * 4;

        setMeasuredDimension(width, width);
    }
}
