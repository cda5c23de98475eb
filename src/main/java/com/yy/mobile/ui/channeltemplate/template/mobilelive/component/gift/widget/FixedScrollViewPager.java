/*
 * A ViewPager whose page-change animations all run for one configurable duration. Its constructors
 * use reflection to put a FixedSpeedScroller into ViewPager's private mScroller field. That
 * scroller ignores the duration it is given and reads scrollDuration from the enclosing pager each
 * time a scroll starts. Touch interception is replaced as well. A gesture detector watches
 * intercepted events and turns horizontal flings into single arrowScroll page steps.
 * onInterceptTouchEvent itself always returns false, so children keep receiving the events.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.core.view.GestureDetectorCompat;
import androidx.viewpager.widget.ViewPager;

import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Field;

/**
 * 通过反射替换ViewPager的Scroller，使页面滚动使用固定时长
 */
public class FixedScrollViewPager extends ViewPager {

    public static final String TAG = "FixedScrollViewPager";

    /**
     * Field initializers run after super() and before initFixedScroller, so getContext() is
     * available and the scroller is never null when it is injected.
     */
    public FixedSpeedScroller scroller = new FixedSpeedScroller(getContext());

    public int scrollDuration = 500;

    public GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                       float velocityY) {
                    // The start x minus the end x. For example, e1.x = 300 and e2.x = 200 give
                    // 100, which moves one page with FOCUS_RIGHT. Differences within ±5 px change
                    // nothing.
                    final float xDiff = e1.getX() - e2.getX();
                    if (xDiff > 5f) {
                        arrowScroll(FOCUS_RIGHT);
                    } else if (xDiff < -5f) {
                        arrowScroll(FOCUS_LEFT);
                    }
                    // The fling is reported as not consumed.
                    return false;
                }
            });

    public FixedScrollViewPager(Context context) {
        super(context);
        initFixedScroller();
    }

    public FixedScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFixedScroller();
    }

    private void initFixedScroller() {
        try {
            // If the field is missing or can't be written, the error is logged and the pager keeps
            // its default scroller and durations.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(this, scroller);
        } catch (Throwable e) {
            MLog.error(TAG, "fixScrollSpeed error! " + e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "onInterceptTouchEvent ev = " + ev);
        }

        try {
            gestureDetector.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            MLog.error(TAG, "onInterceptTouchEvent error! " + e);
        }
        // The pager never claims the gesture here. Paging from swipes over children comes only
        // from the detector's fling handling.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Throwable e) {
            MLog.error(TAG, "jdoe, onTouchEvent fix touch viewpager error happens, ev = " + ev);
        }
        return false;
    }

    public void setScrollDuration(int scrollDuration) {
        // Negative values are ignored and 0 is accepted. A new value takes effect on the next
        // scroll that starts.
        if (scrollDuration >= 0) {
            this.scrollDuration = scrollDuration;
        }
    }

    public class FixedSpeedScroller extends Scroller {

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore recieved duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, getScrollDuration(FixedScrollViewPager.this));
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, getScrollDuration(FixedScrollViewPager.this));
        }
    }

    /**
     * Read on every startScroll call, so changes from setScrollDuration apply without re-injecting
     * the scroller.
     */
    public static int getScrollDuration(FixedScrollViewPager mPager) {
        return mPager.scrollDuration;
    }
}
