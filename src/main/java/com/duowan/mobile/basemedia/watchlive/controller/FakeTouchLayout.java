/*
 * A FrameLayout that turns touch events fed to it by FakeTouchUtil into a synthetic click, without
 * consuming them. While attached to a window it registers touchListener with
 * FakeTouchUtil.INSTANCE, and it unregisters the listener on detach. The listener saves the raw
 * down position and sets pressed if the down lands on the view. It clears pressed on cancel or
 * once movement passes touchSlop. On up, it forwards the event to fakeClickListener, but only if
 * the gesture is still pressed and more than pressDelay ms have passed since the last forwarded
 * click.
 */
package com.duowan.mobile.basemedia.watchlive.controller;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.yy.mobile.util.log.MLog;

import mobile.yy.com.toucheventbus.TouchEventHandlerUtil;

public class FakeTouchLayout extends FrameLayout {
    public static final String LOG_TAG = "FakeTouchLayout";
    public View.OnTouchListener fakeClickListener;
    /**
     * Default in pixels until onAttachedToWindow replaces it with the system's density-scaled
     * slop.
     */
    public float touchSlop = 30;
    public float downX;

    public float downY;

    /**
     * Shared gesture state, set on ACTION_DOWN and cleared by slop, cancel or a dispatched click.
     */
    public boolean pressed = false;

    public long pressDelay = 500;
    /**
     * Holds the elapsedRealtime of the last forwarded click, not of the last down, despite its
     * name; at 0 the first click passes once the device has been up more than pressDelay ms.
     */
    public long downTime = 0;

    public FakeTouchLayout(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        FakeTouchUtil.INSTANCE.setTouchListener(touchListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FakeTouchUtil.INSTANCE.removeTouchListener(touchListener);
    }

    public void setOnFakeClickListener(View.OnTouchListener fakeClickListener) {
        this.fakeClickListener = fakeClickListener;
    }

    public FakeTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FakeTouchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FakeTouchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Every path returns false, so other handlers still receive each event.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event == null) {
                MLog.debug(LOG_TAG, "event == null");
                return false;
            }

            // getAction is compared unmasked, so pointer-down and pointer-up actions match no case
            // and leave the state untouched.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates keep the slop test independent of where the view
                    // sits.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    pressed = TouchEventHandlerUtil.isOnView(event, v);
                    MLog.debug(LOG_TAG, "ACTION_DOWN handle:" + pressed);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pressed) {
                        // moving beyond the touch slop cancels the fake click
                        if (TouchEventHandlerUtil.distance(
                                downX,
                                downY,
                                event.getRawX(),
                                event.getRawY())
                                > touchSlop) {
                            pressed = false;
                            MLog.debug(LOG_TAG, "ACTION_MOVE handle:" + pressed);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // ignore clicks that follow the previous one too quickly
                    long duration = SystemClock.elapsedRealtime() - downTime;
                    // For example, with the last click at 10000 and an up at 10400, the duration
                    // is 400, which is not above 500, so nothing is sent; pressed stays set until
                    // the next down overwrites it.
                    if (pressed && duration > pressDelay) {
                        // The timestamp is taken before dispatch, so the suppression window starts
                        // at this click.
                        downTime = SystemClock.elapsedRealtime();
                        dispatchFakeClick(v, event);
                        pressed = false;
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    pressed = false;
                    break;
            }
            return false;
        }
    };

    /**
     * Registers the same listener that onAttachedToWindow does; only onDetachedFromWindow removes
     * it.
     */
    public void registerTouchListener(){
        FakeTouchUtil.INSTANCE.setTouchListener(touchListener);
    }

    /**
     * Passes the ACTION_UP event itself to the listener, and does nothing when no listener is set.
     */
    public void dispatchFakeClick(View v, MotionEvent event) {
        if (fakeClickListener != null) {
            MLog.debug(LOG_TAG, "invokeClick mFakeClickListener.onTouch");
            fakeClickListener.onTouch(v, event);
        }
    }
}
