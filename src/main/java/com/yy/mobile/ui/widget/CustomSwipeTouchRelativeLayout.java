/*
 * A RelativeLayout that hands every touch event it receives to a separate target view, unless that
 * is switched off with setInterceptTouch(true). The target gets each event through onTouchEvent
 * before normal dispatch, and its return value is ignored. Children therefore still receive every
 * event as usual.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class CustomSwipeTouchRelativeLayout extends RelativeLayout {

    public static final String TAG = "CustomSwipeTouchRelativeLayout";
    /**
     * The view that is fed each event. Null turns the forwarding off.
     */
    public View touchView;
    public boolean interceptTouch;

    public CustomSwipeTouchRelativeLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeTouchRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSwipeTouchRelativeLayout(Context context, AttributeSet attrs,
                                          int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A true flag only skips the forwarding; the normal dispatch below runs in either case.
        if (!interceptTouch) {
            if ((touchView) != null) {
                ((touchView)).onTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setInterceptTouch(boolean intercept) {
        this.interceptTouch = intercept;
    }

    public void setOnTouchView(View view) {
        touchView = view;
    }

}
