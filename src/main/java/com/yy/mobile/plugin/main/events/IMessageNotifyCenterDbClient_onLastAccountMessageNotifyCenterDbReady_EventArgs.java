/*
 * Immutable event payload carrying one account string; the value is stored and returned without
 * any check, so null passes through.
 */
package com.yy.mobile.plugin.main.events;

public final class IMessageNotifyCenterDbClient_onLastAccountMessageNotifyCenterDbReady_EventArgs {
    public final String account;

    public IMessageNotifyCenterDbClient_onLastAccountMessageNotifyCenterDbReady_EventArgs(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
