/*
 * Relative layout that clips its children to a rectangle with rounded top corners, or with only
 * the top-left corner rounded when halfRound is set; the bottom corners stay square. onLayout
 * rebuilds the clip path from the measured size and cornerRadius only when the layout changed.
 * setHalfRound and setCornerRadius therefore take effect at the next changed layout pass, and
 * clipPath exists only after the first such pass.
 */
package com.yy.entertainment.tabviewpager.anchormoment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.yy.mobile.memoryrecycle.views.YYRelativeLayout;
import com.yy.union.builtin.R;

public class RoundHalfCornerRelativeLayout extends YYRelativeLayout {

    public float cornerRadius;
    public int width;
    public int height;
    public Path clipPath;
    public boolean halfRound;

    public RoundHalfCornerRelativeLayout(Context context) {
        super(context);
        initLayer();
    }

    public RoundHalfCornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayer();
    }

    public RoundHalfCornerRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayer();
    }

    private float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private void updatePath() {
        if (clipPath == null) {
            clipPath = new Path();
        }
        clipPath.reset();

        // Half mode: straight edges run clockwise from (r,0) to (0,h), then arcTo draws a line up
        // to (0,r) and a quarter arc to (r,0). With r 12, w 300 and h 200, the arc sits in the box
        // from 0 to 24.
        if (halfRound) {
            // 从左上角开始顺时针裁剪
            // 第一条边
            clipPath.moveTo(cornerRadius, 0);
            clipPath.lineTo(width, 0);

            // 第二条边
            clipPath.lineTo(width, height);

            // 第四条边
            clipPath.lineTo(cornerRadius, height);

            // 第五条边
            clipPath.lineTo(0, height);

            // 圆弧 (第三条边)
            float diameter = cornerRadius * 2;
            clipPath.arcTo(new RectF(0, 0, diameter, diameter), 180, 90);
            clipPath.close();

        } else {
            // 从左上角开始顺时针裁剪
            // 第一条边
            clipPath.moveTo(cornerRadius, 0);
            clipPath.lineTo(width - cornerRadius, 0);

            // 圆弧
            float diameter = cornerRadius * 2;
            // The arc box is the top-right 2r square; the arc starts at 270 degrees and sweeps 90
            // to end at (w, r) before the right edge runs down.
            clipPath.arcTo(new RectF(width - diameter, 0, width, diameter), 270, 90);

            // 第二条边
            clipPath.lineTo(width, height);

            // 第四条边
            clipPath.lineTo(0, height);

            // 第五条边
            clipPath.lineTo(0, cornerRadius);

            // 圆弧
            float diameter2 = cornerRadius * 2;
            clipPath.arcTo(new RectF(0, 0, diameter2, diameter2), 180, 90);
        }

        clipPath.close();
    }


    private void initLayer() {
        // Draws in a software layer below Lollipop. The default radius comes from a dimension
        // resource, which getDimension already returns in pixels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        cornerRadius = getResources().getDimension(R.dimen.ycloud_popup_dialog_radius);
    }

    public void setHalfRound(boolean halfRound) {
        this.halfRound = halfRound;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Saving before the clip and restoring after the super call keeps the clip on child
        // drawing only, so it does not affect later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            updatePath();
        }
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
    }
}
