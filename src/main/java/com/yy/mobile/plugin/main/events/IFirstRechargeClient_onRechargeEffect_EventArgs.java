/*
 * Pairs a message string with a boolean success flag. Both are final and set together, so the
 * message is present whatever the flag says, and it may be null.
 */
package com.yy.mobile.plugin.main.events;

public final class IFirstRechargeClient_onRechargeEffect_EventArgs {
    public final String message;
    public final boolean success;

    public IFirstRechargeClient_onRechargeEffect_EventArgs(String message, boolean success) {
        this.message = message;
        this.success = success;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
