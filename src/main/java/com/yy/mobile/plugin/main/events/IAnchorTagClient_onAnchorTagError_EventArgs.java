/*
 * Carries one integer error code from anchor tag handling, fixed at construction and read by
 * getErrorCode.
 */
package com.yy.mobile.plugin.main.events;

public final class IAnchorTagClient_onAnchorTagError_EventArgs {
    public final int errorCode;

    public IAnchorTagClient_onAnchorTagError_EventArgs(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
