/*
 * Implements every callback of IWebViewEventExtListener with an empty body, so page start and
 * finish, URL loading, errors, titles, view creation, height changes and back actions passed here
 * have no effect. The two methods that return a result both return null. The class is neither
 * abstract nor final, so a subclass can override only the callbacks it needs and inherit the empty
 * rest.
 */
package com.yy.mobile.liveapi.pk.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventExtListener;

public class SampleIWebViewEventExtListener implements IWebViewEventExtListener {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void shouldOverrideUrlLoading(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onViewCreated(View rootView) {
    }

    @Override
    public void changeHeight(int height) {
    }

    @Override
    public void handleBackAction() {
    }

    @Override
    public String invokeFromWebPage(String method, String json, String orignal, IApiModule.IJSCallback callback, Context activity) {
        // This method does not call the given callback and returns null whatever the method name
        // or JSON payload.
        return null;
    }

    @Override
    public Animation createAnim(int advanceAniDirection, boolean isEnter, int duration) {
        // No animation is built for any direction, enter flag or duration.
        return null;
    }

    @Override
    public void onActWebData(String param) {
    }
}
