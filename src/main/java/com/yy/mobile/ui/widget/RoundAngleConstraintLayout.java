/*
 * A ConstraintLayout that trims its drawn children to rounded corners, each corner with its own
 * radius. dispatchDraw draws the children into an offscreen layer, erases the part of each corner
 * square outside its quarter circle with a DST_OUT paint, and then restores the layer. Radii come
 * from XML attributes, with one shared radius as the fallback, or from the setters, each of which
 * triggers a redraw. A radius of 0 or less leaves that corner square.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.union.builtin.R;

public class RoundAngleConstraintLayout extends ConstraintLayout {
    public Paint cornerPaint;
    public Paint clearPaint;

    /**
     * Pixels, from getDimension or the setters. Each one is both the side of the erased corner
     * square and the arc radius.
     */
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    public RoundAngleConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundAngleConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleLinearLayout);
            float round = 0;

            // Each corner falls back to raf_radius, and raf_radius falls back to 0. Example:
            // raf_radius 16px with only raf_topLeftRadius 4px set gives a top-left of 4 and 16 for
            // the others.
            round = ta.getDimension(R.styleable.RoundAngleConstraintLayout_raf_radius, 0);
            topLeftRadius = ta.getDimension(R.styleable.RoundAngleConstraintLayout_raf_topLeftRadius, round);
            topRightRadius = ta.getDimension(R.styleable.RoundAngleConstraintLayout_raf_topRightRadius, round);
            bottomLeftRadius = ta.getDimension(R.styleable.RoundAngleConstraintLayout_raf_bottomLeftRadius, round);
            bottomRightRadius = ta.getDimension(R.styleable.RoundAngleConstraintLayout_raf_bottomRightRadius, round);

            // Recycling returns the TypedArray so it can be reused; none of its values are read
            // after this.
            ta.recycle();
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        // DST_OUT clears the layer wherever the paint covers, in proportion to the paint's alpha.
        // Opaque white erases fully, and its color does not matter.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        clearPaint = new Paint();
        // No transfer mode, so the layer is composited normally when it is restored.
        clearPaint.setXfermode(null);
    }

    private void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path path = new Path();
            // Outlines the top-left r by r square minus its quarter circle. The path goes from (0,
            // r) to the corner, then to (r, 0), which is the arc's start at -90° (the top of the
            // circle centered at (r, r)). The arc sweeps -90° to the left point at 180°. With r =
            // 20 the erased sliver runs from (20, 0) along the arc to (0, 20).
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            // Circle centered at (w - r, r). The arc starts at 0°, the point (w, r) where the line
            // ended, and sweeps -90° to the top point (w - r, 0), where the path began.
            path.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            // Circle centered at (r, h - r). The arc goes from 90°, the bottom point (r, h),
            // through a 90° sweep to 180°, the left point (0, h - r). Angles run clockwise because
            // y grows downward.
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            // Circle centered at (w - r, h - r). The arc goes from 0°, the right point (w, h - r),
            // to 90°, the bottom point (w - r, h), closing the bottom-right sliver.
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children and corner cut-outs go into a separate layer. Without it, DST_OUT would also
        // erase pixels already drawn beneath this layout on the same canvas.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), clearPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        // Pops the layer and composites the trimmed result onto the canvas.
        canvas.restore();
    }

    public void setBottomLeftRadius(float radius) {
        bottomLeftRadius = radius;
        // Redraws at once with the new radius; layout is unaffected because only drawing uses the
        // radii.
        invalidate();
    }

    public void setBottomRightRadius(float radius) {
        bottomRightRadius = radius;
        invalidate();
    }

    public void setTopLeftRadius(float radius) {
        topLeftRadius = radius;
        invalidate();
    }

    public void setTopRightRadius(float radius) {
        topRightRadius = radius;
        invalidate();
    }
}
