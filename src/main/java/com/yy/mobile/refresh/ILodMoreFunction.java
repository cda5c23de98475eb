package com.yy.mobile.refresh;

import android.view.View;

/**
 * @Description: 是否开启加载更多
 */
public interface ILodMoreFunction {
    /**
     * setOnLoadMoreListener
     * 设置加载更多监听
     *
     * @param listener
     */
    void setOnLoadMoreListener(LoadMoreWrapper.OnLoadMoreListener listener);

    /**
     * 正在加载更多
     *
     * @return true 正在加载更多
     */
    boolean isLoading();

    /**
     * 重置状态
     */
    void resetLoadMoreState();

    /**
     * 设置加载更多布局
     *
     * @param view
     */
    void setLoadMoreView(View view);

    /**
     * 设置加载更多布局
     *
     * @param layout
     */
    void setLoadMoreLayoutId(int layout);

    /**
     * 设置加载更多控件是否可用 默认可用
     *
     * @param loadMoreEnable
     */
    void setLoadMoreEnble(boolean loadMoreEnable);
}
