/*
 * Carries one integer result code for a stop-gift-PK event, fixed at construction.
 */
package com.yy.mobile.plugin.main.events;

public final class IAuthClient_onStopGiftPk_EventArgs {
    public final int resultCode;

    public IAuthClient_onStopGiftPk_EventArgs(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
