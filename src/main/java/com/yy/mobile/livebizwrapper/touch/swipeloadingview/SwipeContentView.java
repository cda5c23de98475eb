/*
 * Turns horizontal or vertical drags and flings into scrolling toward one of five directions: a
 * center screen with neighbours left and right or above and below. It asks a SwipeViewDelegate for
 * the view to reveal and reports scroll progress and completion back to it. Touch events enter
 * onTouchEvent, which decides whether the parent may intercept and hands each event to a
 * SwipeDetector. The detector calls back into this view's gesture methods, which pick a target
 * with tryScroll and move a YYScroller through smoothScrollBy or smoothScrollTo. Each frame,
 * computeScroll applies the scroller position through performScroll; when the scroller stops, it
 * commits mTargetDirection as mCurrentDirection and re-arms the detector.
 */
package com.yy.mobile.livebizwrapper.touch.swipeloadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

import com.duowan.mobile.basemedia.watchlive.controller.FakeTouchUtil;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class SwipeContentView extends View implements ISwipe {
    public static final String TAG = "[SwipeContentView]";
    /**
     * Quintic ease-out: shifting t to t-1 gives (t-1)^5+1, so progress is 0 at t=0, about 0.969 at
     * t=0.5 and 1 at t=1, with most of the movement early.
     */
    public static final Interpolator sInterpolator = new Interpolator() {

        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };
    /**
     * Upper bound on every animated scroll duration; smoothScrollBy uses it directly as the
     * duration of each drag step.
     */
    public static final int MAX_SETTLE_DURATION = 350; // ms
    /**
     * Index of the middle screen; screens are numbered 0, 1, 2 along the active axis, matching
     * Direction.index.
     */
    public static final int DEFAULT_SCREEN = 1;

    public SwipeViewDelegate mDelegate;
    public GestureDetector.OnDoubleTapListener mDoubleTapListener;
    public List<OnTouchEventListener> mOnTouchEventListenerList;

    public final SwipeDetector mSwipeDetector;

    /**
     * Result of the most recent tryScroll; onFling only settles to a screen while this is true.
     */
    public boolean mCanScroll;

    /**
     * Set by onDown so that the first onScroll of a gesture reloads the screen, the direction and
     * the boundaries for the current axis.
     */
    public boolean mIsDown;
    /**
     * True from canSwipe until a fling, release or cancel; while it is set, computeScroll
     * withholds advancedChannel and the finish commit.
     */
    public boolean mIsDraging;
    /**
     * Marks a settle animation in flight; computeScroll only commits the target and fires
     * onScrollFinish when this is set, and isLoading reports it.
     */
    public boolean mIsAnimating;
    public final YYScroller mScroller;
    /**
     * Raw Y of the previous drag event; 0 means no earlier event in this drag, so the first move
     * only sets the baseline.
     */
    public float mLastRawY = 0;

    /**
     * Screen index at the start of the current drag; a fling settles one below it, one above it,
     * or on the same index.
     */
    public int mCurrentScreen;
    /**
     * Last screen index resolved by performScroll for each axis; onScroll copies it into
     * mCurrentScreen, and setDirection snaps back to it.
     */
    public int mHorizontalScreen = DEFAULT_SCREEN;//初始位于中间
    public int mVerticalScreen = DEFAULT_SCREEN;
    /**
     * Scroll limits along the active axis, rebuilt by resetBounds; smoothScrollBy clamps each drag
     * target to stay between them.
     */
    public int mTopBoundary;//上/左边界
    public int mBottomBoundary;//下/右边界

    /**
     * Bit set of enabled directions, all on at start; CENTER's mask is 0, so CENTER always counts
     * as enabled and disabling it changes nothing.
     */
    public int mEnableFlag = Direction.CENTER.enableBitMask | Direction.LEFT.enableBitMask | Direction.TOP.enableBitMask | Direction.RIGHT.enableBitMask | Direction.BOTTOM.enableBitMask;

    public View mToView;

    /**
     * Direction the content rests on; mTargetDirection is where the scroller is heading, and
     * mOriginalFrom is where the drag or programmatic scroll began, passed to the delegate
     * callbacks.
     */
    public Direction mCurrentDirection;
    public Direction mTargetDirection;
    public Direction mOriginalFrom;

    public boolean mNeedAnimation = true;
    /**
     * Counts computeScroll calls since the last settle, so that advancedChannel can be sent early
     * on the 24th call.
     */
    public int mScrollCostTime = 0;
    /**
     * Keeps advancedChannel from being sent twice in one settle.
     */
    public boolean mIsAdvancedChannel = false;

    /**
     * Raw down position, compared with each move to decide whether the gesture is mostly
     * horizontal.
     */
    public float mDownRawX = 0f, mDownRawY = 0f;

    /**
     * Positions around the center: index is the screen number along the axis (LEFT and TOP 0,
     * CENTER 1, RIGHT and BOTTOM 2), and enableBitMask is the direction's bit in mEnableFlag.
     */
    public enum Direction {
        CENTER(1, 0x0000), LEFT(0, 0x0001), TOP(0, 0x0002), RIGHT(2, 0x0004), BOTTOM(2, 0x0008);
        public final int index;
        public final int enableBitMask;

        Direction(int index, int enableBitMask) {
            this.index = index;
            this.enableBitMask = enableBitMask;
        }

        /**
         * Maps a vertical screen index to TOP, CENTER or BOTTOM; any index outside 0 to 2 gives
         * null, which callers treat as no move.
         */
        public static Direction getVerticalDirection(int screen) {
            Direction[] dirs = {TOP, Direction.CENTER, BOTTOM};
            for (Direction d : dirs) {
                if (d.index == screen) {
                    return d;
                }
            }
            return null;
        }

        /**
         * Horizontal counterpart: 0 gives LEFT, 1 gives CENTER, 2 gives RIGHT, and anything else
         * gives null.
         */
        public static Direction getHorizontalDirection(int screen) {
            Direction[] dirs = {LEFT, Direction.CENTER, RIGHT};
            for (Direction d : dirs) {
                if (d.index == screen) {
                    return d;
                }
            }
            return null;
        }
    }

    /**
     * Each constructor builds the detector that feeds gestures back into this view, and a scroller
     * that uses the ease-out curve.
     */
    public SwipeContentView(Context context) {
        super(context);
        mSwipeDetector = new SwipeDetector(context, this);
        mScroller = new YYScroller(context, sInterpolator);
    }

    public SwipeContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeDetector = new SwipeDetector(context, this);
        mScroller = new YYScroller(context, sInterpolator);
    }

    public SwipeContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSwipeDetector = new SwipeDetector(context, this);
        mScroller = new YYScroller(context, sInterpolator);
    }

    /**
     * Measured size minus padding; smoothScrollTo measures distances against this span.
     */
    private int getPaddedHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getPaddedWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public boolean canSwipe() {
        MLog.debug(TAG, "[用户开始拖拽] from = " + mCurrentDirection);
        mOriginalFrom = mCurrentDirection;
        mIsDraging = true;

        return true;
    }

    /**
     * Clearing a bit only takes effect through resetBounds at the next gesture start and through
     * the CENTER check in tryScroll.
     */
    public void disableDirection(Direction direction) {
        mEnableFlag = mEnableFlag & ~direction.enableBitMask;
    }

    public void enableDirection(Direction direction) {
        mEnableFlag = mEnableFlag | direction.enableBitMask;
    }

    @Override
    public void computeScroll() {
        boolean scrollEnd = false;
        mScrollCostTime++;
        // On the 24th call since the last settle, advancedChannel goes out early even if the
        // scroller is still running; the flag then suppresses a second call when the scroller
        // stops.
        if (mScrollCostTime == 24) {
            scrollEnd = true;
        }
        if (scrollEnd) {
            if (mDelegate != null && !mIsDraging) {
                mIsAdvancedChannel = true;
                mDelegate.advancedChannel(mOriginalFrom, mTargetDirection);
            }
        }

        MLog.debugWithObject(TAG, "[触发计算滑动] scrollCostTime = %d, isAdvancedChannel = %s, isDraging = %s", mScrollCostTime, scrollEnd, mIsDraging);
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {

            performScroll();

            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            if (!mIsAdvancedChannel && mDelegate != null && !mIsDraging) {
                mIsAdvancedChannel = true;
                mDelegate.advancedChannel(mOriginalFrom, mTargetDirection);
            }
            mIsAdvancedChannel = false;
            mScrollCostTime = 0;
            // Drag steps clear mIsAnimating, so only settles started by a fling, a release or a
            // programmatic scroll reach the commit below.
            if (mIsAnimating && !mIsDraging) {
                mIsAnimating = false;
                performScroll();
                mCurrentDirection = mTargetDirection;
                mSwipeDetector.resetDragState();//允许下次拖拽

                MLog.info(TAG, "[滑动完成] originalFrom: " + mOriginalFrom + " to: " + mTargetDirection
                        + " mNeedAnimation: " + mNeedAnimation
                );

                if (mDelegate != null) {
                    mDelegate.onScrollFinish(mOriginalFrom, mTargetDirection);
                }
            }
        }
    }

    public boolean isDirectionEnabled(Direction direction) {
        // Null gives false; CENTER's zero mask always gives true.
        return direction != null && ((mEnableFlag & direction.enableBitMask) == direction.enableBitMask);
    }

    public SwipeDetector getSwipeDetector() {
        return mSwipeDetector;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        MLog.debug(TAG, "onDoubleTap");
        if (mDoubleTapListener != null)
            return mDoubleTapListener.onDoubleTap(event);
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        MLog.debug(TAG, "onDoubleTapEvent");
        if (mDoubleTapListener != null)
            return mDoubleTapListener.onDoubleTapEvent(event);
        return false;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        MLog.debug(TAG, "onDown");
        mIsDown = true;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Clearing the drag flag first lets computeScroll finish the settle that this method
        // starts.
        mIsDraging = false;

        if (mCanScroll) {
            float velocity = velocityX;
            if (mSwipeDetector.isVertical()) {
                velocity = velocityY;
            }
            final int startScrollDownPos = (int) (mSwipeDetector.isVertical() ? e1.getRawY() : e1.getX());
            final int newPos = (int) (mSwipeDetector.isVertical() ? e2.getRawY() : e2.getX());
            int velocityInt = (int)(mSwipeDetector.isVertical()? velocityY : velocityX);
            MLog.log(TAG, "[快速滑动][onFling] startScrollDownPos:%d, newPos:%d, velocityX:%f, velocityY:%f",
                    startScrollDownPos, newPos, velocityX, velocityY);

            if (velocity > 0 && startScrollDownPos <= newPos) {
                scrollToScreen(mCurrentScreen - 1, velocityInt);
            } else if (velocity < 0 && startScrollDownPos >= newPos) {
                scrollToScreen(mCurrentScreen + 1, velocityInt);
            } else {
                scrollToScreen(mCurrentScreen, velocityInt);
            }

            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        MLog.debug(TAG, "onLongPress");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // First step of the gesture: load the screen index and direction for the chosen axis, then
        // rebuild the boundaries.
        if (mIsDown) {
            mIsDown = false;
            int screen = mSwipeDetector.isVertical() ? mVerticalScreen : mHorizontalScreen;
            mCurrentScreen = screen;
            mCurrentDirection = mSwipeDetector.isVertical() ? Direction.getVerticalDirection(screen) : Direction.getHorizontalDirection(screen);
            resetBounds();
        }

        mCanScroll = tryScroll(e1, e2);
        if (mCanScroll) {
            mIsAnimating = false;
            // Horizontal drags use the detector's distanceX, which is positive when the finger
            // moves left. Vertical drags use the change in raw Y since the last event, negated so
            // that dragging down scrolls toward negative Y, the TOP side. Example: raw Y going
            // from 800 to 760 gives dy 40.
            if (mLastRawY != 0) {
                smoothScrollBy(mSwipeDetector.isVertical() ? 0 : (int) distanceX,
                        mSwipeDetector.isVertical() ? (int) -(e2.getRawY() - mLastRawY) : 0);
            }
            mLastRawY = e2.getRawY();
        }
        return mCanScroll;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        MLog.debug(TAG, "onShowPress");
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        MLog.debug(TAG, "onSingleTapConfirmed");
        if (mDoubleTapListener != null)
            return mDoubleTapListener.onSingleTapConfirmed(event);
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        MLog.debug(TAG, "onSingleTapUp");
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = true;

        // 在该顶层View中进行拖拽事件的优先处理，处理完成之后再处理子View中的拖拽事件
        final ViewGroup parent = (ViewGroup) getParent();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = ev.getRawX();
                mDownRawY = ev.getRawY();
                handled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getRawX();
                float moveY = ev.getRawY();
                // The axis test uses total movement from the down point, not the last step, so the
                // answer can change as the gesture goes on.
                if (Math.abs(moveX - mDownRawX) > Math.abs(moveY - mDownRawY)) {
                    /**
                     * 解除父控件和兄弟控件对TouchEvent的拦截，屏蔽其他轴滑动事件的自动处理
                     */
                    parent.requestDisallowInterceptTouchEvent(true);
                    handled = true;
                } else {
                    /**
                     * 触发父控件和兄弟控件对TouchEvent的拦截
                     */
                    parent.requestDisallowInterceptTouchEvent(false);
                    handled = false;
                }
                break;
            default:
                // 触发父控件和兄弟控件对TouchEvent的拦截
                parent.requestDisallowInterceptTouchEvent(false);
                handled = false;
                break;
        }

        // 为底层View提供分发touch事件的监听（如果有的话）
        if (mOnTouchEventListenerList != null && !mOnTouchEventListenerList.isEmpty()){
            for (OnTouchEventListener listener:mOnTouchEventListenerList){
                listener.onTouchEvent(ev);
            }
        }

        // 交给SwipeDetector进行手势处理
        boolean result = mSwipeDetector.handleTouchEvent(ev);
        if(!result || ev.getAction()==MotionEvent.ACTION_DOWN){
            // 未被消耗的事件以及按下事件交给FakeTouchUtil分发
            FakeTouchUtil.INSTANCE.dispatchTouch(this,ev);
        }
        // Either this view's axis test or the detector consuming the event is enough to claim it.
        return handled || result;
    }

    public void setDoubleTapListener(GestureDetector.OnDoubleTapListener doubleTapListener) {
        mDoubleTapListener = doubleTapListener;
    }


    public void setSwipeViewDelegate(SwipeViewDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void swipeDirection(Direction direction, boolean isDraging) {
        if (mDelegate != null) {
            mDelegate.swipeDirection(direction, isDraging);
        }
    }

    /**
     * Applies the scroller's current position, but only when it differs from the view's scroll.
     * mToView is dereferenced, so tryScroll or animateToDirection must have chosen a target view
     * first. Progress is the absolute share of the target view's length scrolled: 540 of 1080
     * gives 0.5, and a zero length gives 0. The resolved screen is stored for the active axis.
     */
    private void performScroll() {
        MLog.debug(TAG, "[执行滑动]");
        int oldX = getScrollX();
        int oldY = getScrollY();
        int x = mScroller.getCurrX();
        int y = mScroller.getCurrY();

        if (oldX != x || oldY != y) {
            scrollTo(x, y);
            int targetLengthOffset = getScrollDistance(mToView, mTargetDirection);
            int realLength = mSwipeDetector.isVertical() ? mToView.getMeasuredHeight() : mToView.getMeasuredWidth();
            int realDiff = mSwipeDetector.isVertical() ? y : x;
            int targetScreen = resolveDirectionIndex(realDiff, targetLengthOffset, realLength);
            if (mDelegate != null) {
                float progress = realLength != 0 ? (float) realDiff / (float) realLength : 0;
                mDelegate.onScroll(mCurrentDirection, mTargetDirection, x, y, Math.abs(progress), mSwipeDetector.isVertical());
            }
            if (mSwipeDetector.isVertical()) {
                mVerticalScreen = targetScreen;
            } else {
                mHorizontalScreen = targetScreen;
            }
        }
    }

    /**
     * Each bound is this view's measured size on the active axis, signed toward that direction, or
     * 0 if the direction is disabled, so a disabled side cannot be dragged past the center.
     * Example: height 1920 with TOP on and BOTTOM off gives -1920..0.
     */
    private void resetBounds() {
        mBottomBoundary = mTopBoundary = 0;
        if (mSwipeDetector.isVertical()) {
            mTopBoundary = isDirectionEnabled(Direction.TOP) ? -getMeasuredHeight() : 0;
            mBottomBoundary = isDirectionEnabled(Direction.BOTTOM) ? getMeasuredHeight() : 0;
        } else {
            mTopBoundary = isDirectionEnabled(Direction.LEFT) ? -getMeasuredWidth() : 0;
            mBottomBoundary = isDirectionEnabled(Direction.RIGHT) ? getMeasuredWidth() : 0;
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        MLog.debug(TAG, "[用户转屏打断滑动]");
        mScroller.finish();
        computeScroll();
    }

    @Override
    public void setDirection(Direction direction) {
        mLastRawY = 0;
        mIsDraging = false;
        if (!mIsAnimating) {
            MLog.debug(TAG, "[用户取消拖拽] from = " + mCurrentDirection);
            scrollToScreen(mSwipeDetector.isVertical() ? mVerticalScreen : mHorizontalScreen, 0);
            mIsAnimating = true;
        }
    }

    @Override
    public boolean isLoading() {
        return mIsAnimating;
    }


    /**
     * Animates to an absolute scroll position, measuring against the padded width if x changes and
     * the padded height otherwise. With a velocity, duration is four times the time needed to
     * cover half the length scaled by 1 plus influence. Without one, it is 100 ms plus 100 ms per
     * full length moved. Both are capped at 350 ms. Example: length 1080, dx 1080, velocity 3000
     * gives distance about 666 and 4 x 222 = 888, capped to 350; velocity 0 with dx 540 gives 150.
     */
    public void smoothScrollTo(int x, int y, int velocity) {
        MLog.debug(TAG, "[滑动To] x： " + x + " y："+y + " velocity："+velocity);
        int sx = getScrollX();
        int sy = getScrollY();
        int dx = x - sx;
        int dy = y - sy;

        final int width = dx != 0 ? getPaddedWidth() : getPaddedHeight();
        final int halfWidth = width / 2;
        final float influenceValue = influence(Math.min(1.0f, (float) Math.abs(dx != 0 ? dx : dy) * 1.0f / width));
        final float distance = halfWidth + influenceValue * halfWidth;

        velocity = Math.abs(velocity);
        int duration = velocity > 0 ? 4 * Math.round(1000 * Math.abs(distance / velocity)) :
                (int) ((Math.abs(dx != 0 ? dx : dy) / (float) width + 1) * 100);

        duration = Math.min(duration, MAX_SETTLE_DURATION);

        mScroller.startScroll(sx, sy, dx, dy, duration);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void smoothScrollToPosition(int x, int y) {
        smoothScrollTo(x, y, 0);
    }

    /**
     * Moves the scroller's target by one drag step, starting from its final position so quick
     * steps add up instead of restarting from the animated position. The step is clipped so the
     * target stays within the boundaries: finalY -100, dy 300 and bottom bound 0 give dy 100. A
     * step clipped to nothing returns without scrolling.
     */
    private void smoothScrollBy(int dx, int dy) {
        MLog.debug(TAG, "[滑动By] dx： " + dx + " dy："+dy);
        if (mSwipeDetector.isVertical()) {
            if (mTopBoundary > mScroller.getFinalY() + dy) {
                dy = mTopBoundary - mScroller.getFinalY();
            } else if (mBottomBoundary < mScroller.getFinalY() + dy) {
                dy = mBottomBoundary - mScroller.getFinalY();
            }
        } else {
            if (mTopBoundary > mScroller.getFinalX() + dx) {
                dx = mTopBoundary - mScroller.getFinalX();
            } else if (mBottomBoundary < mScroller.getFinalX() + dx) {
                dx = mBottomBoundary - mScroller.getFinalX();
            }
        }

        if (dx == 0 && dy == 0) {
            return;//无须滚动
        }

        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy, MAX_SETTLE_DURATION);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * 寻找拖拽下的目标View
     */
    private boolean tryScroll(MotionEvent e1, MotionEvent e2) {
        // A finger moving toward greater positions targets the previous screen; otherwise the
        // next. Example: screen 1 with the finger moving left gives 2, which is RIGHT. An index
        // past either end gives null, and no scroll.
        final int startScrollDownPos = (int) (mSwipeDetector.isVertical() ? e1.getRawY() : e1.getX());
        final int newPos = (int) (mSwipeDetector.isVertical() ? e2.getRawY() : e2.getX());

        int nextScreen = newPos > startScrollDownPos ? mCurrentScreen - 1 : mCurrentScreen + 1;

        Direction to = mSwipeDetector.isVertical() ? Direction.getVerticalDirection(nextScreen) : Direction.getHorizontalDirection(nextScreen);

        //方向未启用且从中间开始拖拽时不产生拖动
        if ((!isDirectionEnabled(to)) && mOriginalFrom == Direction.CENTER) {
            to = null;
        }

        // A new target needs a view from the delegate, or the drag is refused; a repeated target
        // reuses the cached view.
        if (to != null) {
            if (to != mTargetDirection) {
                View toView = mDelegate != null ? mDelegate.getDragView(to) : null;
                if (toView != null) {
                    mToView = toView;//切换目标
                    mTargetDirection = to;

                    MLog.info(TAG, "tryScroll, canScroll = true");
                    return true;
                } else {
                    MLog.info(TAG, "tryScroll, canScroll false 1");
                    return false;
                }
            } else {
                MLog.info(TAG, "tryScroll, toView:" + mToView);
                return mToView != null;
            }
        } else {
            MLog.info(TAG, "tryScroll, canScroll false 2");
            return false;
        }
    }

    /**
     * 根据当前的View的尺寸和滑动To的目标，返回实际正在显示的Direction
     *
     * @param realDiff 实际位置
     * @param position 目标位置
     * @param length   View的尺寸
     * @return 滚动到了的那个方向view对应到 的index
     */
    public int resolveDirectionIndex(int realDiff, int position, int length) {
        // The target counts as shown once the scroll lies within two thirds of a length on either
        // side of its offset. Example: offset 1080 and length 1080 give the range 360..1800, so
        // 500 yields the target index and 300 the current one.
        int targetTop = position - (length / 3) * 2;
        int targetBottom = position + (length / 3) * 2;
        return targetTop < realDiff && realDiff < targetBottom ? mTargetDirection.index : mCurrentDirection.index;
    }

    /**
     * Sine of the distance fraction, shifted by 0.5 and scaled, giving a small symmetric
     * correction: 0 at 0.5, about 0.233 at 1 and about -0.233 at 0.
     */
    public float influence(float distance) {
        float f = distance - 0.5f;
        float r = (float) (f * 0.4712389167638204);
        return (float) Math.sin(r);
    }

    /**
     * Signed scroll offset at which the target view is fully shown along its axis: negative for
     * TOP and LEFT, positive for RIGHT and BOTTOM, and 0 for CENTER or a null view. A target
     * measured at 0 falls back to this view's own size.
     */
    private int getScrollDistance(View toView, Direction to) {
        if (toView == null) return 0;

        int length = 0;
        switch (to) {
            case TOP:
                length = -toView.getMeasuredHeight();
                length = length == 0 ? getMeasuredHeight() : toView.getMeasuredHeight();
                return -length;
            case RIGHT:
                length = toView.getMeasuredWidth();
                return length == 0 ? getMeasuredWidth() : toView.getMeasuredWidth();
            case LEFT:
                length = -toView.getMeasuredWidth();
                length = length == 0 ? getMeasuredWidth() : toView.getMeasuredWidth();
                return -length;
            case BOTTOM:
                length = toView.getMeasuredHeight();
                return length == 0 ? getMeasuredHeight() : toView.getMeasuredHeight();
        }
        return 0;
    }

    /**
     * Settles on a screen index of the active axis; an index past either end maps to null, and
     * nothing happens.
     */
    private void scrollToScreen(int screen, int velocity) {
        MLog.info(TAG, "[滑动到屏幕] targetScreen=" + screen + ",velocity=" + velocity);

        Direction to = mSwipeDetector.isVertical() ? Direction.getVerticalDirection(screen) : Direction.getHorizontalDirection(screen);
        animateToDirection(to, velocity, mSwipeDetector.isVertical(), true);
    }

    /**
     * 滑动到相应的方向
     */
    public void scrollToDirection(Direction from, Direction to, int velocity, boolean needAnimation) {
        // Programmatic move: from becomes both the current and the original direction, and the
        // axis follows the target. TOP and BOTTOM are vertical, LEFT and RIGHT are horizontal, and
        // CENTER is vertical unless coming from LEFT or RIGHT. The detector's axis is set to match
        // before animating.
        mCurrentDirection = from;
        mOriginalFrom = from;

        boolean isVertical = false;
        if (to == Direction.TOP || to == Direction.BOTTOM) {
            isVertical = true;
        } else if (to == Direction.CENTER) {
            if (from != Direction.LEFT && from != Direction.RIGHT) {
                isVertical = true;
            }
        }

        mSwipeDetector.setVertical(isVertical);
        animateToDirection(to, velocity, isVertical, needAnimation);
    }

    /**
     * 滑动到相应的方向
     */
    private void animateToDirection(Direction toDirection, int velocity, boolean isVertical, boolean needAnimation) {
        // Shared settle path for flings, releases and programmatic moves. The previous mToView is
        // kept if the delegate returns none, and only the active axis moves toward the target's
        // offset.
        MLog.debug(TAG, "[准备滑动] originalFrom： " + mOriginalFrom + " toDirection："+toDirection + " needAnimation："+needAnimation);
        if (toDirection != null) {
            mNeedAnimation = needAnimation;

            mTargetDirection = toDirection;
            mIsAnimating = true;
            View toView = null;
            if (mDelegate != null) {
                toView = mDelegate.getDragView(mTargetDirection);
                mDelegate.onFling(mOriginalFrom, toDirection, velocity);
            }
            if (toView != null) {
                mToView = toView;
            }

            int scrollLengthOffset = getScrollDistance(mToView, mTargetDirection);

            if (isVertical) {
                smoothScrollTo(getScrollX(), scrollLengthOffset, velocity);
            } else {
                smoothScrollTo(scrollLengthOffset, getScrollY(), velocity);
            }

            // Without animation, the scroller jumps to its end and the position is applied now.
            // mIsAnimating stays set, so when no drag is in progress, the invalidate posted by
            // smoothScrollTo still lets computeScroll send the finish callbacks.
            if (!mNeedAnimation) {
                mScroller.finish();
                performScroll();
                mCurrentDirection = mTargetDirection;
            }
        }
    }

    /**
     * Receives every event this view sees, before the detector does.
     */
    public interface OnTouchEventListener{
        public void onTouchEvent(MotionEvent event);
    }

    /**
     * The list is created lazily; duplicate entries are kept, and each entry gets every event.
     */
    public void addTouchEventListener(OnTouchEventListener listener){
        if (mOnTouchEventListenerList == null){
            mOnTouchEventListenerList = new ArrayList<>();
        }
        mOnTouchEventListenerList.add(listener);
    }

    public void addTouchEventListeners(List<OnTouchEventListener> listeners){
        if (mOnTouchEventListenerList == null){
            mOnTouchEventListenerList = new ArrayList<>();
        }
        mOnTouchEventListenerList.addAll(listeners);
    }
}
