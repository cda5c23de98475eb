package com.duowan.mobile.entlive.events;

import com.garvato.core.channel.ChannelMessage;

/**
 * Carries a message to append to the gift danmaku as it is.
 */
public final class IGiftClient_appendGiftDanMu_EventArgs {
    public final ChannelMessage message;

    public IGiftClient_appendGiftDanMu_EventArgs(ChannelMessage message) {
        this.message = message;
    }
}
