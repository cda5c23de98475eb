/*
 * An immutable event carrying a user id, a siteWeb flag and a from text, all set once in the
 * constructor. siteWeb has no getter and is read as a field.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IAnchorInfoCardClient.java interface onShowCard() method's arguments
 */
public final class IAnchorInfoCardClient_onShowCard_EventArgs {

    public final long uid;
    public final boolean siteWeb;
    public final String from;

    public IAnchorInfoCardClient_onShowCard_EventArgs(long uid, boolean siteWeb, String from) {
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
