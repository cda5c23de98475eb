/*
 * Callbacks fired when the app enters foreground or background.
 */
package com.duowan.mobile.basemedia.api.forebackground;

/**
 * 前后台切换监听器
 */
public interface ForeBackStatusListener {

    void onForeground();

    void onBackground();
}
