package com.duowan.mobile.entlive.events;

import android.os.Bundle;

/**
 * Asks the room to open url in its half-screen web panel: its width and height, the background
 * colour (hex without #), the background alpha, extra arguments for the page, and whether the
 * panel may open in portrait.
 */
public final class WebOpenCommonWebComponentEventArgs {
    public final String url;
    public final int width;
    public final int height;
    public final String backgroundColor;
    public final float alpha;
    public final Bundle extras;
    public final boolean enablePortrait;

    public WebOpenCommonWebComponentEventArgs(String url, int width, int height, String backgroundColor, float alpha) {
        this(url, width, height, backgroundColor, alpha, null, true);
    }

    public WebOpenCommonWebComponentEventArgs(String url, int width, int height, String backgroundColor, float alpha,
                                              Bundle extras) {
        this(url, width, height, backgroundColor, alpha, extras, true);
    }

    public WebOpenCommonWebComponentEventArgs(String url, int width, int height, String backgroundColor, float alpha,
                                              boolean enablePortrait) {
        this(url, width, height, backgroundColor, alpha, null, enablePortrait);
    }

    private WebOpenCommonWebComponentEventArgs(String url, int width, int height, String backgroundColor, float alpha,
                                               Bundle extras, boolean enablePortrait) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.backgroundColor = backgroundColor;
        this.alpha = alpha;
        this.extras = extras;
        this.enablePortrait = enablePortrait;
    }
}
