package com.yy.mobile.ylink.bridge.coreapi;

/**
 * What a page's host wants to hear while a WebView loads: the loading progress.
 */
public interface IWebViewExtListener {
    void onProgressChanged(int newProgress);
}
