/*
 * Lets a view handle a touch either as a point or a raw event.
 */
package com.yy.mobile.liveapi.touch.itouchview;

import android.view.MotionEvent;

public interface CameraClickView {
    boolean handleTouchPoint(float x, float y);

    void handleTouchEvent(MotionEvent event);
}
