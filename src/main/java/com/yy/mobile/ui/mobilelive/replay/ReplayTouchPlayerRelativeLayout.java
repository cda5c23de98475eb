/*
 * Keeps the last ACTION_DOWN position as the only state between dispatch calls and checks it on
 * ACTION_UP against the platform touch slop. Detection happens in dispatchTouchEvent, so it runs
 * before any child sees the event and never consumes it.
 */
package com.yy.mobile.ui.mobilelive.replay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.yy.mobile.memoryrecycle.views.YYRelativeLayout;
import com.yy.mobile.util.log.MLog;

/**
 * Reports a click when a touch is released within the touch slop of where it went down,
 * while still passing all touch events on to the children.
 */
public class ReplayTouchPlayerRelativeLayout extends YYRelativeLayout {
    public static final String TAG = "ReplayTouchPlayerRelativeLayout";

    /**
     * X and Y are in this view's coordinates, set on ACTION_DOWN and read on the following
     * ACTION_UP.
     */
    public float touchDownX;

    public float touchDownY;

    public ClickListener clickListener;
    /**
     * 点击的事件
     */
    public interface ClickListener{
        void onClick();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ReplayTouchPlayerRelativeLayout(Context context) {
        super(context);
    }

    public ReplayTouchPlayerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplayTouchPlayerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction keeps pointer-index bits, so secondary-pointer events match neither case;
        // ACTION_CANCEL is not handled, so a cancelled touch never clicks.
        int action = ev.getAction();
        MLog.info(TAG, "dispatchTouchEvent action = " + action);
        switch (action){
            case MotionEvent.ACTION_DOWN:
                    touchDownX = ev.getX();
                    touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                    // Down at (10, 10) and up at (16, 18) give sqrt(36 + 64) = 10, a click only if
                    // the scaled slop is at least 10.
                    float distance = distance(ev.getX(), ev.getY(), touchDownX, touchDownY);
                    if (clickListener != null && distance <= ViewConfiguration.get(getContext()).getScaledTouchSlop()){
                        clickListener.onClick();
                    }
                break;
        }
        // Always forwarded, so children get the full gesture even when a click fired.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Straight-line distance; squaring makes the abs calls change nothing.
     */
    private float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2)
                + Math.abs(y1 - y2) * Math.abs(y1 - y2));
    }
}
