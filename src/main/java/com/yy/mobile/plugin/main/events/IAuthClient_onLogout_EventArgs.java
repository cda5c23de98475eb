/*
 * Holds a logout reason. The no-argument constructor sets an empty string, and the other
 * constructor stores what is passed.
 */
package com.yy.mobile.plugin.main.events;

/**
 * 退出登录。
 *
 */

public final class IAuthClient_onLogout_EventArgs {

    public final String reason;

    public IAuthClient_onLogout_EventArgs() {
        reason = "";
    }

    public String getReason() {
        return reason;
    }

    public IAuthClient_onLogout_EventArgs(String reason) {
        this.reason = reason;
    }
}
