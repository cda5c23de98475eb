/*
 * Holds one content string for the PK first-recharge dialog, stored as passed, null included.
 */
package com.yy.mobile.plugin.main.events;

public final class IFirstRechargeClient_showPkFirstRechargeDialog_EventArgs {
    public final String content;

    public IFirstRechargeClient_showPkFirstRechargeDialog_EventArgs(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
