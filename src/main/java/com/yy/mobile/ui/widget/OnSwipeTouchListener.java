/*
 * Turns raw touch events into four-direction swipe callbacks. The caller must feed each
 * MotionEvent to handleTouchEvent, because this class does not register itself on any view. That
 * method passes the event to a GestureDetector whose inner listener sorts flings by direction and
 * calls the overridable onSwipe methods. Whatever an override returns becomes the fling's result;
 * the defaults return false.
 */
package com.yy.mobile.ui.widget;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class OnSwipeTouchListener {

    public final GestureDetector gestureDetector;

    public OnSwipeTouchListener(){
        // One detector and listener per instance; the listener is an inner class so its calls
        // reach this object's overridden onSwipe methods.
        gestureDetector = new GestureDetector(new GestureListener());
    }

    public boolean handleTouchEvent(MotionEvent event){
        // For a fling this is the value returned by the chosen onSwipe method, or false when the
        // fling is too short or too slow.
        return gestureDetector.onTouchEvent(event);
    }

    public boolean onSwipeDown(){
        return false;
    }

    public boolean onSwipeUp(){
        return false;
    }

    public boolean onSwipeLeft(){
        return false;
    }

    public boolean onSwipeRight(){
        return false;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Distance is in pixels between the down and up events; velocity is the detector's pixels
         * per second. Both limits must be exceeded strictly.
         */
        public static final int DISTANCE_THRESHOLD = 500;
        public static final int VELOCITY_THRESHOLD = 200;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                float x1 = e1.getX();
                float y1 = e1.getY();
                float x2 = e2.getX();
                float y2 = e2.getY();

                float dx = x2 - x1;
                float dy = y2 - y1;
                // Horizontal
                if (Math.abs(dx) > Math.abs(dy)) {
                    if ((Math.abs(dx) > DISTANCE_THRESHOLD) && (Math.abs(velocityX) > VELOCITY_THRESHOLD)) {
                        if (dx > 0) {
                            return onSwipeRight();
                        } else {
                            return onSwipeLeft();
                        }
                    }
                } else {
                    if ((Math.abs(dy) > DISTANCE_THRESHOLD) && (Math.abs(velocityY) > VELOCITY_THRESHOLD)) {
                        if (dy > 0) {
                            return onSwipeDown();
                        } else {
                            return onSwipeUp();
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("OnSwipeTouchListener", "printStackTrace", e);
            }
            return false;
        }
    }
}
