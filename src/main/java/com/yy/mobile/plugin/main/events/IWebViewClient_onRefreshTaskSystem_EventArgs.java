/*
 * Carries an int reason for a task-system refresh; this class defines no set of allowed values.
 */
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_onRefreshTaskSystem_EventArgs {
    public IWebViewClient_onRefreshTaskSystem_EventArgs(int reason) {
        this.reason = reason;
    }
    public final int reason;

    public int getReason() {
        return this.reason;
    }
}
