/*
 * Replaces the duration passed to startScroll with a fixed scrollDuration unless
 * useDefaultDuration is set. As a result, every scroll takes the same time whatever its distance.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 使用固定滚动时长的滚动器
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * In milliseconds, like the duration argument of Scroller.
     */
    public int scrollDuration;
    /**
     * Defaults to false, so the fixed duration is used.
     */
    public boolean useDefaultDuration = false;

    public FixedSpeedScroller(Context context, int scrollDuration) {
        super(context);
        this.scrollDuration = scrollDuration;
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, int scrollDuration) {
        super(context, interpolator);
        this.scrollDuration = scrollDuration;
    }

    /**
     * Takes effect on the next startScroll, not on a scroll already running.
     */
    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Example: a caller passes 250 while scrollDuration is 600, so the scroll lasts 600 ms;
        // with useDefaultDuration set it lasts 250.
        if (!useDefaultDuration) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        } else {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    public int getScrollDuration() {
        return scrollDuration;
    }

    public void setUseDefaultDuration(boolean useDefault) {
        useDefaultDuration = useDefault;
    }
}
