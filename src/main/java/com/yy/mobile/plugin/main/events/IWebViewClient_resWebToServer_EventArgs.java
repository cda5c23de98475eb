/*
 * Carries an action name and a payload string. The constructor takes action first and does not
 * check either value for null.
 */
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_resWebToServer_EventArgs {
    public IWebViewClient_resWebToServer_EventArgs(String action, String payload) {
        this.action = action;
        this.payload = payload;
    }
    public final String action;
    public final String payload;

    public String getPayload() {
        return this.payload;
    }

    public String getAction() {
        return this.action;
    }
}
