/*
 * Callback interface that tells a web view host about page start and finish, titles, load errors,
 * URL overrides, height changes, file chooser requests, custom views and resets.
 */
package com.yy.mobile.ui.webview.purewebview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface IAppearanceCallback {

    void changeHeight(int i);

    void onPageFinished(WebView webView, String url);

    void onPageStarted(WebView webView, String url, Bitmap bitmap);

    void onReceivedTitle(WebView webView, String title);

    void onReset();

    void openFileChooser(
            ValueCallback<Uri> valueCallback);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);

    /**
     * Returns void, so an implementation is notified of the URL but cannot veto the load through
     * this method.
     */
    void shouldOverrideUrlLoading(WebView webView, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
