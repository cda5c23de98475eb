/*
 * ViewPager that never pages by touch and reports no horizontal scrolling; setCanScroll is
 * ignored, so scrolling cannot be switched back on. It still takes a horizontal drag away from its
 * children once the drag passes the paging touch slop.
 */
package com.yy.mobile.ui.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.yy.mobile.ui.widget.ControlTouchViewPager;

public class NonSlidableViewPager extends ControlTouchViewPager {
    public float lastTouchX;
    public int mTouchSlop;

    public NonSlidableViewPager(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
    }

    public NonSlidableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN records the start x. A later move further than the slop, e.g. 20 px against
        // a 16 px slop, is intercepted, and ancestors are allowed to intercept again.
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN: lastTouchX = ev.getX(); return false;

            case MotionEvent.ACTION_MOVE:
                float x2 = ev.getX();
                float deltaX = x2 - lastTouchX;
                if(Math.abs(deltaX) > mTouchSlop && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
        }
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public void setCanScroll(boolean scroll) {
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
	    return false;
	}
}
