/*
 * Asks to open a web layout at url with an optional IJSCallback. The one-argument constructor
 * delegates with a null callback, and both fields are final.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * open web layout
 *
 */
public final class IWebViewClient_openActWindow_EventArgs {
    /**
     * These mode values 0 to 2 use the same numbering as the close event's MODE constants; this
     * class has no field that holds a mode.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_RETURN = 1;
    public static final int MODE_CLEAR_TOP = 2;

    public IWebViewClient_openActWindow_EventArgs(String url) {
        this(url, null);
    }

    public IWebViewClient_openActWindow_EventArgs(String url, IApiModule.IJSCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public final String url;

    public final IApiModule.IJSCallback callback;

    public IApiModule.IJSCallback getCallback() {
        return this.callback;
    }

    public String getUrl() {
        return this.url;
    }
}
