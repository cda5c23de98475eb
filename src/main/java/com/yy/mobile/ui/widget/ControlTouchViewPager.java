/*
 * A ViewPager whose swiping can be switched off with setCanScroll. While scrollEnabled is false,
 * both interception and touch handling return false, so the pager neither steals nor consumes
 * gestures and they go to other views. Errors thrown by ViewPager's own touch handling are logged
 * and the event is treated as not handled.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.yy.mobile.util.log.MLog;

/**
 * 横向滑屏的ViewPager，该viewpager滑动可以通过设置canScroll来控制
 */
public class ControlTouchViewPager extends ViewPager {

    /**
     * Both touch methods check this flag on every event, so it can be changed mid-gesture.
     */
    public boolean scrollEnabled = true;
    public static final String TAG = "ControlTouchViewPager";

    public ControlTouchViewPager(Context context) {
        super(context);
    }
    public ControlTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (!scrollEnabled) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            // Returning false after the error leaves the event to the child views instead of the
            // pager.
            MLog.error(TAG, "msmith, onInterceptTouchEvent fix touch viewpager error happens, ev= " + ev);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (!scrollEnabled) {
                return false;
            }
            return super.onTouchEvent(event);
        } catch (Throwable e) {
            MLog.error(TAG, "msmith, onTouchEvent fix touch viewpager error happens, ev = " + event);
            return false;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setCanScroll(boolean scroll){
        scrollEnabled = scroll;
    }

}
