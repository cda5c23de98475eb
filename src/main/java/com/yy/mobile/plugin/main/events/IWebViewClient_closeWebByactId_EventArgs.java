/*
 * Names the actId of the web view to close; the id is a String, not a number.
 */
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_closeWebByactId_EventArgs {
    public IWebViewClient_closeWebByactId_EventArgs(String actId) {
        this.actId = actId;
    }
    public final String actId;

    public String getActId() {
        return this.actId;
    }
}
