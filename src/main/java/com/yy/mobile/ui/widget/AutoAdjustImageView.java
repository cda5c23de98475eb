/*
 * Sizes the image to a ratio at measure time: each onMeasure gives the helper the current
 * drawable's intrinsic size, lets it rewrite the incoming specs, and passes the rewritten specs to
 * the superclass. The setters only change the helper's inputs or the on/off flag, so new values
 * take effect on the next measure pass.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.yy.mobile.image.RecycleImageView;

/**
 * An image view that sizes itself through {@link AutoAdjustHelper}: with no scale rate set, the
 * ratio is that of the current drawable; the adjust type says which side follows the other.
 */
public class AutoAdjustImageView extends RecycleImageView {

    public AutoAdjustHelper helper = new AutoAdjustHelper();
    public boolean autoAdjust = true;

    public AutoAdjustImageView(Context context) {
        this(context, null);
    }

    public AutoAdjustImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads adjustType and scaleRate from XML; with null attrs the helper keeps its defaults,
        // adjusting height with no fixed rate.
        helper.obtainAttributes(context, attrs);
    }

    public AutoAdjustImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        helper.obtainAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (autoAdjust) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                helper.setContentWidth(drawable.getIntrinsicWidth());
                helper.setContentHeight(drawable.getIntrinsicHeight());
            } else {
                // Clears the last drawable's size so its ratio is not reused; with no scale rate
                // set, the helper then leaves both specs as they came.
                helper.setContentWidth(0);
                helper.setContentHeight(0);
            }
            helper.measure(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(helper.getWidthMeasureSpec(), helper.getHeightMeasureSpec());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setAdjustType(int adjustType) {
        helper.setAdjustType(adjustType);
    }

    public void setScaleRate(float rate) {
        helper.setScaleRate(rate);
    }

    public void setAutoAdjust(boolean autoAdjust) {
        this.autoAdjust = autoAdjust;
    }
}
