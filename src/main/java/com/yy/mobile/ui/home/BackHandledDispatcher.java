package com.yy.mobile.ui.home;

/**
 * Implementers receive the current tab id and a back-press listener.
 */
public interface BackHandledDispatcher {
    /**
     * 设置Tab
     * @param tabId
     */
    void setCurrentTab(int tabId);

    /**
     * 设置监听Back
     * @param listener
     */
    void setBackHandledListener(BackHandledListener listener);
}
