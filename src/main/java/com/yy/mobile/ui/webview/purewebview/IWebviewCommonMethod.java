package com.yy.mobile.ui.webview.purewebview;

import android.webkit.WebView;

import com.yy.mobile.ui.webview.webviewclient.ClientParams;

/**
 * What JS methods may do with the web view that hosts them (a web fragment or a pure web view).
 */
public interface IWebviewCommonMethod {
    WebView getWebView();

    void addWebViweClientFilterList(ClientParams clientParams);
}
