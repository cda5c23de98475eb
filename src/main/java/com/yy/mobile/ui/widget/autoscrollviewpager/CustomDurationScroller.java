package com.yy.mobile.ui.widget.autoscrollviewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 *  @summary : An subclass of Scroller that allows user to set the duration that it will take to scroll from one view to the next through manual scrolling or automatic scrolling.
 */
public class CustomDurationScroller extends Scroller {

    /**
     * Multiplier applied to every scroll duration. A value of 1 keeps the requested duration.
     */
    public double scaleFactor = 1;

    public CustomDurationScroller(Context context) {
        super(context);
    }

    public CustomDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setDurationScale(double scale) {
        scaleFactor = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // For example, 250 ms with a scale of 2.0 gives 500 ms, and 250 ms with 0.5 gives 125 ms.
        // The product is truncated to int.
        super.startScroll(startX, startY, dx, dy, (int) (duration* scaleFactor));
    }

}
