/*
 * Makes a ViewPager select the child page a finger lifts over. Each dispatched event clears
 * touchSwitched. On ACTION_UP the child under the touch is looked up, and if it is not the current
 * page it is selected and the flag is set. The event then continues to ViewPager as usual.
 */
package com.yy.mobile.ui.mobilelive.clipviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/***
 * 点击左右两侧露出的页面时, 直接切换到该页面的ViewPager
 */
public class ClipViewPager extends ViewPager {
    public boolean touchSwitched = false;

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /***
     * ACTION_UP落在非当前页的子页面上时, 切换到该页面并记录本次触摸切换了页面
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchSwitched = false;

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View touchView = findChildAtTouch(ev);
            if (touchView != null) {
                int touchIndex = indexOfChild(touchView);
                if (getCurrentItem() != touchIndex) {
                    touchSwitched = true;
                    // The child's index in the view group is used directly as the adapter
                    // position.
                    setCurrentItem(indexOfChild(touchView));
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /***
     * 查找触摸点所在的子页面, 没有则返回null
     */
    private View findChildAtTouch(MotionEvent event) {
        int count = getChildCount();
        int[] loc = new int[2];
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            child.getLocationOnScreen(loc);
            int left = loc[0];
            int right = left + child.getWidth();
            // Horizontal bounds use the child's screen position, while top and bottom are the
            // pager's own, so every child gets the same vertical test. The comparisons are strict,
            // so a touch exactly on an edge matches nothing.
            int top = getTop();
            int bottom = getBottom();

            float x = event.getX();
            float y = event.getY();
            if (x > left && x < right && y > top && y < bottom) {
                return child;
            }
        }
        return null;
    }

    public Boolean getTouchSwitched() {
        return touchSwitched;
    }
}
