/*
 * Immutable event payload carrying one account string, stored and returned as given, including
 * null.
 */
package com.yy.mobile.plugin.main.events;

public final class IMessageNotifyCenterDbClient_onAuthLoginMessageNotifyCenterDbReady_EventArgs {
    public final String account;

    public IMessageNotifyCenterDbClient_onAuthLoginMessageNotifyCenterDbReady_EventArgs(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
