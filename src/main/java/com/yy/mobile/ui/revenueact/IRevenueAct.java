/*
 * Calls a live-page activity bar makes on its host: layout and visibility queries, the landscape
 * flag that picks which set of sizes applies, and show-state notifications.
 */
package com.yy.mobile.ui.revenueact;

import android.graphics.Rect;

/**
 * 直播页上面的活动条接口
 *
 */
public interface IRevenueAct {
    void updateActBarLayout();

    /**
     * 活动条是否可见
     */
    boolean isActBarVisible();

    void hideActBar();

    void setActBarSize(int width, int height);

    Rect getRectLayout();

    boolean isLandscape();

    void onShowStateChanged();

    /**
     * 活动条是否正在展示的标记
     */
    boolean isActBarShowing();

    /**
     * 活动条展示后通知
     */
    void notifyShowActBar(String actName);

    /**
     * 活动条添加后通知
     */
    void onActBarAdded();

    void updateRevenueActShowState();
}
