package com.yy.mobile.ylink.bridge.coreapi;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * IWebViewEventListener that may answer the page's requests itself; null lets the web view load
 * them.
 */
public interface IWebViewOnShouldInterceptRequestListener extends IWebViewEventListener {

    WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

    WebResourceResponse shouldInterceptRequest(WebView view, String url);
}
