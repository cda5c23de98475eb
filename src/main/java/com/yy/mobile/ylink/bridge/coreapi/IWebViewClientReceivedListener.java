package com.yy.mobile.ylink.bridge.coreapi;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * IWebViewEventListener that is also told of HTTP errors answering the page's requests.
 */
public interface IWebViewClientReceivedListener extends IWebViewEventListener {

    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);
}
