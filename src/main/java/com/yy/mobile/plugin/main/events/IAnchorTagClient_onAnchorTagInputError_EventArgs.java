/*
 * Carries one integer error code for anchor tag input, fixed at construction and read by
 * getErrorCode.
 */
package com.yy.mobile.plugin.main.events;

public final class IAnchorTagClient_onAnchorTagInputError_EventArgs {
    public final int errorCode;

    public IAnchorTagClient_onAnchorTagInputError_EventArgs(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
