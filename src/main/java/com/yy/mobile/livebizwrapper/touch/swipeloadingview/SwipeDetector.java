/*
 * Wraps a GestureDetector, passes its callbacks on to an ISwipe, and tracks which axis a drag uses
 * and whether a new drag may start. The first scroll step after a down fixes the axis and the
 * drag's starting direction; later steps zero the off-axis distance before forwarding. Release,
 * cancel and slow flings end in setDirection. mCanDragStart makes canSwipe fire once per accepted
 * drag, until a refused step or resetDragState re-arms it.
 */
package com.yy.mobile.livebizwrapper.touch.swipeloadingview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.yy.mobile.livebizwrapper.touch.JoinChannelLock;
import com.yy.mobile.util.log.MLog;

public class SwipeDetector implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    public static final String TAG = "SwipeDetector";

    public GestureDetector mGestureDetector;
    public ISwipe mSwipe;
    /**
     * Minimum horizontal fling speed, in the detector's pixels per second.
     */
    public int mMinFlingVelocity;
    /**
     * True when the next accepted scroll step starts a new drag.
     */
    public boolean mCanDragStart = true;
    public boolean mIsVertical;
    public boolean mIsTouchDown;
    public SwipeContentView.Direction mDragFrom;//开始拖拽时的方向

    public SwipeDetector(Context ctx, ISwipe swipe) {
        mGestureDetector = new GestureDetector(ctx, this);
        mSwipe = swipe;
        mMinFlingVelocity = 40;
    }

    /**
     * The detector runs first, so a fling on release is handled before setDirection.
     */
    public boolean handleTouchEvent(MotionEvent ev) {
        boolean ret = mGestureDetector.onTouchEvent(ev);//手势判断
        final int action = ev.getAction();
        if ((action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) && mSwipe != null) {
            mSwipe.setDirection(mDragFrom);
        }
        return ret;
    }

    public boolean isVertical() {
        return mIsVertical;
    }

    public void setVertical(boolean isVertical) {
        mIsVertical = isVertical;
    }

    public void resetDragState() {
        mCanDragStart = true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (mSwipe != null)
            mSwipe.onDoubleTap(e);
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        if (mSwipe != null)
            mSwipe.onDoubleTapEvent(e);
        return false;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        mIsTouchDown = true;
        // The swipe's onDown runs before the lock check, so its state is set even when the lock
        // makes this return false.
        return mSwipe != null && mSwipe.onDown(event) && !JoinChannelLock.INSTANCE.getLocked();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {

        boolean canSwipe = false;
        if (mSwipe != null) {
            // Only horizontal flings faster than the minimum are forwarded; anything else snaps
            // back.
            if (!mIsVertical && (Math.abs(velocityX) > mMinFlingVelocity)) {//计算滑动速度
                canSwipe = mSwipe.onFling(e1, e2, velocityX, velocityY);
            } else {
                mSwipe.setDirection(mDragFrom);
            }
            mCanDragStart = !canSwipe;
        }

        return canSwipe;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (mSwipe != null)
            mSwipe.onLongPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // First step after a down: a mostly vertical step returns false without changing the
        // direction or the axis, and later steps of the same gesture pass through with the axis
        // held. Negative distanceX, meaning the finger moved right, gives RIGHT.
        if (mIsTouchDown) {
            mIsTouchDown = false;

            final boolean isVertical = (Math.abs(distanceY) >= Math.abs(distanceX));
            SwipeContentView.Direction newFrom = SwipeContentView.Direction.CENTER;

            if (isVertical) {//垂直滑动不处理
                return false;
            } else {
                newFrom = distanceX < 0 ? SwipeContentView.Direction.RIGHT : SwipeContentView.Direction.LEFT;
            }
            mDragFrom = newFrom;

            // Switching axis while a drag is active settles the current scroll first.
            if (mIsVertical != isVertical) {
                if (!mCanDragStart && mSwipe != null) {
                    mSwipe.setLoading(isVertical);//从一个方向转动另一个方向
                }
                mIsVertical = isVertical;
            }
        }

        if (mIsVertical) {
            distanceX = 0;
        } else {
            distanceY = 0;
        }

        boolean isSwipe = false;
        if (mSwipe != null) {
            isSwipe = mSwipe.onScroll(e1, e2, distanceX, distanceY);
            mSwipe.swipeDirection(mDragFrom, isSwipe);
            MLog.info(TAG, "onScroll iSwipe onDragStart:" + mCanDragStart + ", " + isSwipe);
            // canSwipe runs only on the first accepted step; a refused step re-arms it.
            if (mCanDragStart && isSwipe) {
                mSwipe.canSwipe();
            }

            mCanDragStart = !isSwipe;
        }

        return isSwipe;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        if (mSwipe != null)
            mSwipe.onShowPress(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (mSwipe != null)
            return mSwipe.onSingleTapConfirmed(e);
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mSwipe != null)
            return mSwipe.onSingleTapUp(e);
        return false;
    }


}
