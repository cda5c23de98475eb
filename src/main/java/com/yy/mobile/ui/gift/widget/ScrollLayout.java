/*
 * Lays its children out side by side as full-width pages and lets the user drag horizontally
 * between them, settling on one page per gesture. onInterceptTouchEvent decides when a horizontal
 * drag starts and hands the gesture to onTouchEvent. onTouchEvent drags the content within the
 * child bounds recorded by onLayout and, on release, picks a page from fling velocity or scroll
 * position. snapToScreen animates to that page through the shared Scroller, which computeScroll
 * steps frame by frame, while setToScreen jumps without animation; both report the clamped index
 * to the Adapter.
 */
package com.yy.mobile.ui.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.yy.mobile.util.log.MLog;

public class ScrollLayout extends ViewGroup {
    public static final String TAG = "ScrollLayout";
    /**
     * 当前屏幕
     */
    public int mCurScreen;
    /**
     * 默认屏幕
     */
    public int mDefaultScreen = 0;
    /**
     * 手指点击的初始XY位置
     */
    public float mLastMotionY, mLastMotionX;
    //第一个child的左边界
    public int mFirstChildLeft;
    //最后一个child的有边界
    public int mLastChildRight;

    public static final int TOUCH_STATE_REST = 0;
    public static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * Set to scrolling once a drag passes the touch slop or when a press lands while the Scroller
     * is still animating; any non-rest state makes onInterceptTouchEvent take the events from the
     * children.
     */
    public int mTouchState = TOUCH_STATE_REST;
    public Scroller mScroller;
    public int mTouchSlop;
    /**
     * Fling threshold in pixels per second, compared with the VelocityTracker result computed over
     * a 1000 ms unit in onTouchEvent.
     */
    public static final int SNAP_VELOCITY = 600;
    /**
     * Obtained lazily on the first event in onTouchEvent, then recycled and cleared on ACTION_UP.
     */
    public VelocityTracker mVelocityTracker;

    public Adapter mAdapter;

    /**
     * onAttach runs from setAdapter, and onPageSelected runs from setToScreen and snapToScreen
     * with the already clamped page index.
     */
    public interface Adapter {
        void onAttach(ScrollLayout scrollLayout);

        void onPageSelected(int pos);
    }

    public void snapToDestination() {
        final int screenWidth = getWidth();
        final int scrollX = getScrollX();
        // Rounds to the nearest page by adding half a width before the integer division: width
        // 1080 and scrollX 1700 give (1700 + 540) / 1080 = 2, while scrollX 1600 gives 2140 / 1080
        // = 1.
        final int destScreen = (scrollX + screenWidth / 2) / screenWidth;
        snapToScreen(destScreen, true);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation started in snapToScreen runs;
        // postInvalidate schedules another draw, so this is called again until the Scroller
        // finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public int getCurScreen() {
        return mCurScreen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /*
		 * 只要这个组件里面正在做滑动动作，无条件将事件传递给onTouchEvent()
		 */
        final int action = ev.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //当用户手指按下，负责当前scroller的动画以及类似的状态。
                mLastMotionX = x;
                mLastMotionY = y;
                // A press during a running snap animation counts as a drag at once, so the
                // children never see it and onTouchEvent can abort the animation.
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance from the down position counts, so vertical movement
                // alone never takes the gesture from a child.
                final int xDiff = (int) Math.abs(mLastMotionX - x);
                if (xDiff > mTouchSlop) {
                    // 如果移动距离大于touch slop, 即手指移动大于一定的距离，那么判断用户拖得动作。
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                break;
            default:

        }

        //当手指移动时，则内部处理，如果点击事件传递到child view里，那么child view则无法处理其他组件手指移动。
        return mTouchState == TOUCH_STATE_REST ? false : true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pages are placed left to right from x = 0, each as wide as its measured width; GONE
        // children take no space.
        int childLeft = 0;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childView = getChildAt(i);

            if (childView.getVisibility() != View.GONE) {
                final int childWidth = childView.getMeasuredWidth();
                childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
                childLeft += childWidth;
            }
        }

        // These bounds limit how far onTouchEvent lets the content be dragged.
        if (childCount > 0) {
            mFirstChildLeft = getChildAt(0).getLeft();
            mLastChildRight = getChildAt(childCount - 1).getRight();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            MLog.info(TAG, "ScrollLayout only canmCurScreen run at EXACTLY mode!");
        }

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            MLog.info(TAG, "ScrollLayout only can run at EXACTLY mode!");
        }

        // The children are given the same width and height as the scrollLayout
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Each child gets the parent's own specs, so with exact specs every page is as large
            // as the layout.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Re-aligns the scroll offset to the current page when the size changes, e.g. page 2 at
        // width 720 becomes scrollX 1440.
        scrollTo(mCurScreen * width, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        final int action = event.getAction();
        final float x = event.getX();
        event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //  1. 按下时，判断了是否是滑拉还是点击事件，必须保证scroller处于非滑动状态。
                //  2. 记录当前手指点击位置来做初始scroller动画位置。
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which scrolls the content toward later
                // pages.
                int deltaX = (int) (mLastMotionX - x);
                mLastMotionX = x;
                int scrollX = getScrollX() + deltaX;
                if (scrollX < mFirstChildLeft) {
                    scrollTo(mFirstChildLeft, 0);
                    return true;
                }

                // The visible window's right edge may not pass the last child's right bound, so
                // scrolling stops at mLastChildRight minus the width.
                if (getScrollX() + getWidth() + deltaX > mLastChildRight) {
                    scrollTo(mLastChildRight - getWidth(), 0);
                    return true;
                }

                scrollBy(deltaX, 0);
                break;
            case MotionEvent.ACTION_UP:

                final VelocityTracker velocityTracker = mVelocityTracker;
                // A unit of 1000 gives pixels per second; a positive x velocity means the finger
                // moved right.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();

                // Example: a rightward fling of 900 px/s on page 2 goes to page 1, while a slow
                // release at 300 px/s falls back to snapToDestination.
                if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
                    // 当用户点击速率大于设定速率，如果此时焦点位置大于0，
                    // 那么把选中焦点位置滑动到<焦点位置-1>属性上。
                    snapToScreen(mCurScreen - 1, true);
                } else if (velocityX < -SNAP_VELOCITY && mCurScreen < (getChildCount() - 1)) {
                    // 当用户点击速率大于设定速率，如果此时焦点位置小于总动画容量参数，
                    // 那么把选中焦点位置滑动到<焦点位置+1>属性上。
                    snapToScreen(mCurScreen + 1, true);
                } else {
                    // 当用户点击速率小于设定速率，如果手指滑动了过半面屏幕，那么就执行焦点+1和焦点-1动画操作。
                    // 如果手指点击面积小于半面屏幕，那么就执行当前变量，原样滚动到去原位置。
                    snapToDestination();
                }

                if (mVelocityTracker != null) {
                    // 回收VelocityTracker对象。
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                mTouchState = TOUCH_STATE_REST;
                // 手指离开屏幕，说明手指点击事件已经完成，那么修改状态为静止状态。
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                break;
            default:
                break;
        }

        return true;
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mAdapter.onAttach(this);
    }

    /**
     * the scroller will remember the screen index as snapping scrollTo us to
     * certain position.
     *
     * @param whichScreen
     */
	public void setToScreen(int whichScreen) {
		// Clamps to the valid page range, e.g. 7 with 5 children becomes 4 and -1 becomes 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		mCurScreen = whichScreen;

		if (null != mAdapter) {
			mAdapter.onPageSelected(whichScreen);
		}

        scrollTo(whichScreen * getWidth(), 0);
    }

    /**
     * according to the position of current layout scroll to the destination
     * page.
     */
    public void snapToScreen(int whichScreen, boolean useScroll) {
        whichScreen = Math.min(whichScreen, getChildCount() - 1);
        whichScreen = Math.max(0, whichScreen);
		if (null != mAdapter) {
			// The adapter hears about the target page even when no scroll follows because the
			// layout is already there.
			mAdapter.onPageSelected(whichScreen);
		}

        // mCurScreen changes only inside this branch, so it stays as is when the offset already
        // equals the target. The duration is the distance in milliseconds, e.g. 540 px takes 540
        // ms, or 0 when useScroll is false.
        if (getScrollX() != (whichScreen * getWidth())) {
            // 设定移动距离。
            final int delta = whichScreen * getWidth() - getScrollX();
            // 执行初始化函数，滑动凸显器自适应一直到设定的位置，参数3表示X移动总距离，参数5表示滑动动画持续时间。
            mScroller.startScroll(getScrollX(), 0, delta, 0, useScroll ? Math.abs(delta) * 1 : 0);
            mCurScreen = whichScreen;
            // 执行界面刷新操作。
            invalidate();
        }
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //初始化Scroller。
        mScroller = new Scroller(context);
        mCurScreen = mDefaultScreen;
        // The platform's minimum drag distance, scaled for this display's density.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

}
