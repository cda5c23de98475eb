/*
 * Adds pinch zoom to ImageViewTouchBase. Each scale step multiplies the current zoom by the
 * gesture's factor about the fingers' focus point; at scale 2, a factor of 1.5 asks zoomTo for 3,
 * which it clamps to the range 1..MAX_SCALE.
 */
package com.yy.mobile.newphotopick.ui.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageViewTouchBase with pinch zoom.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    private final ScaleGestureDetector scaleDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Keeps the touch while pinching, while zoomed in, when the base view handles it, or on
        // ACTION_DOWN, so the rest of the gesture still arrives here.
        return scaleDetector.isInProgress() || getScale() > 1f || super.onTouchEvent(event)
                || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
