// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library.PullToRefreshBase, not served); keeps the member names its callers use (e = onRefreshComplete).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds one refreshable view. When the mode allows it, pulling the view down at its top (or up at
 * its bottom) past the trigger distance and letting go starts a refresh and tells the listener;
 * the view stays in the refreshing state until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * Has no MANUAL_REFRESH_ONLY, which the library's Mode also offers.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int touchSlop;
    private final int triggerDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private boolean refreshing;
    private boolean scrollingWhileRefreshing;
    private float downY;
    private boolean dragging;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A refresh starts after a fixed 60 dp pull here. No header or loading layout is drawn;
        // only the refreshable view is shifted, while the library measures the pull against its
        // header.
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Both listeners are kept here, and the plain one wins in notifyRefresh. In the library,
     * setting either listener clears the other.
     */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshing = enabled;
    }

    public void setHeaderBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void onRefreshComplete() {
        refreshing = false;
        // Snaps the view back at once and calls no listener, where the library scrolls its header
        // back smoothly.
        refreshableView.setTranslationY(0);
    }

    /** The same as onRefreshComplete. */
    public void e() {
        onRefreshComplete();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return !scrollingWhileRefreshing;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                boolean fromStart = dy > touchSlop && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)
                        && !refreshableView.canScrollVertically(-1);
                boolean fromEnd = -dy > touchSlop && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)
                        && !refreshableView.canScrollVertically(1);
                dragging = fromStart || fromEnd;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        float offset = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                refreshableView.setTranslationY(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (Math.abs(offset) >= triggerDistance) {
                    refreshing = true;
                    refreshableView.setTranslationY(offset > 0 ? triggerDistance : -triggerDistance);
                    notifyRefresh(offset > 0);
                } else {
                    refreshableView.setTranslationY(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void notifyRefresh(boolean fromStart) {
        if (listener != null) {
            listener.onRefresh(this);
        } else if (listener2 != null) {
            if (fromStart) {
                listener2.onPullDownToRefresh(this);
            } else {
                listener2.onPullUpToRefresh(this);
            }
        }
    }
}
