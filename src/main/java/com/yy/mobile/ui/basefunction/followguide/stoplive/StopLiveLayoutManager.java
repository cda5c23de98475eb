/*
 * Lays out RecyclerView items in one horizontal row of equal width, centers the first item on the
 * first layout, and shrinks each child the farther its center is from the middle. The width and
 * height of the first measured item drive placement, centering and scaling. Scrolling fills views
 * on the side being revealed, clamps the distance at the list's ends, shifts all children,
 * recycles those that left the space and reapplies the scale. smoothScrollToPosition turns a
 * position difference into pixels and scrolls with its own duration.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive;

import android.graphics.PointF;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StopLiveLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final String TAG = "StopLiveLayoutManager";

    public final OrientationHelper orientationHelper;
    /**
     * Width of item 0 at first layout; every child is laid out and stepped by this width, whatever
     * its own size.
     */
    public int childWidth;
    public int childHeight;
    /**
     * Scale a child reaches once its center is a full childWidth from the middle; a value of 1 or
     * more in either axis turns scaling off.
     */
    public float minScaleY = 0.9f;
    public float minScaleX = 0.9f;
    /**
     * Milliseconds passed to the reflective smooth scroll.
     */
    public int scrollDuration = 500;
    /**
     * Pixel shift applied to each child's horizontal pivot, converted from 96 dp.
     */
    public int pivotOffset = DensityUtils.dip2px(96f);

    public StopLiveLayoutManager() {
        orientationHelper = OrientationHelper.createHorizontalHelper(this);
    }

    @Override
    public boolean canScrollHorizontally() {
        // A single item cannot be scrolled.
        return getItemCount() > 1;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        layoutChildren(recycler, state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public int scrollHorizontallyBy(int scrollDistance, RecyclerView.Recycler recycler,
                                    RecyclerView.State state) {
        return scrollBy(scrollDistance, recycler);
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // Example: with item 2 centered, target 5 and childWidth 300, dx is 900, moving three
        // items toward later positions.
        if (position >= 0 && position <= getItemCount() - 1) {
            recyclerView.requestFocus();
            int diff = position - findCenterPosition();
            int dx = diff * childWidth;
            try {
                // Reaches RecyclerView's private flinger by reflection to pass a custom duration;
                // if the field or method is not found, the exception is logged and no scroll
                // happens.
                Field field = RecyclerView.class.getDeclaredField("mViewFlinger");
                field.setAccessible(true);
                Object obj = field.get(recyclerView);
                Method method = obj.getClass().getDeclaredMethod("smoothScrollBy", int.class, int.class,
                        int.class, Interpolator.class);
                method.invoke(obj, dx, 0, scrollDuration, null);
            } catch (Exception e) {
                MLog.infoTagged(TAG, "smoothScrollToPosition: e=", e);
            }
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return null;
    }

    private int layoutChildAt(View view, int left) {
        // The width is childWidth rather than the view's measured width; the height is its
        // measured height, centered vertically.
        layoutDecoratedWithMargins(view, left, getTopOffset(view), left + childWidth,
                getTopOffset(view) + getDecoratedMeasuredHeight(view));

        return childWidth;
    }

    private void layoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Pre-layout passes and empty adapters leave no children.
        if (getItemCount() == 0 || state.isPreLayout()) {
            removeAndRecycleAllViews(recycler);
            return;
        }

        // First layout: position 0 is measured and sets the common size, and the start offset
        // centers it; a 1080 px space and an 800 px item give offset 140, the next item goes at
        // 940, and the loop stops once offset reaches 1740.
        if (getChildCount() == 0) {
            detachAndScrapAttachedViews(recycler);

            int offset = 0;

            for (int i = 0; i < getItemCount() && offset <= orientationHelper
                    .getTotalSpace(); i++) {
                View view = recycler.getViewForPosition(i);

                measureChildWithMargins(view, 0, 0);
                if (i == 0) {
                    childWidth = getDecoratedMeasuredWidth(view);
                    childHeight = getDecoratedMeasuredHeight(view);
                    offset = (int) ((orientationHelper.getTotalSpace() - (orientationHelper
                            .getDecoratedMeasurement(view))) / 2f);
                }
                addView(view);

                int dw = layoutChildAt(view, offset);
                offset += dw;
            }
        } else {
            View firstView = getChildAt(0);

            if (firstView == null) {
                applyScaleEffect();
                return;
            }

            int firstPos = getPosition(firstView);
            int offset;
            // Later layouts keep the first visible position and its left edge; a lone child is
            // recentered instead.
            if (getChildCount() > 1) {
                offset = firstView.getLeft();
            } else {
                offset = (int) ((orientationHelper.getTotalSpace() - (orientationHelper
                        .getDecoratedMeasurement(firstView))) / 2f);
            }
            detachAndScrapAttachedViews(recycler);

            for (int i = firstPos; i < getItemCount() && offset <= orientationHelper
                    .getTotalSpace(); i++) {
                View view = recycler.getViewForPosition(i);

                addView(view);
                measureChildWithMargins(view, 0, 0);
                int dw = layoutChildAt(view, offset);
                offset += dw;
            }
        }

        applyScaleEffect();
    }

    private int scrollBy(int dx, RecyclerView.Recycler recycler) {
        int consumed = dx;

        // Positive dx reveals later items on the right and negative dx reveals earlier ones; zero
        // returns 0 and only rescales.
        if (dx > 0) {
            consumed = fillRight(dx, recycler, consumed);
        }

        if (dx < 0) {
            consumed = fillLeft(dx, recycler, consumed);
        }

        applyScaleEffect();

        return consumed;
    }

    private int fillLeft(int scrollDistance, RecyclerView.Recycler recycler, int consumed) {
        View rightView;

        while (true) {
            rightView = getChildAt(0);
            if (rightView == null) {
                MLog.error(TAG, "rightView == null");
                break;
            }
            int boundRight = getDecoratedLeft(rightView);

            // Adds earlier items on the left until the leftmost edge, moved right by the scroll,
            // stays at or left of the left padding, or item 0 is attached.
            if (Math.abs(scrollDistance) + boundRight <= getPaddingLeft()) {
                break;
            }

            int right = getPosition(rightView);

            if (right == 0) {
                break;
            }

            View child = recycler.getViewForPosition(right - 1);
            addView(child, 0);
            measureChildWithMargins(child, 0, 0);

            layoutDecoratedWithMargins(child, boundRight - getDecoratedMeasuredWidth(child),
                    getTopOffset(child),
                    boundRight, getTopOffset(child) + getDecoratedMeasuredHeight(child));
        }

        rightView = getChildAt(0);

        if (rightView == null) {
            return consumed;
        }

        int rightOffset = getDecoratedRight(rightView);

        // Clamp: with a 1080 px space and item 0's right edge at 940, dx -200 would overshoot, so
        // consumed becomes -140 and that edge stops at 1080.
        if (getPosition(rightView) == 0 && Math.abs(scrollDistance) + rightOffset >
                orientationHelper.getTotalSpace()) {
            consumed = -(orientationHelper.getTotalSpace() - rightOffset);
        }

        offsetChildrenHorizontal(-consumed);

        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int left = getDecoratedLeft(child);

            // Children pushed wholly past the right end after the shift are recycled.
            if (left > orientationHelper.getTotalSpace()) {
                removeAndRecycleView(child, recycler);
            }
        }

        return consumed;
    }

    private int getTopOffset(View view) {
        // Example: height 600 with no padding and a 500 px child gives top 50.
        return (getUsableHeight() - getDecoratedMeasuredHeight(view)) / 2 + getPaddingTop();
    }

    private int getUsableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int findCenterPosition() {
        float center = orientationHelper.getTotalSpace() / 2f;

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            float childCenter = (getDecoratedRight(view) + getDecoratedLeft(view)) / 2f;
            float minRange = center - childWidth / 2f;
            float maxRange = center + childWidth / 2f;

            // The bounds are strict, so a child exactly half a width off center does not count; -1
            // means no child is near the middle.
            if (childCenter > minRange && childCenter < maxRange) {
                return getPosition(view);
            }
        }

        return -1;
    }

    private int fillRight(int scrollDistance, RecyclerView.Recycler recycler, int consumed) {
        View rightView;

        while (true) {
            rightView = getChildAt(getChildCount() - 1);
            if (rightView == null) {
                MLog.error(TAG, "rightView == null");
                break;
            }
            int boundRight = getDecoratedRight(rightView);
            // Appends later items until the rightmost edge, moved left by the scroll, still
            // reaches the end of the space, or the last item is attached.
            if (boundRight - scrollDistance >= orientationHelper.getTotalSpace()) {
                break;
            }

            int right = getPosition(rightView);

            if (right == getItemCount() - 1) {
                break;
            }

            View child = recycler.getViewForPosition(right + 1);
            addView(child);
            measureChildWithMargins(child, 0, 0);

            layoutDecoratedWithMargins(child, boundRight, getTopOffset(child), boundRight +
                            getDecoratedMeasuredWidth(child),
                    getTopOffset(child) + getDecoratedMeasuredHeight(child));
        }

        rightView = getChildAt(getChildCount() - 1);
        int leftOffset = getDecoratedLeft(rightView);

        // Clamp: the last item moves left only until its left edge reaches 0; for example, left
        // 140 and dx 300 give consumed 140.
        if (getPosition(rightView) == getItemCount() - 1 && leftOffset - scrollDistance < 0) {
            consumed = leftOffset;
        }

        offsetChildrenHorizontal(-consumed);

        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int right = getDecoratedRight(child);

            // Children pushed wholly past the left edge are recycled.
            if (right < 0) {
                removeAndRecycleView(child, recycler);
            }
        }

        return consumed;
    }

    private void applyScaleEffect() {
        if (minScaleY >= 1 || minScaleX >= 1) {
            return;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f;

            float childDx = childCenter - (orientationHelper.getTotalSpace() / 2f);
            float fraction = Math.abs(childDx) * 1.0f;
            // isLeft is true for children whose center lies right of the middle.
            boolean isLeft = childDx > 0;
            // Distance measured in child widths and capped at 1; with minimum 0.9, a child 150 px
            // off center with childWidth 300 gets fraction 0.5 and scale 0.95.
            fraction = fraction / childWidth;

            if (fraction > 1f) {
                fraction = 1f;
            }

            float scaleY = 1 - (1 - minScaleY) * fraction;
            float scaleX = 1 - (1 - minScaleX) * fraction;
            float px = (childWidth >> 1);
            float pivotX;
            float pivotY = childHeight >> 1;

            // As fraction grows, the pivot moves from the child's middle toward its edge facing
            // the center, offset inward by pivotOffset, so the child shrinks toward that edge; at
            // fraction 1 the pivot sits pivotOffset from it.
            if (isLeft) {
                pivotX = px - (px * fraction) + pivotOffset;
            } else {
                pivotX = px + (px * fraction) - pivotOffset;
            }

            child.setPivotX(pivotX);
            child.setPivotY(pivotY);
            child.setScaleX(scaleX);
            child.setScaleY(scaleY);
        }
    }

    public float getMinScaleY() {
        return minScaleY;
    }

    public void setMinScaleY(float minScaleY) {
        this.minScaleY = minScaleY;
    }

    public float getMinScaleX() {
        return minScaleX;
    }

    public void setMinScaleX(float minScaleX) {
        this.minScaleX = minScaleX;
    }

    public int getScrollDuration() {
        return scrollDuration;
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

}
