// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library.PullToRefreshWebView, not served).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        // Page loads never end the refresh here, unlike the library's WebView.
        return new WebView(context, attrs);
    }
}
