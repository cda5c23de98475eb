/*
 * Carries one flag to handlers telling whether the revenue module should be shown or hidden.
 */
package com.yy.mobile.plugin.main.events;

public final class ICavalierClient_onShowRevenueModule_EventArgs {
    public final boolean show;

    public ICavalierClient_onShowRevenueModule_EventArgs(boolean show) {
        this.show = show;
    }

    /**
     * @return the show
     */
    public boolean isShow() {
        return show;
    }
}
