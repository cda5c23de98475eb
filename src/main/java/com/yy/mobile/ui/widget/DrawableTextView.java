/*
 * A TextView that reports taps on its right or left compound drawable to listeners held through
 * weak references. On ACTION_UP, a touch whose x lies within the drawable's bounds width from the
 * right edge fires the right listener and consumes the event. Otherwise, a touch within the left
 * drawable's width from the left edge fires the left listener and still passes the event on to
 * normal TextView handling. Since only weak references are held, callers must keep the listeners
 * alive themselves.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class DrawableTextView extends TextView {
    /**
     * Indexes into the array from getCompoundDrawables, which is ordered left, top, right, bottom.
     */
    public static final int INDEX_LEFT = 0;
    public static final int INDEX_TOP = 1;
    public static final int INDEX_RIGHT = 2;
    public static final int INDEX_BOTTOM = 3;

    /**
     * Weak references keep the view from holding listeners alive. A listener that has been
     * collected is treated as unset.
     */
    public WeakReference<DrawableLeftListener> leftListenerRef;
    public WeakReference<DrawableRightListener> rightListenerRef;

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface DrawableLeftListener {
        public void onLeftDrawableClick(View textView);
    }


    public interface DrawableRightListener {
        public void onRightDrawableClick(View textView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (rightListenerRef != null && rightListenerRef.get() != null) {
                Drawable rightDrawable = getCompoundDrawables()[INDEX_RIGHT];
                // Compares the view-local X of the touch with the view's width minus the drawable's
                // width.
                if (rightDrawable != null && event.getX() >= (getWidth() - rightDrawable.getBounds().width())) {
                    // For example, width 200 and a drawable 40 wide fire the listener for x of 160
                    // or more.
                    rightListenerRef.get().onRightDrawableClick(this);
                    // Consuming the UP here stops TextView from also handling it, and the
                    // left-drawable check below is skipped.
                    return true;
                }
            }
            if (leftListenerRef != null && leftListenerRef.get() != null) {
                Drawable leftDrawable = getCompoundDrawables()[INDEX_LEFT];
                // For example, a drawable 40 wide fires the listener for x of 40 or less.
                if (leftDrawable != null && event.getX() <= leftDrawable.getBounds().width()) {
                    // There is no return here, so the event also reaches TextView's own handling
                    // below.
                    leftListenerRef.get().onLeftDrawableClick(this);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setDrawableLeftListener(DrawableLeftListener listener) {
        // Null clears the listener instead of wrapping null in a reference.
        if (listener == null) {
            leftListenerRef = null;
        } else {
            leftListenerRef = new WeakReference<DrawableLeftListener>(listener);
        }
    }

    public void setDrawableRightListener(DrawableRightListener listener) {
        if (listener == null) {
            rightListenerRef = null;
        } else {
            rightListenerRef = new WeakReference<DrawableRightListener>(listener);
        }
    }
}
