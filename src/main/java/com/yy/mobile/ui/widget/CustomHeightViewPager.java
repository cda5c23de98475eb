/*
 * A ViewPager that forces its height to the window's content area height minus a reserved strip,
 * and whose paging can be switched off. The reserved height is summed from three dimension
 * resources at construction. updateHeight recomputes it with or without the bottom dimension,
 * clears the cached height and requests layout, so the next onMeasure derives the height again.
 * Touch interception, touch handling and scrollTo all check scrollEnabled. Both touch methods
 * catch failures from the superclass, log them and report the event as unhandled.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class CustomHeightViewPager extends ViewPager {
    public static final String TAG = "CustomHeightViewPager";

    /**
     * Cached forced height in pixels. Zero or negative means not yet known, which makes onMeasure
     * recompute it from the content view.
     */
    public int measuredHeight;
    public boolean scrollEnabled = true;
    /**
     * Pixels subtracted from the content view's height. For example, dimensions of 48, 40 and 56
     * px sum to 144, so an 1800 px content area gives a 1656 px pager.
     */
    public int reservedHeight;

    public CustomHeightViewPager(Context context) {
        super(context);
        computeReservedHeight();
    }

    public CustomHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        computeReservedHeight();
    }

    private void computeReservedHeight() {
        reservedHeight = getContext().getResources().getDimensionPixelSize(R.dimen.navigation_bar1_height)
                + getContext().getResources().getDimensionPixelSize(R.dimen.person_page_tab_strip1_height)
                + getContext().getResources().getDimensionPixelSize(R.dimen.person_page_bottom1_height);
    }

    /**
     * When hasReward is false the bottom dimension is left out of the sum, so the pager grows
     * taller by that amount.
     */
    public void updateHeight(boolean hasReward) {
        if (hasReward) {
            reservedHeight = getContext().getResources().getDimensionPixelSize(R.dimen.navigation_bar1_height)
                    + getContext().getResources().getDimensionPixelSize(R.dimen.person_page_tab_strip1_height)
                    + getContext().getResources().getDimensionPixelSize(R.dimen.person_page_bottom1_height);
        } else {
            reservedHeight = getContext().getResources().getDimensionPixelSize(R.dimen.navigation_bar1_height)
                    + getContext().getResources().getDimensionPixelSize(R.dimen.person_page_tab_strip1_height);
        }

        // Resetting the cache to zero is what makes onMeasure recompute it; without this the old
        // height would keep being forced.
        measuredHeight = 0;
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "dispatchTouchEvent action = " + ev.getAction());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "onInterceptTouchEvent action = " + ev.getAction());
        }
        try {
            // While paging is disabled the pager never takes over the gesture, so its children
            // keep receiving it.
            if (!scrollEnabled) {
                return false;
            }

            return super.onInterceptTouchEvent(ev);
        } catch (Exception ex) {
            // Any exception from ViewPager's interception is logged and swallowed. Returning false
            // leaves the event with the children.
            MLog.error(TAG, "devuser, onInterceptTouchEvent fix touch viewpager error happens, ev= " + ev);
            return false;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If the content view has not been laid out yet its height is 0, so the result is zero or
        // negative and is not kept. A later measure pass then retries.
        if (measuredHeight <= 0) {
            measuredHeight = getRootView().findViewById(android.R.id.content).getHeight() - reservedHeight;
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "CustomListView-- height = " + measuredHeight);
            }
        }
        int heightSpec;
        // if heigth has not been measured, do it as usual
        if (measuredHeight <= 0) {
            heightSpec = heightMeasureSpec;
        }
        // if we know the height, force the view to take this space
        else {
            // EXACTLY makes the pager take measuredHeight whatever the parent's own height spec
            // allows.
            heightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "onTouchEvent action = " + ev.getAction());
        }

        try {
            // With paging disabled, touches are reported as unhandled and no page drag begins.
            if (!scrollEnabled) {
                return false;
            }

            return super.onTouchEvent(ev);
        } catch (Throwable ex) {
            // This catches Throwable, which is broader than the Exception caught in
            // onInterceptTouchEvent.
            MLog.error(TAG, "devuser, onTouchEvent fix touch viewpager error happens, ev = " + ev);
            return false;
        }
    }

    @Override
    public void scrollTo(final int x, final int y) {
        // While disabled, requested scroll positions are ignored, so the pager's offset stays
        // where it was.
        if (scrollEnabled)
            super.scrollTo(x, y);
    }

    public void setCanScroll(boolean canScroll) {
        scrollEnabled = canScroll;
    }
}
