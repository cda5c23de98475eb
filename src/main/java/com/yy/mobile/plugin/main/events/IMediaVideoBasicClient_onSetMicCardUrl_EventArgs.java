/*
 * Immutable event payload pairing a user identifier with a card URL.
 */
package com.yy.mobile.plugin.main.events;

public final class IMediaVideoBasicClient_onSetMicCardUrl_EventArgs {
    public final String userId;
    public final String cardUrl;

    /**
     * The user id comes first and the URL second; both are Strings, so a call with them swapped
     * still compiles.
     */
    public IMediaVideoBasicClient_onSetMicCardUrl_EventArgs(String userId, String cardUrl) {
        this.userId = userId;
        this.cardUrl = cardUrl;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public String getUserId() {
        return userId;
    }
}
