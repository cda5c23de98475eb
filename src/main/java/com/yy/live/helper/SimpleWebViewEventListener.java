/*
 * Implements every IWebViewEventListener callback with an empty body, so a subclass can override
 * just the events it needs and inherit no-ops for the rest.
 */
package com.yy.live.helper;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;

public class SimpleWebViewEventListener implements IWebViewEventListener {
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favIcon) {

    }

    @Override
    public void onPageFinished(WebView webView, String url) {

    }

    @Override
    public Animation createAnim(int type, boolean enter, int duration) {
        // No animation is supplied by default; callers of createAnim receive null.
        return null;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onViewCreated(View decorView) {

    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {

    }

    @Override
    public void onActWebData(String json) {

    }

    @Override
    public void handleBackAction() {

    }

    @Override
    public void changeHeight(int height) {

    }

    @Override
    public void shouldOverrideUrlLoading(WebView view, String url) {

    }
}
