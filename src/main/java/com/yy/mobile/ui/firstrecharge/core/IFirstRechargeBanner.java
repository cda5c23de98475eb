/*
 * Contract for a first-recharge entry banner: shown into a view group of an activity with a source
 * code, then refreshed, hidden or destroyed.
 */
package com.yy.mobile.ui.firstrecharge.core;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * 首充活动 入口Banner
 */
public interface IFirstRechargeBanner {
    /**
     * 显示banner
     */
    void show(FragmentActivity fragmentActivity, ViewGroup viewGroup, int source);

    /**
     * 刷新Banner
     */
    void refreshBanner();

    /**
     * 隐藏Banner
     */
    void hideBanner();

    void onDestroy();
}
