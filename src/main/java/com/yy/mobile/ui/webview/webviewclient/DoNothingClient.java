/*
 * Claims any url containing the configured host as TRUE, which stops the page from loading it;
 * other urls go to the next client.
 */
package com.yy.mobile.ui.webview.webviewclient;

import android.webkit.WebView;

/**
 * 客户端包含字符串，客户端处理，H5不处理
 * 拦截对应host的请求
 */
public class DoNothingClient extends CommonWebViewClient {
    @Override
    public LoadValue handleUrl(WebView view, String url) {
        if (clientParams != null) {
            if (url.contains(clientParams.host)) {
                return LoadValue.TRUE;
            }
        }

        return super.handleUrl(view, url);
    }
}
