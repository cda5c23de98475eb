/*
 * Events reported when an activity bar's visibility changes or it is removed.
 */
package com.yy.mobile.ui.revenueact;

/**
 * 活动条事件回调接口
 *
 */
public interface IRevenueActBarEventListener {
    void onActBarVisibilityChanged(int visibility);

    /**
     * 活动条移除时回调
     */
    void onActBarDismissed();

}
