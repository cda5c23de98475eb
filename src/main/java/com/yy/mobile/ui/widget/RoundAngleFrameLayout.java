/*
 * Clips the drawing of the children, not the layout's own background, to a rounded rectangle the
 * size of the view. The path is rebuilt from the four public radius fields on every dispatchDraw,
 * so a change to those fields shows only at the next redraw; setting them does not invalidate. A
 * layout made without attributes starts with all radii at 0 and draws unclipped until the fields
 * are set.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yy.union.builtin.R;

/**
 * A FrameLayout whose children are clipped to rounded corners. It reads the same raf_* attributes
 * as {@link RoundAngleConstraintLayout}: a per-corner radius falls back to raf_radius, and a radius
 * of 0 or less leaves that corner square.
 */
public class RoundAngleFrameLayout extends FrameLayout {

    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes nothing is read and every radius stays 0.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleConstraintLayout);
            float round = ta.getDimension(R.styleable.RoundAngleConstraintLayout_raf_radius, 0);
            topLeftRadius = ta.getDimension(R.styleable.RoundAngleConstraintLayout_raf_topLeftRadius, round);
            topRightRadius = ta.getDimension(R.styleable.RoundAngleConstraintLayout_raf_topRightRadius, round);
            bottomLeftRadius = ta.getDimension(R.styleable.RoundAngleConstraintLayout_raf_bottomLeftRadius, round);
            bottomRightRadius = ta.getDimension(R.styleable.RoundAngleConstraintLayout_raf_bottomRightRadius, round);
            ta.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With every corner square there is nothing to clip, so no path is built.
        if (topLeftRadius <= 0 && topRightRadius <= 0 && bottomLeftRadius <= 0 && bottomRightRadius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // A negative radius counts as 0, so with topLeftRadius -1 and topRightRadius 12 only the
        // top-right corner is rounded.
        float tl = Math.max(0, topLeftRadius);
        float tr = Math.max(0, topRightRadius);
        float br = Math.max(0, bottomRightRadius);
        float bl = Math.max(0, bottomLeftRadius);
        // The radii array takes x and y pairs in clockwise order from top-left, so bottom-right
        // comes before bottom-left.
        clipPath.addRoundRect(bounds, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        // The clip is undone once the children are drawn, so it does not carry over to whatever
        // draws on this canvas afterwards.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
