package com.yy.mobile.ylink.bridge.coreapi;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

/**
 * What a web-view fragment reports to the code that opened it: page loading, title, the page's
 * requests to resize or close, and the animation to show it with.
 */
public interface IWebViewEventListener {

    void onPageStarted(WebView webView, String url, Bitmap favIcon);

    void onPageFinished(WebView webView, String url);

    Animation createAnim(int type, boolean enter, int duration);

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    void onViewCreated(View decorView);

    void onReceivedTitle(WebView webView, String title);

    void onActWebData(String json);

    void handleBackAction();

    void changeHeight(int height);

    void shouldOverrideUrlLoading(WebView view, String url);
}
