/*
 * Contract for a new-person page: a swipe-permission check plus an on-screen callback.
 */
package com.yy.mobile.ui.basicchanneltemplate.component.behavior;

public interface MobileLiveNewPersonPageComponentBehavior {
    /**
     * 是否可以左滑进入分区页
     */
    boolean isPageScrollable();

    /**
     * 新人页出现在屏幕上的回调
     */
    void onPageShown();

}
