/*
 * Carries one integer result code for a stop-gift-PK call response, fixed at construction.
 */
package com.yy.mobile.plugin.main.events;

public final class IAuthClient_onCallStopGiftPkRsp_EventArgs {
    public final int resultCode;

    public IAuthClient_onCallStopGiftPkRsp_EventArgs(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
