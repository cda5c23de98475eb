/*
 * Starts an act given its actId and url. The url parameter is stored as actUrl and read back by
 * getActUrl().
 */
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_startAct_EventArgs {
    public IWebViewClient_startAct_EventArgs(String actId, String url) {
        this.actId = actId;
        this.actUrl = url;
    }
    public final String actId;
    public final String actUrl;

    public String getActUrl() {
        return this.actUrl;
    }

    public String getActId() {
        return this.actId;
    }
}
