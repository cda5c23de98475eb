package com.yy.mobile.ui.webview.purewebview;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;

/**
 * A plain web view with its pull-to-refresh frame, as the ones who embed it drive it.
 */
public interface IPureWebview {
    View getRootView();

    PullToRefreshWebView getPullToRefreshWebView();

    void setUrl(String newUrl);

    void setUrl(String newUrl, boolean forceReload);

    void setWebViewEventLister(IWebViewEventListener evnetListener);

    void setAppearanceCallback(IAppearanceCallback appearanceCallback);

    void loadJavaScript(String jsStr);

    void release();
}
