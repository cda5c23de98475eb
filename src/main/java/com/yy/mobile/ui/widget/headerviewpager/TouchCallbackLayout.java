/*
 * A FrameLayout that hands both touch interception and touch handling to an optional
 * TouchEventListener. With no listener set, it falls back to normal FrameLayout behaviour.
 */
package com.yy.mobile.ui.widget.headerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchCallbackLayout extends FrameLayout {

    public TouchEventListener touchEventListener;

    public TouchCallbackLayout(Context context) {
        super(context);
    }

    public TouchCallbackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchCallbackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With a listener set, its answer alone decides interception; returning true takes the
        // rest of the gesture from the children and routes it to onTouchEvent.
        if (touchEventListener != null) {
            return touchEventListener.interceptTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEventListener != null) {
            return touchEventListener.handleTouch(event);
        }
        return  super.onTouchEvent(event);
    }

    /**
     * May be set or cleared at any time; each event uses whatever listener is current.
     */
    public void setTouchEventListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }
    public interface TouchEventListener {
        boolean interceptTouch(MotionEvent event);
        boolean handleTouch(MotionEvent event);
    }
}
