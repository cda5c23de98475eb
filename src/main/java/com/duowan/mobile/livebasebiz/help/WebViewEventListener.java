/*
 * Implements every web view event callback with an empty body, so page, title, error, height and
 * back-action notifications are all accepted and ignored. An instance can be passed wherever the
 * listener interface is required and none of these events needs handling.
 */
package com.duowan.mobile.livebasebiz.help;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;

public class WebViewEventListener implements IWebViewEventListener{

    @Override
    public void handleBackAction() {

    }

    @Override
    public Animation createAnim(int type, boolean enter, int duration) {
       // Returns null for every type, enter flag and duration, so no custom animation is supplied.
       return null;
    }

    @Override
    public void changeHeight(int height) {

    }

    @Override
    public void onActWebData(String data) {

    }

    @Override
    public void onViewCreated(View view) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void shouldOverrideUrlLoading(WebView marketWebView, String url) {

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }
}
