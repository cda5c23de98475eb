package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.widget;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging grid layout for the gift and package panels: items are laid out {@code rows} x {@code columns}
 * per page, pages follow one another along the orientation (the panels use {@link #HORIZONTAL}).
 * A page is exactly the usable size of the RecyclerView; each cell is 1/columns of its width and
 * 1/rows of its height. The {@link PageListener} hears the page count, the selected page, scroll state
 * changes and every completed layout. {@link PagerGridSnapHelper} makes flings stop on a page.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    /** Listener of the paging state. */
    public interface PageListener {
        /** The number of pages changed (0 when there are no items). */
        void onPageSizeChanged(int pageSize);

        /** The page {@code pageIndex} became the current page. */
        void onPageSelect(int pageIndex);

        /** The RecyclerView's scroll state changed (RecyclerView.SCROLL_STATE_*). */
        void onScrollChanged(int state);

        /** A layout pass finished; {@code pageSize} is the page count it laid out (0 when empty). */
        void onPageLayoutCompleted(int pageSize);
    }

    private final int rows;
    private final int columns;
    private final int orientation;
    private final int onePageSize;

    private int offsetX = 0;
    private int offsetY = 0;
    private int pendingPage = -1;
    private int lastPageCount = -1;
    private int lastPageIndex = -1;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private PageListener pageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
        this.onePageSize = this.rows * this.columns;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
        if (listener != null && lastPageCount >= 0) {
            listener.onPageSizeChanged(lastPageCount);
            if (lastPageIndex >= 0) listener.onPageSelect(lastPageIndex);
        }
    }

    /** A cell's view fills its cell: fill() measures it with all but one cell's size used. */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private int pageWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private int pageHeight() {
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    /** Length of one page along the paging direction. */
    private int pageLength() {
        return orientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    private int scrollOffset() {
        return orientation == HORIZONTAL ? offsetX : offsetY;
    }

    public int getTotalPageCount() {
        int count = getItemCount();
        return count <= 0 ? 0 : (count + onePageSize - 1) / onePageSize;
    }

    public int getCurrentPageIndex() {
        int length = pageLength();
        if (length <= 0 || getItemCount() <= 0) return 0;
        int page = (scrollOffset() + length / 2) / length;
        return Math.max(0, Math.min(page, getTotalPageCount() - 1));
    }

    /** Maximum scroll offset along the paging direction. */
    private int maxScroll() {
        return Math.max(0, (getTotalPageCount() - 1) * pageLength());
    }

    /** Left/top of {@code position}'s cell in content coordinates (without scroll), padding included. */
    private int[] cellOrigin(int position) {
        int page = position / onePageSize;
        int index = position % onePageSize;
        int row = index / columns;
        int column = index % columns;
        int cellWidth = pageWidth() / columns;
        int cellHeight = pageHeight() / rows;
        int x = getPaddingLeft() + column * cellWidth;
        int y = getPaddingTop() + row * cellHeight;
        if (orientation == HORIZONTAL) {
            x += page * pageWidth();
        } else {
            y += page * pageHeight();
        }
        return new int[]{x, y};
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) return;
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            offsetY = 0;
            notifyPageCount(0);
            lastPageIndex = -1;
            if (pageListener != null) pageListener.onPageLayoutCompleted(0);
            return;
        }
        if (pageLength() <= 0) return;
        if (pendingPage >= 0) {
            int target = Math.min(pendingPage, getTotalPageCount() - 1) * pageLength();
            if (orientation == HORIZONTAL) offsetX = target; else offsetY = target;
            pendingPage = -1;
        }
        if (orientation == HORIZONTAL) {
            offsetX = Math.min(offsetX, maxScroll());
            offsetY = 0;
        } else {
            offsetY = Math.min(offsetY, maxScroll());
            offsetX = 0;
        }
        fill(recycler);
        int pageCount = getTotalPageCount();
        notifyPageCount(pageCount);
        notifyPageSelect(getCurrentPageIndex());
        if (pageListener != null) pageListener.onPageLayoutCompleted(pageCount);
    }

    /** Lays out the cells that touch the visible area and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int cellWidth = pageWidth() / columns;
        int cellHeight = pageHeight() / rows;
        int left = offsetX;
        int top = offsetY;
        int right = offsetX + getWidth();
        int bottom = offsetY + getHeight();
        int count = getItemCount();
        // Only the pages around the current offset can be visible.
        int length = pageLength();
        int firstPage = length > 0 ? Math.max(0, scrollOffset() / length - 1) : 0;
        int start = firstPage * onePageSize;
        int end = Math.min(count, start + onePageSize * 3);
        for (int i = start; i < end; i++) {
            int[] origin = cellOrigin(i);
            if (origin[0] + cellWidth <= left || origin[0] >= right
                    || origin[1] + cellHeight <= top || origin[1] >= bottom) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, pageWidth() - cellWidth, pageHeight() - cellHeight);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int l = origin[0] - offsetX + lp.leftMargin;
            int t = origin[1] - offsetY + lp.topMargin;
            layoutDecorated(child, l, t, l + getDecoratedMeasuredWidth(child),
                    t + getDecoratedMeasuredHeight(child));
        }
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void notifyPageCount(int pageCount) {
        if (pageCount == lastPageCount) return;
        lastPageCount = pageCount;
        if (pageListener != null) pageListener.onPageSizeChanged(pageCount);
    }

    private void notifyPageSelect(int pageIndex) {
        if (pageIndex == lastPageIndex) return;
        lastPageIndex = pageIndex;
        if (pageListener != null) pageListener.onPageSelect(pageIndex);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(offsetX + dx, maxScroll()));
        int consumed = target - offsetX;
        if (consumed == 0) return 0;
        offsetX = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(offsetY + dy, maxScroll()));
        int consumed = target - offsetY;
        if (consumed == 0) return 0;
        offsetY = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        scrollState = state;
        if (pageListener != null) pageListener.onScrollChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            notifyPageSelect(getCurrentPageIndex());
        }
    }

    /** Jumps to the page holding {@code position}. */
    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) return;
        pendingPage = position / onePageSize;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position < 0 || position >= getItemCount()) return;
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State s, Action action) {
                int[] distance = getSnapOffset(getPosition(targetView));
                int dx = distance[0];
                int dy = distance[1];
                int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) action.update(dx, dy, time, mDecelerateInterpolator);
            }
        };
        scroller.setTargetPosition(position / onePageSize * onePageSize);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getItemCount() == 0) return null;
        int target = (targetPosition / onePageSize) * pageLength();
        int direction = Integer.signum(target - scrollOffset());
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    /** Distance {dx, dy} from the current offset to the start of the page holding {@code position}. */
    int[] getSnapOffset(int position) {
        int target = (position / onePageSize) * pageLength();
        int delta = target - scrollOffset();
        return orientation == HORIZONTAL ? new int[]{delta, 0} : new int[]{0, delta};
    }

    /** An attached view of the page nearest to the current offset, or null. */
    View findSnapView() {
        int page = getCurrentPageIndex();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && getPosition(child) / onePageSize == page) return child;
        }
        return null;
    }

    /** Adapter position of the first item of the page a fling with this velocity should stop on. */
    int findTargetSnapPosition(int velocityX, int velocityY) {
        int velocity = orientation == HORIZONTAL ? velocityX : velocityY;
        int length = pageLength();
        if (length <= 0 || getItemCount() == 0) return RecyclerView.NO_POSITION;
        int page = scrollOffset() / length; // page whose start is at or before the offset
        if (velocity > 0) page += 1;
        page = Math.max(0, Math.min(page, getTotalPageCount() - 1));
        return page * onePageSize;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return orientation == HORIZONTAL ? getTotalPageCount() * pageWidth() : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getWidth();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return offsetY;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return orientation == VERTICAL ? getTotalPageCount() * pageHeight() : 0;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }
}
