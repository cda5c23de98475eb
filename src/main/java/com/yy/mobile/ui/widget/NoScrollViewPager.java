/*
 * A ViewPager whose touch paging can be switched off. While canScroll is false, both touch hooks
 * return false without reaching ViewPager's handling, so swipes are neither intercepted nor turned
 * into page moves. While it is true, an IllegalArgumentException from interception, or any
 * Exception from touch handling, is logged and swallowed, and the event is reported as unhandled.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.yy.mobile.util.log.MLog;

/**
 * 此控件的作用为不滑动的ViewPager
 * @see ViewPager
 */
public class NoScrollViewPager extends ViewPager{
	public static final String TAG = "NoScrollViewPager";
	
    /**
     * Read on every touch event, so a change takes effect from the next event, including one in
     * the middle of a gesture.
     */
    public boolean canScroll=true;
    
    public NoScrollViewPager(Context context) {
        super(context);
    }
    
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if(canScroll)
            	return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            MLog.error(TAG, "devuser, onTouchEvent fix touch viewpager error happens, ev = " + ev);
        }
        // False is also returned after a caught exception, so the event goes on to the children
        // instead of being consumed.
        return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if(canScroll)
            	return super.onTouchEvent(ev);
        } catch (Exception e) {
            MLog.error(TAG, "devuser, onInterceptTouchEvent fix touch viewpager error happens, ev= " + ev);
        }
        return false;
    }
    
    /**
     * 设置是否可以滑动
     * @param scroll
     */
    public void setCanScroll(boolean scroll){
        this.canScroll=scroll;
    }
}
