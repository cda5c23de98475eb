package com.yy.mobile.plugin.main.event;

/**
 * Asks the room to open an anchor's info card with the true-love entry, like
 * IAnchorInfoCardClient_onShowCard_EventArgs does for the plain card.
 */
public final class IAnchorInfoCardClient_onShowAnchorCardWithTLove_EventArgs {

    public final long uid;
    public final boolean siteWeb;
    public final String from;

    public IAnchorInfoCardClient_onShowAnchorCardWithTLove_EventArgs(long uid, boolean siteWeb, String from) {
        this.uid = uid;
        this.siteWeb = siteWeb;
        this.from = from;
    }

    public long getUid() {
        return uid;
    }

    public String getFrom() {
        return from;
    }
}
