package com.duowan.mobile.entlive.events;

/**
 * The number of gifts received that the user has not looked at yet.
 */
public final class IGiftClient_onUnreadGiftCountChange_EventArgs {

    public final int count;

    public IGiftClient_onUnreadGiftCountChange_EventArgs(int count) {
        this.count = count;
    }
}
