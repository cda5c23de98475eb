/*
 * Wraps another RecyclerView adapter and appends one footer row after its items; binding that
 * footer asks the listener for more data. Positions below the inner count map straight through to
 * the inner adapter, so only the last row is new. The loading flag is set on the first footer bind
 * and cleared only by resetLoadMoreState. Callers must therefore reset it after each page arrives,
 * or the footer will not fire again. In grids the footer spans a full row.
 */
package com.yy.mobile.refresh;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description: 加载更多
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAttachedToWindowAdapter {

    /**
     * Returned as the view type of the footer row. onCreateViewHolder routes on equality with this
     * value, so the inner adapter must never use it as one of its own view types.
     */
    public static final int LOAD_MORE_VIEW_TYPE = 2147483630;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public RecyclerView.Adapter innerAdapter;
    public OnLoadMoreListener loadMoreListener;
    public int loadMoreLayoutId;
    public boolean loadMoreEnabled = true;
    public View loadMoreView;
    public boolean loading = false;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    private boolean shouldShowLoadMore() {
        // The footer shows only when it is enabled, a view or a nonzero layout id is set, and the
        // inner list has items. An empty list therefore shows no footer and can never trigger
        // loading.
        return loadMoreEnabled && (loadMoreView != null || loadMoreLayoutId != 0) && innerAdapter.getItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        // With 10 inner items and the footer shown, this returns 11, and position 10 is the
        // footer.
        int itemCount = innerAdapter.getItemCount();
        if (shouldShowLoadMore()) {
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadMorePosition(position)) {
            return LOAD_MORE_VIEW_TYPE;
        }

        return innerAdapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.attachSpanSizeLookup(innerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // The footer takes every column of a grid row. Other rows keep the size from the
                // previous lookup, or 1 if there was none.
                if (isLoadMorePosition(position)) {
                    return layoutManager.getSpanCount();
                } else if (oldLookup != null) {
                    return oldLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLoadMorePosition(position)) {
            // RecyclerView may rebind the footer many times while it stays on screen. This guard
            // fires onLoadMore only once, because loading stays true until resetLoadMoreState is
            // called.
            if (loadMoreListener != null && !loading) {
                loading = true;
                Log.e("onBindViewHolder", loading + " " + position);
                loadMoreListener.onLoadMore();
            }
        } else {
            innerAdapter.onBindViewHolder(holder, position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOAD_MORE_VIEW_TYPE) {
            // A supplied view takes priority over the layout id.
            return loadMoreView != null ? ViewHolder.create(parent.getContext(), loadMoreView)
                    : ViewHolder.inflate(parent.getContext(), parent, loadMoreLayoutId);
        } else {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Uses the holder's layout position, because this callback does not pass a position of its
        // own.
        if (isLoadMorePosition(holder.getLayoutPosition())) {
            setFullSpanHolder(holder);
        } else {
            bindAttachedViewHolder(holder, holder.getLayoutPosition());
        }
    }

    @Override
    public void bindAttachedViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLoadMorePosition(holder.getLayoutPosition())) {
            setFullSpanHolder(holder);
        } else {
            // Inner adapters that implement the interface also receive the position; all others
            // get the standard attach callback.
            if (innerAdapter instanceof IAttachedToWindowAdapter) {
                ((IAttachedToWindowAdapter) innerAdapter).bindAttachedViewHolder(holder, position);
            } else {
                innerAdapter.onViewAttachedToWindow(holder);
            }

        }
    }

    private boolean isLoadMorePosition(int position) {
        // The footer is always the last row, so any position at or past the inner count is the
        // footer.
        return shouldShowLoadMore() && position >= innerAdapter.getItemCount();
    }

    public void resetLoadMoreState() {
        loading = false;
    }

    private void setFullSpanHolder(RecyclerView.ViewHolder holder) {
        WrapperUtils.applyFullSpan(holder);
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // A null argument is ignored, so once a listener is set it cannot be cleared.
        if (loadMoreListener != null) {
            this.loadMoreListener = loadMoreListener;
        }
        return this;
    }

    public LoadMoreWrapper setLoadMoreView(View loadMoreView) {
        this.loadMoreView = loadMoreView;
        return this;
    }

    public LoadMoreWrapper setLoadMoreLayoutId(int loadMoreLayoutId) {
        this.loadMoreLayoutId = loadMoreLayoutId;
        return this;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        loadMoreEnabled = loadMoreEnable;
        if (loadMoreEnable) {
            // In both directions the footer's index equals the inner count. Enabling inserts the
            // footer there. Disabling clears the flag first, so getItemCount already equals the
            // inner count; with 10 items, position 10 is removed.
            notifyItemInserted(innerAdapter.getItemCount());
        } else {
            notifyItemRemoved(getItemCount());
        }
    }

    public boolean isLoading() {
        return loading;
    }
}
