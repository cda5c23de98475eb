/*
 * A ScrollView whose interception of touch gestures can be switched off at runtime through
 * setCanScroll.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CanDisableScrollView extends ScrollView {

    public boolean canScroll = true;

    public CanDisableScrollView(Context context) {
        super(context);
    }

    public CanDisableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled it never intercepts, so drags stay with the child views; the flag is read
        // on every event.
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setCanScroll(boolean canScroll){
        this.canScroll = canScroll;
    }
}
