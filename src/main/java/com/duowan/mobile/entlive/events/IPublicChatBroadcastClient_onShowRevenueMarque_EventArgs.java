/*
 * Carries one show flag, fixed at construction and returned unchanged by getShow.
 */
package com.duowan.mobile.entlive.events;

public final class IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs {
    public final boolean show;

    public IPublicChatBroadcastClient_onShowRevenueMarque_EventArgs(boolean show) {
        this.show = show;
    }

    public boolean getShow() {
        return show;
    }
}
