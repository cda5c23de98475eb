/*
 * Asks to close a web layout identified by url, with an optional IJSCallback and an int flags
 * value. The one-argument constructor delegates with a null callback. Only the three-argument form
 * sets flags, so the other two constructors leave it at 0, which equals MODE_DEFAULT.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * close web layout
 *
 */
public final class IWebViewClient_closeActWindow_EventArgs {
    /**
     * These are candidate values for flags; this class does not check that flags holds one of
     * them.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_RETURN = 1;
    public static final int MODE_CLEAR_TOP = 2;
    public static final int MODE_FORCE = 3;

    public IWebViewClient_closeActWindow_EventArgs(String url) {
        this(url, null);
    }

    public IWebViewClient_closeActWindow_EventArgs(String url, IApiModule.IJSCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public IWebViewClient_closeActWindow_EventArgs(String url, IApiModule.IJSCallback callback, int flags) {
        this.url = url;
        this.callback = callback;
        this.flags = flags;
    }

    public final String url;

    public final IApiModule.IJSCallback callback;

    /**
     * Not final, so it can be changed after construction.
     */
    public int flags = 0;

    public IApiModule.IJSCallback getCallback() {
        return this.callback;
    }

    public String getUrl() {
        return this.url;
    }

    public int getFlags() {
        return flags;
    }
}
