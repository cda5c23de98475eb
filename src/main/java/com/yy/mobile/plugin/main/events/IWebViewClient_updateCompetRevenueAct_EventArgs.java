/*
 * Has the same fields as the start-act event, an actId and a url, but is a distinct type whose url
 * field keeps the parameter's name.
 */
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_updateCompetRevenueAct_EventArgs {
    public IWebViewClient_updateCompetRevenueAct_EventArgs(String actId, String url) {
        this.actId = actId;
        this.url = url;
    }
    public final String actId;
    public final String url;

    public String getUrl() {
        return this.url;
    }

    public String getActId() {
        return this.actId;
    }
}
