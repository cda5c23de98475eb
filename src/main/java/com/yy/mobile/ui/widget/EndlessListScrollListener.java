/*
 * Starts page loading when a list comes to rest near its end. onScroll recomputes nearEnd from the
 * visible positions and threshold. When scrolling goes idle, onScrollStateChanged asks
 * EndlessListener whether more data exists and, if so, calls showLoading and then onLoadData. The
 * loading flag blocks further triggers until completeLoading or completeLoadingWithStatus clears
 * it. The indicator is either a StatusLayout or an inflated footer view, and every scroll callback
 * is forwarded to an optional scrollListener.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.yy.mobile.util.log.MLog;

public class EndlessListScrollListener implements AbsListView.OnScrollListener {

    public static final String TAG = "EndlessListScrollListener";

    /**
     * Only the first constructor sets this.
     */
    public StatusLayout statusLayout;

    /**
     * Inflated by setFooterLayout. It stays null when the StatusLayout constructor is used.
     */
    public View footerView;

    /**
     * No constructor sets this; if it is assigned, the footer is also attached as a list footer
     * while loading.
     */
    public ListView listView;

    public AbsListView.OnScrollListener scrollListener;
    public EndlessListener endlessListener;

    /**
     * Recomputed on every onScroll and read when scrolling goes idle.
     */
    public boolean nearEnd;
    /**
     * The number of items from the end at which loading begins.
     */
    public int threshold = 1;
    /**
     * True from showLoading until one of the completion methods runs, which prevents overlapping
     * loads.
     */
    public boolean loading = false;

    public ViewGroup container;

    public EndlessListScrollListener(StatusLayout sl) {
        statusLayout = sl;
    }

    public EndlessListScrollListener(ViewGroup container, int footerRes) {
        this.container = container;
        setFooterLayout(footerRes);
    }

    /**
     * 设置尾部显示的样式
     *
     */
    public void setFooterLayout(int footerRes) {
        // With the StatusLayout constructor, container is null and nothing is inflated.
        if (container != null)  {
            // The view is inflated with a null root, so the root's layout_ attributes are not
            // applied at this point.
            LayoutInflater mInflater = (LayoutInflater) container.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footerView = mInflater.inflate(footerRes, null);
        }

    }

    /**
     * 无限滚动消息回调
     *
     * @param endlessListener
     */
    public void setEndlessListener(EndlessListener endlessListener) {
        this.endlessListener = endlessListener;
    }

    /**
     * 当剩余什么时候加载数据（当前可见View + 回调 ≥ 最后一个View），默认1
     *
     * @param threshold
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * 加载数据中，子类请勿调用
     */
    public void showLoading() {
        MLog.verbose(TAG,"onLoading");
        loading = true;
        if (container != null) {
            container.addView(footerView);
        }
        if (listView != null) {
            listView.addFooterView(footerView);
        }
        if (statusLayout != null) {
            statusLayout.showLoading();
        }

    }

    /**
     * 已经加载完成，子类请勿调用
     */
    public void completeLoading() {
        MLog.verbose(TAG,"onLoadComplete");
        loading = false;
        if (container != null) {
            container.removeView(footerView);
        }
        if (listView != null) {
            listView.removeFooterView(footerView);
        }
        if (statusLayout != null)    {
            statusLayout.completeLoading();
        }
    }

    /**
     * 已经加载完成，子类请勿调用
     */
    public void completeLoadingWithStatus() {
        MLog.verbose(TAG,"onLoadComplete");
        loading = false;
        if (container != null) {
            container.removeView(footerView);
        }
        if (listView != null) {
            listView.removeFooterView(footerView);
        }
        if (statusLayout != null)    {
            // This is the only difference from completeLoading: it calls hideLoading instead of
            // completeLoading on the StatusLayout.
            statusLayout.hideLoading();
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example with threshold 1 and 20 items: first 15 with 5 visible gives 20 >= 19, so near
        // end; first 13 gives 18, so not. An empty list never counts as near end.
        nearEnd = totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= (totalItemCount - threshold);
        // Scrolling back away from the end hides the StatusLayout indicator.
        if (!nearEnd && statusLayout != null) {
            statusLayout.hideLoading();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading starts only once scrolling stops, never during a fling.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (endlessListener != null && nearEnd && !loading) {
                if (endlessListener.shouldLoadData()) {
                    // showLoading runs first. If onLoadData calls completeLoading synchronously,
                    // loading still ends up false; the reverse order would leave it stuck at true.
                    showLoading();
                    endlessListener.onLoadData();
                }
            }
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }

    }

    /**
     * 正在接近列表底部回调
     * @param nearEnd
     */
    public void setNearEnd(boolean nearEnd) {
        // Setting this lets the next idle state start a load without any further scrolling.
        this.nearEnd = nearEnd;
    }

    /**
     * 设置滚动回调
     * @param scrollListener
     */
    public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface EndlessListener {

        /**
         * 滚动到底部时，会先调用该方法，并根据当前所有数据来决定是否需要加载下一页数据，
         * 当需要加载数据时下面方法 {@link EndlessListener#onLoadData()}
         *
         * @return true means should load, false means no more item to load
         */
        boolean shouldLoadData();

        /**
         * 加载下一页数据，加载完成之后需要调用方法
         *
         * @see EndlessListScrollListener#completeLoading()
         */
        void onLoadData();

    }

}
