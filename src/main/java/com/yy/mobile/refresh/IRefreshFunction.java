package com.yy.mobile.refresh;

/**
 * @Description: 是否开启下拉刷新
 */
public interface IRefreshFunction {
    /**
     * 创建者
     *
     * @param creator
     */
    void setRefreshCreator(RefreshViewCreator creator);

    /**
     * 是否下拉刷新
     * 要操作下拉刷新的Header
     *
     * @return true 下拉刷新中...
     */
    boolean isRefreshing();

    /**
     * 停止刷新动画
     */
    void stopRefreshing();

    /**
     * 是否开启刷新 默认打开
     *
     * @param refreshEnable
     */
    void setRefreshEnable(boolean refreshEnable);
}
