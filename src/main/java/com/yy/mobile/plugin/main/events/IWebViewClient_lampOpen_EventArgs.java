/*
 * Carries a lampId and a lampName as Strings. The constructor takes the id first and then the
 * name, so callers must pass the arguments in that order.
 */
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_lampOpen_EventArgs {
    public IWebViewClient_lampOpen_EventArgs(String lampId, String lampName) {
        this.lampId = lampId;
        this.lampName = lampName;
    }
    public final String lampId;
    public final String lampName;

    public String getLampName() {
        return this.lampName;
    }

    public String getLampId() {
        return this.lampId;
    }
}
