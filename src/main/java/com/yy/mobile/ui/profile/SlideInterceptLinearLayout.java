/*
 * Detects a strong leftward horizontal swipe on this layout and posts a screen-elements event on
 * RxBus once per gesture, holding back that one move event from normal dispatch. On touch-down,
 * dispatchTouchEvent records the touch point and clears the flag. On each later move it compares
 * the offset from that point with a threshold scaled from the system touch slop.
 */
package com.yy.mobile.ui.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onShowScreenElementsView_EventArgs;

public class SlideInterceptLinearLayout extends LinearLayout {
    /**
     * Set on the move that posts the event, so a gesture posts it only once; cleared again on the
     * next down.
     */
    public boolean touchIntercepted = false;
    public float downX = 0;
    public float downY = 0;

    public SlideInterceptLinearLayout(Context context) {
        super(context);
    }

    public SlideInterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideInterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            touchIntercepted = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float deltaX = ev.getX() - downX;
            float deltaY = ev.getY() - downY;
            // Needs a leftward offset beyond five times the touch slop, and vertical drift at most
            // half the horizontal. Example: with a slop of 8 px the threshold is -40, and a move
            // at deltaX -50, deltaY 20 passes because 20 <= 25. Later moves in the same gesture go
            // to super.
            if (!touchIntercepted
                    && deltaX < -ViewConfiguration.get(getContext()).getScaledTouchSlop() * 5
                    && deltaX < 0
                    && Math.abs(deltaY) <= Math.abs(deltaX) * 0.5
            ) {// 左滑超过阈值，发出事件，不再向下分发
                touchIntercepted = true;
                RxBus.getDefault().post(new IBasicFunctionClient_onShowScreenElementsView_EventArgs());
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
