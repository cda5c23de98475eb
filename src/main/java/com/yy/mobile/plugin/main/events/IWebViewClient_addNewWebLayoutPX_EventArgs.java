/*
 * Asks for a new web layout at url and passes an IJSCallback along with it. Both fields are final,
 * and the constructor checks neither, so a null callback is stored as given.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * add web layout
 *
 */
public final class IWebViewClient_addNewWebLayoutPX_EventArgs {
    public IWebViewClient_addNewWebLayoutPX_EventArgs(String url, IApiModule.IJSCallback callback) {
        this.url = url;
        this.callback = callback;
    }
    public final IApiModule.IJSCallback callback;
    public final String url;

    public IApiModule.IJSCallback getCallback() {
        return this.callback;
    }

    public String getUrl() {
        return this.url;
    }
}
