package com.yy.mobile.util;

import android.view.MotionEvent;

/**
 * Static state shared by all callers: only one pointer is tracked at a time.
 */
public class SameFingerChecker {
    public static int pointerId;
    public static boolean tracking;

    public static boolean isSameFinger(MotionEvent ev) {
        // Only the id of the first pointer in the event is compared.
        return tracking && ev != null && ev.getPointerId(0) == pointerId;
    }

    public static void trackFinger(MotionEvent ev) {
        // A null event or any action other than ACTION_DOWN ends tracking, so isSameFinger stays
        // false until the next ACTION_DOWN.
        if (ev == null || ev.getAction() != MotionEvent.ACTION_DOWN) {
            tracking = false;
            return;
        }
        tracking = true;
        pointerId = ev.getPointerId(0);
    }
}
