/*
 * Carries the url of a closing web page as a final value set once.
 */
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_WeekStarWebClose_EventArgs {
    public IWebViewClient_WeekStarWebClose_EventArgs(String url) {
        this.url = url;
    }
    public final String url;

    public String getUrl() {
        return this.url;
    }
}
