/*
 * Event payload that asks for an H5 layer to be opened at a URL. The URL is final, while the
 * full-screen flag can still be changed after construction.
 */
package com.duowan.mobile.entlive.events;

/**
 * @Description 用于全屏打开指定url的h5浮层
 */
public class WebOpenFullScreenWebComponentEventArgs {
    public final String url;
    public boolean fullScreen;

    public WebOpenFullScreenWebComponentEventArgs(String url, boolean fullScreen) {
        this.url = url;
        this.fullScreen = fullScreen;
    }

    /**
     * Delegates with fullScreen set to false. For example, new
     * WebOpenFullScreenWebComponentEventArgs(u) equals (u, false).
     */
    public WebOpenFullScreenWebComponentEventArgs(String url) {
        this(url, false);
    }
}
