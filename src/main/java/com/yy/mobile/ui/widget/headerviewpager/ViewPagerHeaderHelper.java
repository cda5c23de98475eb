/*
 * Recognises a vertical drag on a layout with a header and reports it to an
 * OnViewPagerTouchListener. interceptTouchEvent watches DOWN and MOVE; once the finger moves
 * mostly vertically in the allowed direction, it sets isBeingDragged and calls onDragStart.
 * handleTouchEvent then sends onDragScroll with per-move deltas, and on UP or CANCEL calls
 * onDragEnd with a fling flag and a VelocityTracker velocity. resetTouch clears the shared gesture
 * fields when a gesture ends.
 */
package com.yy.mobile.ui.widget.headerviewpager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Viewpager滚动HeaderHelper
 *
 */
public class ViewPagerHeaderHelper {

    /** 松手时，y方向的速度超过该值，视为fling */
    public int minFlingVelocity;
    /**
     * Cap passed to computeCurrentVelocity, so reported velocity never exceeds it.
     */
    public int maxFlingVelocity;
    /**
     * Obtained in handleTouchEvent on first use and recycled by resetTouch, so it is null between
     * gestures.
     */
    public VelocityTracker velocityTracker;
    /** 是否响应下拉 */
    public boolean allowPullDown = true;

    /** 记录最后移动时的y坐标 */
    public float lastY = -1;

    /** 头布局的高度 */
    public int headerHeight;
    /**
     * Set in interceptTouchEvent when a qualifying vertical move is seen, cleared only by
     * resetTouch.
     */
    public boolean isBeingDragged;
    /** 滑动阀值 */
    public int touchSlop;
    /** 是否响应滚动 */
    public boolean touchActive;
    /** 按下时的坐标 */
    public float initialY;
    public float initialX;
    /**
     * Called without null checks, so it must be set, as the two-argument constructor does; the
     * empty constructor leaves it null.
     */
    public OnViewPagerTouchListener touchListener;

    public ViewPagerHeaderHelper() {
    }

    /**
     * initialY -1 fails the initialY > 0 test until a new DOWN is recorded, and lastY -1 makes the
     * first drag delta zero.
     */
    private void resetTouch() {
        isBeingDragged = false;
        touchActive = false;
        lastY = -1;
        initialY = -1;

        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Returns isBeingDragged, so a caller that returns this from onInterceptTouchEvent takes over
     * the gesture once a drag begins; headerHeight is saved so that handleTouchEvent can pass it
     * back.
     */
    public boolean interceptTouchEvent(MotionEvent ev, int headerHeight) {
        this.headerHeight = headerHeight;
        final float x = ev.getX();
        final float y = ev.getY();
        // getAction is unmasked, so secondary-pointer events match no case and just return the
        // current flag.
        int action = ev.getAction();
        switch (action) {
            // Every DOWN calls onInterceptTouch; the position is recorded when pull-down is
            // allowed or that call returns true.
            case MotionEvent.ACTION_DOWN:
                // 由外部决定是否可以滚动
                if (touchListener.onInterceptTouch(ev) && !allowPullDown // 不滚动
                        || allowPullDown) { // 允许下拉
                    // With pull-down allowed, a DOWN whose y is less than headerHeight is not
                    // recorded, so initialY keeps its reset value and no drag starts from it.
                    if (allowPullDown && y < headerHeight) {
                        // 允许下拉时，头布局区域内的触摸不处理
                        break;
                    }
                    initialX = x;
                    initialY = y;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Example: pull-down off, touchSlop 16, initialY 200. A move to y 230 with x
                // shifted 5 gives yDiff 30 > 16 and 30 > 5, so onDragStart(230) is called. With
                // pull-down on, any upward move qualifies, without a slop.
                if (initialY > 0 && !isBeingDragged) {
                    final float yDiff = y - initialY;
                    final float xDiff = x - initialX;
                    if ((!allowPullDown && yDiff > touchSlop) // 不允许下拉时，向下拖动超过阈值
                            || (allowPullDown && yDiff < 0)) // 允许下拉时，向上拖动
                    {
                        // 纵向移动大于横向移动
                        if ((Math.abs(yDiff) > Math.abs(xDiff))) {
                            isBeingDragged = true;
                            touchListener.onDragStart(y);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the gesture before handleTouchEvent sees it reports a drag end with no
                // fling.
                if (isBeingDragged) {
                    touchListener.onDragEnd(false, 0);
                }
                resetTouch();
                break;
        }

        return isBeingDragged;
    }

    public ViewPagerHeaderHelper(Context context, OnViewPagerTouchListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        touchListener = listener;
    }

    /**
     * Consumes every event. Until a drag starts, a gesture whose DOWN arrived here is fed back
     * through interceptTouchEvent, so a later MOVE can still start the drag.
     */
    public boolean handleTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchActive = true;
        }
        if (touchActive) {
            // isBeingDragged 为 false，说明 down 事件没有被拦截，touchListener.onDragStart 没有被执行
            if (!isBeingDragged) {
                //这种情况，只能消费该次事件
                interceptTouchEvent(ev, headerHeight);
                return true;
            }
            if (action == MotionEvent.ACTION_DOWN) {
                lastY = ev.getY();
            }
        }

        // Tracking therefore starts once the drag has begun, or from the first event here when no
        // DOWN came through this method.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        float vX, vY;
        final int pointerCount = ev.getPointerCount();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                vX = ev.getY();
                if (isBeingDragged && vX != lastY) {
                    // Example: right after the drag starts, lastY is -1, so the delta is 0; then
                    // lastY 300 and y 320 give a delta of 20, and lastY becomes 320.
                    final float yDx = lastY == -1 ? 0 : (vX - lastY);
                    touchListener.onDragScroll(vX, yDx);
                    lastY = vX;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean triggerFling = false;
                float yVelocity = 0;

                if (isBeingDragged) {
                    // 手松
                    if (action == MotionEvent.ACTION_UP) {
                        final VelocityTracker vt = velocityTracker;
                        final int pointerId = ev.getPointerId(0);
                        // Units of 1000 give pixels per second. A fling needs an absolute value
                        // above minFlingVelocity, and CANCEL always reports 0 with no fling.
                        vt.computeCurrentVelocity(1000, maxFlingVelocity);
                        yVelocity = vt.getYVelocity(pointerId);
                        if (Math.abs(yVelocity) > minFlingVelocity) {
                            triggerFling = true;
                        }
                    }
                    touchListener.onDragEnd(triggerFling, yVelocity);
                }
                resetTouch();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The action is masked, so this case matches whichever pointer is lifted.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final int actionIndex = ev.getActionIndex();
                final int id = ev.getPointerId(actionIndex);
                vX = velocityTracker.getXVelocity(id);
                vY = velocityTracker.getYVelocity(id);

                for (int i = 0; i < pointerCount; i++) {
                    if (i == actionIndex) {
                        continue;
                    }

                    final int pointerId2 = ev.getPointerId(i);
                    final float xDist =
                            velocityTracker.getXVelocity(pointerId2) * vX;
                    final float yDist =
                            velocityTracker.getYVelocity(pointerId2) * vY;

                    // Dot product of the lifted and the remaining pointer velocities. Example: (0,
                    // -800) against (0, 600) gives -480000, meaning opposite directions, so the
                    // tracker is cleared.
                    final float upDist = xDist + yDist;
                    if (upDist < 0) {
                        velocityTracker.clear();
                        break;
                    }
                }
                break;
        }

        return true;
    }


    public interface OnViewPagerTouchListener {
        /**
         * @param ev 事件
         * @return 是否可以滚动
         */
        boolean onInterceptTouch(MotionEvent ev);

        /** 起始位置 */
        void onDragStart(float start);

        /**
         * @param y      当前Y坐标
         * @param yDelta 相对 {@link #onDragScroll(float, float)} 上一个位置移动的偏移量
         */
        void onDragScroll(float y, float yDelta);

        /**
         * Y轴滑动速度
         * @param velocity 速度单位 像素/秒
         */
        void onDragEnd(boolean isVelocity, float velocity);
    }

    public interface OnViewPagerTouchAndTopListener extends  OnViewPagerTouchListener{
        boolean isSlidingTop(MotionEvent ev);
    }

    public float getInitialY() {
        return initialY;
    }

    public float getLastY() {
        return lastY;
    }

    /**
     * Read on each intercept call, so a change applies from the next event.
     */
    public void setAllowPullDown(boolean allowPullDown) {
        this.allowPullDown = allowPullDown;
    }

    public boolean isAllowPullDown() {
        return allowPullDown;
    }
}
