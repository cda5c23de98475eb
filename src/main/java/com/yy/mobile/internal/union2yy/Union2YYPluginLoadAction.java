/*
 * Passes on the loading page's dismissal, or its error with code and message.
 */
package com.yy.mobile.internal.union2yy;

public interface Union2YYPluginLoadAction {
    void notifyLoadingPageDismiss();

    void notifyLoadingPageError(int errorCode, String errorMsg);
}
