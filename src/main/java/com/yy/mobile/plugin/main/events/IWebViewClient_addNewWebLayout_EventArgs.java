/*
 * Has the same shape as the PX variant: a url and an IJSCallback, both final and stored unchecked.
 * The two classes are distinct types with identical fields.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * add web layout
 *
 */
public final class IWebViewClient_addNewWebLayout_EventArgs {
    public IWebViewClient_addNewWebLayout_EventArgs(String url, IApiModule.IJSCallback callback) {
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
