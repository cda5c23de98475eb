/*
 * A RelativeLayout that, once a caller has called setDragging(true) and setDraggingView, takes the
 * rest of a touch gesture away from its children and forwards each move to an OnDragListener. When
 * the finger lifts, it reports the end of the drag. The drag flag is only ever set from outside.
 * Down, up and cancel events clear it, so a drag lasts one gesture at most.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.mobile.util.log.MLog;

public class DragLayout extends RelativeLayout {

    public static final String TAG = "GiftDragLayout";

    public boolean dragging = false;

    public View draggingView;

    public OnDragListener dragListener;

    public DragLayout(Context context) {
        super(context);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event while dragging sends the rest of the gesture to this layout's
        // onTouchEvent instead of to a child.
        if (dragging) {
            return true;
        }

        // An IllegalArgumentException from the superclass is logged and treated as "not
        // intercepted", so children still receive the event.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            MLog.error(TAG, "onInterceptTouchEvent error! " + e);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A new down clears any leftover drag state from a gesture that never ended
                // cleanly.
                if (dragging) {
                    dragging = false;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE:
                // A move is consumed only when both the flag and the view are set. The listener
                // itself is optional.
                if (dragging && draggingView != null) {
                    if (dragListener != null) {
                        dragListener.onDragMove(draggingView, event);
                    }
                    return true;
                }
                break;

            // The flag is cleared before the callback, so the listener sees dragging as false.
            // onDragEnd runs on every up, even with no active drag, and its target may be null.
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                }

                if (dragListener != null) {
                    dragListener.onDragEnd(draggingView, event);
                }
                break;

            case MotionEvent.ACTION_CANCEL: {
                if (dragging) {
                    dragging = false;
                }
                break;
            }

            default:
                break;
        }

        // Any Throwable from the superclass is logged and the event is reported as unhandled.
        try {
            return super.onTouchEvent(event);
        } catch (Throwable e) {
            MLog.error(TAG, "onTouchEvent error! " + e);
        }

        return false;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void setDraggingView(View view) {
        this.draggingView = view;
    }

    public void setOnDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public interface OnDragListener {
        void onDragMove(View target, MotionEvent event);

        void onDragEnd(View target, MotionEvent event);
    }
}
