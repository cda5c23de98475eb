/*
 * Requests a height change for the web view at url. The constructor's args parameter is the
 * IJSCallback, which is stored unchecked in callback.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * set web view wrap
 *
 */
public final class IWebViewClient_setWebViewHeight_EventArgs {
    public IWebViewClient_setWebViewHeight_EventArgs(String url, IApiModule.IJSCallback args) {
        this.url = url;
        this.callback = args;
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
