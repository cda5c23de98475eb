/*
 * Holds one content string for the first-recharge dialog, stored as passed, null included.
 */
package com.yy.mobile.plugin.main.events;

public final class IFirstRechargeClient_showFirstRechargeDialog_EventArgs {
    public final String content;

    public IFirstRechargeClient_showFirstRechargeDialog_EventArgs(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
