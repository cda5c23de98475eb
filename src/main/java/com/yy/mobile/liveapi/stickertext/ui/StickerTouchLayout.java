/*
 * Lets the user drag one child view, dragView, around this FrameLayout with a ViewDragHelper. On
 * ACTION_DOWN dispatchTouchEvent decides whether the touch lands on the visible dragView; only
 * then do onInterceptTouchEvent and onTouchEvent pass events to the helper, otherwise touches get
 * normal FrameLayout handling. The callback keeps the dragged child inside the padding, writes its
 * centre into the shared touchPoint on each move and reports it to the listener, and onTouchEvent
 * reports that point again when the gesture ends.
 */
package com.yy.mobile.liveapi.stickertext.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.customview.widget.ViewDragHelper;

import com.yy.mobile.util.log.MLog;

/**
 * <p> 贴纸位置手动调节 </p>
 */
public class StickerTouchLayout extends FrameLayout {

    public static final String TAG = "StickerTouchLayout";

    /**
     * Read only on ACTION_DOWN, so turning it off mid-gesture does not stop a drag already under
     * way.
     */
    public boolean enableDrag = true;
    public boolean dragging;
    public ViewDragHelper dragHelper;
    public View dragView;
    public StickerTouchListener touchListener;

    /**
     * One Point is reused for every callback, so listeners receive the same object each time;
     * before any move it stays at 0,0.
     */
    public Point touchPoint;

    public StickerTouchLayout(Context context) {
        this(context, null);
    }

    public StickerTouchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerTouchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    private void initDragHelper() {
        touchPoint = new Point();
        // Sensitivity 3.0 makes the helper start a drag after less movement than the default 1.0.
        dragHelper = ViewDragHelper.create(this, 3.0f, new DragHelperCallback(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Decided in dispatchTouchEvent so the flag is set before interception and before children
        // see the down event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && enableDrag) {
            dragging = isTouchInDragView(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragging) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event while dragging. ACTION_UP or ACTION_CANCEL ends the drag and
        // reports the final center.
        if (dragging) {
            dragHelper.processTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                if (touchListener != null) {
                    touchListener.onDragFinished(touchPoint);
                }
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    private boolean isTouchInDragView(MotionEvent ev) {
        // A hidden or gone dragView, or none at all, never starts a drag.
        if (dragView != null && dragView.getVisibility() == VISIBLE) {
            return isPointInDragView(ev.getX(), ev.getY());
        }
        return false;
    }

    /**
     * Compares this layout's touch coordinates with the view's bounds in its parent, so it matches
     * only when dragView is a direct child; edges count as inside.
     */
    private boolean isPointInDragView(float x, float y) {
        if (dragView == null) return false;
        int l = dragView.getLeft();
        int t = dragView.getTop();
        int r = dragView.getRight();
        int b = dragView.getBottom();
        return x >= l && x <= r && y >= t && y <= b;
    }

    public void setDragView(View dragView) {
        this.dragView = dragView;
    }

    public void setEnableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }

    public void setStickerTouchListener(StickerTouchListener listener) {
        this.touchListener = listener;
    }

    private static class DragHelperCallback extends ViewDragHelper.Callback {

        public StickerTouchLayout touchLayout;

        public DragHelperCallback(StickerTouchLayout touchLayout) {
            this.touchLayout = touchLayout;
        }

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Any child under the pointer may be captured, not only dragView.
            return true;
        }

        @Override
        public @Px
        int clampViewPositionHorizontal(@NonNull View child, @Px int left, int dx) {
            // Keeps the child inside the padding: layout width 1000, no padding and child width
            // 200 allow left values from 0 to 800.
            int leftBound = touchLayout.getPaddingLeft();
            int rightBound = touchLayout.getWidth() - touchLayout.getPaddingRight() - child.getWidth();
            return Math.min(Math.max(left, leftBound), rightBound);
        }

        @Override
        public @Px
        int clampViewPositionVertical(@NonNull View child, @Px int top, int dy) {
            int topBound = touchLayout.getPaddingTop();
            int bottomBound = touchLayout.getHeight() - touchLayout.getPaddingBottom() - child.getHeight();
            return Math.min(Math.max(top, topBound), bottomBound);
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // The range is the measured free space on each axis; a zero range keeps the helper
            // from treating movement on that axis as a drag.
            return touchLayout.getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return touchLayout.getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Reports the centre, e.g. left 100 and width 200 give cx 200; without a listener
            // nothing is computed, so touchPoint keeps its old value.
            MLog.debugWithObject(TAG, "onViewPositionChanged: left:%d, top:%d, dx:%d, dy:%d", left, top, dx, dy);
            if (getTouchListener(touchLayout) != null) {
                int w = changedView.getWidth();
                int h = changedView.getHeight();
                int cx = left + w / 2;
                int cy = top + h / 2;
                getTouchPoint(touchLayout).set(cx, cy);
                getTouchListener(touchLayout).onDragPositionChanged(getTouchPoint(touchLayout));
            }
        }
    }

    /**
     * Static accessors that read the given layout's listener and shared point for the drag
     * callback.
     */
    public static StickerTouchListener getTouchListener(StickerTouchLayout layout) {
        return layout.touchListener;
    }

    public static Point getTouchPoint(StickerTouchLayout layout) {
        return layout.touchPoint;
    }

}
