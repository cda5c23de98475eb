/*
 * Carries a uid and two strings, topcost and text, to showPublicChatMessage handlers; all three
 * are private and final, are read through getters, and nulls pass through unchanged.
 */
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_showPublicChatMessage_EventArgs {
    private final long uid;
    private final String topcost;
    private final String text;

    public IWebViewClient_showPublicChatMessage_EventArgs(long uid, String topcost, String text) {
        this.uid = uid;
        this.topcost = topcost;
        this.text = text;
    }

    public long getUid() {
        return uid;
    }

    public String getTopcost() {
        return topcost;
    }

    public String getText() {
        return text;
    }
}
