/*
 * A ViewPager whose swipe paging can be switched on and off with setScroll. mIsScroll starts
 * false, so paging is off until setScroll(true) is called. While it is off, the pager never
 * intercepts touches from its pages, and onTouchEvent consumes every touch that reaches it without
 * paging.
 */
package com.baidu.xirang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class AHNoScrollViewPager extends ViewPager {

    private boolean mIsScroll;

    public AHNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHNoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves gestures to the child pages while paging is off.
        return mIsScroll ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While disabled, every touch is consumed without paging; while enabled, ACTION_UP goes to
        // performClick and to ViewPager.
        return mIsScroll ? (ev.getAction() == MotionEvent.ACTION_UP ? performClick() | super.onTouchEvent(ev) : super.onTouchEvent(ev)) : true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Read on every touch event, so the change applies from the next event on.
     */
    public void setScroll(boolean isScroll) {
        mIsScroll = isScroll;
    }
}
