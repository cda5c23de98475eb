/*
 * Carries one integer close code to handlers; the class gives it no meaning or range check.
 */
package com.yy.mobile.plugin.main.events;

public final class ICavalierClient_onRewardWebViewIsClose_EventArgs {
    public final int closeCode;

    public ICavalierClient_onRewardWebViewIsClose_EventArgs(int closeCode) {
        this.closeCode = closeCode;
    }

    /**
     * @return the closeCode
     */
    public int getCloseCode() {
        return closeCode;
    }
}
