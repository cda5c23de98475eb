package com.duowan.mobile.entlive.events;

/**
 * Turn-chair broadcast text for the public screen.
 */
public final class ITurnChairClient_onTurnChairBroadcast_EventArgs {
    public final String content;

    public ITurnChairClient_onTurnChairBroadcast_EventArgs(String content) {
        this.content = content;
    }
}
