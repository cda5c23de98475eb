/*
 * Claims any url starting with the configured scheme as TRUE so it is not loaded; other urls are
 * passed down the chain.
 */
package com.yy.mobile.ui.webview.webviewclient;

import android.webkit.WebView;

public class SchemeDoNothingClient extends CommonWebViewClient {
    @Override
    public LoadValue handleUrl(WebView view, String url) {
        if (clientParams != null) {
            if (url.startsWith(clientParams.scheme)) {
                return LoadValue.TRUE;
            }
        }

        return super.handleUrl(view, url);
    }
}
