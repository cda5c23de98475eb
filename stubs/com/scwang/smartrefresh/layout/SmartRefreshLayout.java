// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout, not served); keeps the shrunk member names its callers use.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayoutBgColor;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Holds one content view. Pulling the content down at its top past the header height starts a
 * refresh; pulling it up at its bottom past that height starts a load-more. The listener is told,
 * and the content stays moved until the refresh or load-more is finished.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private final int triggerHeight;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private RefreshHeader header;
    private RefreshFooter footer;
    private boolean loadmoreFinished;
    private float downY;
    private float offset;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Both pull distances are fixed at 60dp in this stub, for header and footer alike, where
        // the real layout takes the header and footer heights from its attributes.
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        return a(listener);
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        return a(listener);
    }

    @Override
    public SmartRefreshLayout a(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout a(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    /** Sets the header shown above the content while pulling down. */
    public SmartRefreshLayout a(RefreshHeader refreshHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = refreshHeader;
        if (header != null) {
            View view = header.getView();
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight));
        }
        return this;
    }

    /** Sets the footer shown below the content; a width or height of 0 means match_parent or wrap_content. */
    public SmartRefreshLayout setRefreshFooter(RefreshFooter refreshFooter, int width, int height) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = refreshFooter;
        if (footer != null) {
            addView(footer.getView(), new LayoutParams(width == 0 ? LayoutParams.MATCH_PARENT : width,
                    height == 0 ? LayoutParams.WRAP_CONTENT : height, Gravity.BOTTOM));
        }
        return this;
    }

    /** setLoadmoreFinished(finished): there is no more to load, so load-more no longer starts. */
    public SmartRefreshLayout a(boolean finished) {
        loadmoreFinished = finished;
        return this;
    }

    @Override
    public SmartRefreshLayout i(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout p(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    /** Load-more starts by itself when the content reaches its bottom. */
    public SmartRefreshLayout m(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    /** Starts a refresh as if pulled, unless one is running. */
    @Override
    public boolean i() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        // This jumps straight to the refreshing position with no animation, where the real
        // autoRefresh first animates the header down.
        offset = triggerHeight;
        moveContent();
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout o() {
        return o(true);
    }

    public SmartRefreshLayout o(boolean success) {
        if (state == RefreshState.Refreshing) {
            int wait = header != null ? header.a(this, success) : 0;
            postDelayed(this::reset, wait);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout l() {
        if (state == RefreshState.Loading) {
            // The footer gets no finish callback and the content snaps back at once, where the
            // real finishLoadmore lets the footer run its finish animation first.
            reset();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout d(int delayed) {
        postDelayed(this::o, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout e(int delayed) {
        postDelayed(this::l, delayed);
        return this;
    }

    /** Colours the header's background (headers that take a colour). */
    public void setRefreshLayoutBgColor(int color) {
        if (header instanceof RefreshLayoutBgColor) {
            ((RefreshLayoutBgColor) header).setRefreshLayoutBgColor(color);
        }
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None) {
            float dy = ev.getY() - downY;
            View content = content();
            boolean pullDown = dy > touchSlop && enableRefresh && content != null && !content.canScrollVertically(-1);
            boolean pullUp = -dy > touchSlop && enableLoadmore && !loadmoreFinished && content != null && !content.canScrollVertically(1);
            // Auto load-more starts here only on an upward pull past the touch slop at the bottom,
            // where the real layout starts it when the content scrolls to its end with no pull at
            // all.
            if (pullUp && enableAutoLoadmore) {
                startLoadmore();
                return false;
            }
            dragging = pullDown || pullUp;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The content follows half the finger's distance with no upper limit, and the
                // maxDragHeight handed to the header is never enforced, where the real layout
                // damps the drag towards its maximum.
                offset = (ev.getY() - downY) / 2;
                if (offset > 0) {
                    setState(offset >= triggerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    if (header != null) {
                        header.a(offset / triggerHeight, (int) offset, triggerHeight, triggerHeight * 3);
                    }
                } else {
                    // Pulling up only moves the content, where the real layout also moves the
                    // footer and tells it of the pull.
                    setState(-offset >= triggerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                moveContent();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    offset = triggerHeight;
                    moveContent();
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    startLoadmore();
                } else {
                    setState(offset > 0 ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
                    reset();
                }
                return true;
            default:
                return true;
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    private void moveContent() {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.getView().setVisibility(offset > 0 ? VISIBLE : GONE);
            header.getView().setTranslationY(offset - triggerHeight);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        if (header != null) {
            header.a(this, triggerHeight, triggerHeight * 3);
        }
        if (refreshListener != null) {
            refreshListener.a(this);
        }
    }

    private void startLoadmore() {
        setState(RefreshState.Loading);
        if (loadmoreListener != null) {
            loadmoreListener.b(this);
        }
    }

    private void reset() {
        offset = 0;
        moveContent();
        setState(RefreshState.None);
    }

    private void setState(RefreshState newState) {
        if (state != newState) {
            RefreshState old = state;
            state = newState;
            if (header != null) {
                header.a(this, old, newState);
            }
        }
    }
}
