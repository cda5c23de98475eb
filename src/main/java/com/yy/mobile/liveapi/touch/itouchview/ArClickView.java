/*
 * Callback through which a view receives each raw MotionEvent to handle.
 */
package com.yy.mobile.liveapi.touch.itouchview;

import android.view.MotionEvent;

public interface ArClickView {
    void handleTouchEvent(MotionEvent event);
}
