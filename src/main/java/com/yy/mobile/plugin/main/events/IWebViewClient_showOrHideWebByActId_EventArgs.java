/*
 * Asks to show or hide the web view for actId and passes an IJSCallback along. The event holds no
 * show-or-hide flag of its own, and both fields are final.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public final class IWebViewClient_showOrHideWebByActId_EventArgs {
    public IWebViewClient_showOrHideWebByActId_EventArgs(String actId, IApiModule.IJSCallback callback) {
        this.actId = actId;
        this.callback = callback;
    }
    public final String actId;
    public final IApiModule.IJSCallback callback;

    public IApiModule.IJSCallback getCallback() {
        return this.callback;
    }

    public String getActId() {
        return this.actId;
    }
}
