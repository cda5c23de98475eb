/*
 * Draws the parent's image clipped to a circle centred in the view, then strokes a ring of the
 * border color just inside that circle when the border width is positive. The three-argument
 * constructor reads the width and color from the CircleImageView styleable attributes, and the
 * two-argument one reaches it with defStyle 0. The setters change them later, and onDraw reads
 * them on every frame.
 */
package com.yy.mobile.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.yy.union.builtin.R;

/**
 * A RecycleImageView shown as a circle, with an optional ring (border_width, border_color) drawn
 * inside its edge.
 */
public class CircleImageView extends RecycleImageView {

    /**
     * Reused on every frame and reset before use, so onDraw allocates no new Path.
     */
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;
    private int borderColor = Color.BLACK;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        // A missing attribute gives width 0, which draws no ring at all.
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
        a.recycle();
    }

    public void setBorderColor(int borderColor) {
        // Redraws only when the value actually changes.
        if (this.borderColor != borderColor) {
            this.borderColor = borderColor;
            invalidate();
        }
    }

    public void setBorderWidth(int borderWidth) {
        if (this.borderWidth != borderWidth) {
            this.borderWidth = borderWidth;
            invalidate();
        }
    }

    /** Drops the shown image, so a recycled bitmap is not drawn again. */
    public void clearImage() {
        setImageDrawable(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // The radius is half the shorter side: a 200 by 100 view gives centre (100, 50) and radius
        // 50.
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // Only the image is clipped; the ring is drawn after the restore, on the unclipped canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // Moving the circle in by half the stroke keeps the ring inside the edge: radius 50
            // and width 4 draw the circle at 48, so the stroke covers 46 to 50.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2.0f, borderPaint);
        }
    }
}
