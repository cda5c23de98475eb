/*
 * ViewPager that does not page by dragging: move events are refused both when intercepting and
 * when handling touches, and other actions go to the normal ViewPager logic.
 */
package com.yy.mobile.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.yy.mobile.util.log.MLog;

public class ReportViewPager extends ViewPager {

    public static final String TAG = "ReportViewPager";
    public ReportViewPager(Context context) {
        super(context);
    }

    public ReportViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // Returning false for moves leaves drag gestures to child views instead of the pager.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return false;
            }
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            MLog.error(TAG, "onInterceptTouchEvent error = " + event);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return false;
            }
            return super.onTouchEvent(event);
        } catch (Throwable e) {
            MLog.error(TAG, "onTouchEvent error = " + event);
            return false;
        }

    }
}
