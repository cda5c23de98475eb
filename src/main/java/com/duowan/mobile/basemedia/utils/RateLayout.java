package com.duowan.mobile.basemedia.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the watch-live component: while its rate is enabled it keeps the 16:9 (width:height)
 * shape of a landscape video, taking its height from its width; otherwise it measures like a plain
 * RelativeLayout.
 */
public class RateLayout extends RelativeLayout {
    private static final float RATE = 9f / 16f;

    private boolean rateEnable = false;

    public RateLayout(Context context) {
        super(context);
    }

    public RateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns the rate on or off without laying out again. */
    public void setEnable(boolean enable) {
        rateEnable = enable;
    }

    /** Turns the rate on or off, and lays out again when asked and the setting changed. */
    public void setRateEnable(boolean enable, boolean relayout) {
        boolean changed = rateEnable != enable;
        rateEnable = enable;
        if (relayout && changed) {
            requestLayout();
        }
    }

    public boolean isRateEnable() {
        return rateEnable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (rateEnable && width > 0) {
            int height = (int) (width * RATE);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
