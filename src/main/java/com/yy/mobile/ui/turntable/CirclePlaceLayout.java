/*
 * Places every child on a circle: onMeasure sizes each child exactly from its layout params and
 * then sets radius to half this view's measured width, and onLayout spreads the children evenly by
 * angle around the point (radius, radius). Each child's center sits factor × radius from that
 * point, starting at the top and going clockwise, shifted by offsetAngle degrees. Both center
 * coordinates come from the width, so the height is not used. onLayout reads radius, so it relies
 * on onMeasure having run first, and the setters only store values without requesting a new
 * layout.
 */
package com.yy.mobile.ui.turntable;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class CirclePlaceLayout extends ViewGroup {
    public float radius;

    public int measuredWidth;

    public float childAngle;

    /**
     * Fraction of radius at which child centers sit; the default puts them two thirds of the way
     * out from the center.
     */
    public float factor = 0.6666667f;

    /**
     * Degrees added to every child's angle; positive values rotate the ring clockwise.
     */
    public float offsetAngle = 0f;

    public CirclePlaceLayout(Context context) {
        super(context);
    }

    public CirclePlaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirclePlaceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public float getChildAngle() {
        return childAngle;
    }

    public float getFactor() {
        return factor;
    }

    public float getOffsetAngle() {
        return offsetAngle;
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }

        // Integer division: with 7 children disAngle is 51, so they cover 357 degrees and leave a
        // 3-degree gap before the first one; with more than 360 children it becomes 0 and all
        // children land on the same point.
        int disAngle = 360 / getChildCount();
        childAngle = disAngle;
        for (int k = 0; k < getChildCount(); k++) {
            View childView = getChildAt(k);
            int w = childView.getMeasuredWidth();
            int h = childView.getMeasuredHeight();
            // Example: radius 300, factor 2/3, 4 children, k = 1, offset 0, so the angle is 90°:
            // cenX = 300 + 200 × sin 90° = 500 and cenY = 300 − 200 × cos 90° = 300, which is
            // right of the center.
            float cenX = (float) (radius + factor * radius * Math.sin(((k * disAngle + offsetAngle) * Math.PI / 180)));
            float cenY = (float) (radius - factor * radius * Math.cos(((k * disAngle + offsetAngle) * Math.PI / 180)));
            float left = cenX - 0.5f * w;
            float right = cenX + 0.5f * w;
            float top = cenY - 0.5f * h;
            float bottom = cenY + 0.5f * h;
            // The float bounds are truncated toward zero by the int casts, so a child can sit up
            // to a pixel off its computed center.
            childView.layout((int) left, (int) top, (int) right, (int) bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d("lgw", "invoke  onMeasure");
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            ViewGroup.LayoutParams childParams = childView.getLayoutParams();
            // The spec comes only from the child's own layout params, not from this view's spec,
            // so whatever pixel size is stored there is the size the child gets.
            int cw = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(childParams.width), MeasureSpec.EXACTLY);
            int ch = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(childParams.height), MeasureSpec.EXACTLY);
            childView.measure(cw, ch);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
        // Half the width serves as both the horizontal and the vertical center, and as the base
        // for the ring distance.
        radius = measuredWidth * 0.5f;
    }


    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setOffsetAngle(float offsetAngle) {
        this.offsetAngle = offsetAngle;
    }
}
