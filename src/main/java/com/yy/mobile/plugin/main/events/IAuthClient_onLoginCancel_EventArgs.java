/*
 * Holds a cancel reason string. The no-argument constructor sets it to an empty string, so
 * getReason does not return null for that form.
 */
package com.yy.mobile.plugin.main.events;

/**
 * 用户取消登录。
 *
 */

public final class IAuthClient_onLoginCancel_EventArgs {

    public final String reason;

    public IAuthClient_onLoginCancel_EventArgs() {
        reason = "";
    }

    public String getReason() {
        return reason;
    }

    public IAuthClient_onLoginCancel_EventArgs(String reason) {
        this.reason = reason;
    }
}
