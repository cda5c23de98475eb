// Stand-in for the PullToRefresh library's staggered grid (com.handmark.pulltorefresh.library.extras_view.StaggeredGridView, not served): two columns, each cell placed under the shorter one, scrolled by touch.
package com.handmark.pulltorefresh.library.extras_view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * Every cell of the adapter is a child, measured at the column's width and the height it asks
 * for, and laid out under the column that ends higher (the left one on a tie), so no cell covers
 * another. The scroll listener gets the first visible position, the visible count and the total,
 * and the idle, touch-scroll and fling states; its view argument is null, as this is no
 * AbsListView.
 */
public class StaggeredGridView extends AdapterView<ListAdapter> {

    private static final int COLUMNS = 2;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private ListAdapter adapter;
    private AbsListView.OnScrollListener scrollListener;
    private boolean dataChanged;
    private int columnWidth;
    private int contentHeight;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private VelocityTracker velocity;
    private float downY;
    private float lastY;
    private boolean dragging;

    public StaggeredGridView(Context context) {
        this(context, null);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        maxFling = config.getScaledMaximumFlingVelocity();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** The width of one column, known once the grid is measured; 0 before. */
    public int getColumnWidth() {
        return columnWidth;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width / COLUMNS != columnWidth) {
            columnWidth = width / COLUMNS;
            dataChanged = true;
        }
        if (dataChanged) {
            dataChanged = false;
            View[] old = new View[getChildCount()];
            for (int i = 0; i < old.length; i++) {
                old[i] = getChildAt(i);
            }
            removeAllViewsInLayout();
            int count = adapter == null ? 0 : adapter.getCount();
            for (int i = 0; i < count; i++) {
                View cell = adapter.getView(i, i < old.length ? old[i] : null, this);
                ViewGroup.LayoutParams params = cell.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
                addViewInLayout(cell, -1, params, true);
            }
        }
        int[] bottoms = new int[COLUMNS];
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            int height = cell.getLayoutParams().height;
            cell.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), height >= 0
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            bottoms[shorterColumn(bottoms)] += cell.getMeasuredHeight();
        }
        contentHeight = Math.max(bottoms[0], bottoms[1]);
        setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] bottoms = new int[COLUMNS];
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            int column = shorterColumn(bottoms);
            cell.layout(column * columnWidth, bottoms[column], (column + 1) * columnWidth, bottoms[column] + cell.getMeasuredHeight());
            bottoms[column] += cell.getMeasuredHeight();
        }
        scrollTo(0, Math.min(getScrollY(), maxScroll()));
        reportScroll();
    }

    private static int shorterColumn(int[] bottoms) {
        return bottoms[1] < bottoms[0] ? 1 : 0;
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - getHeight());
    }

    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        reportScroll();
    }

    private void reportScroll() {
        if (scrollListener == null) {
            return;
        }
        int first = -1;
        int last = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            if (cell.getBottom() > getScrollY() && cell.getTop() < getScrollY() + getHeight()) {
                first = first < 0 ? i : first;
                last = i;
            }
        }
        int total = adapter == null ? 0 : adapter.getCount();
        scrollListener.onScroll(null, Math.max(first, 0), first < 0 ? 0 : last - first + 1, total);
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(null, state);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    startDrag(ev.getY());
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private void startDrag(float y) {
        dragging = true;
        lastY = y;
        getParent().requestDisallowInterceptTouchEvent(true);
        setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(ev);
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                scroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    startDrag(y);
                }
                if (dragging) {
                    scrollTo(0, Math.max(0, Math.min(maxScroll(), getScrollY() + (int) (lastY - y))));
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocity.computeCurrentVelocity(1000, maxFling);
                    int speed = (int) velocity.getYVelocity();
                    if (Math.abs(speed) > minFling && maxScroll() > 0) {
                        scroller.fling(0, getScrollY(), 0, -speed, 0, 0, 0, maxScroll());
                        setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_FLING);
                        postInvalidateOnAnimation();
                    } else {
                        setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                    }
                } else {
                    View cell = cellAt(ev.getX(), y + getScrollY());
                    if (cell != null) {
                        int position = indexOfChild(cell);
                        performItemClick(cell, position, adapter.getItemId(position));
                    }
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void endTouch() {
        dragging = false;
        velocity.recycle();
        velocity = null;
    }

    private View cellAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            if (x >= cell.getLeft() && x < cell.getRight() && y >= cell.getTop() && y < cell.getBottom()) {
                return cell;
            }
        }
        return null;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }
}
