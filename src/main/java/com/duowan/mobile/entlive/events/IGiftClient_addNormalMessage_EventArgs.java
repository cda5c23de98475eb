package com.duowan.mobile.entlive.events;

import com.garvato.core.channel.ChannelMessage;

/**
 * Asks the public chat to show message as an ordinary line.
 */
public final class IGiftClient_addNormalMessage_EventArgs {
    public final ChannelMessage message;

    public IGiftClient_addNormalMessage_EventArgs(ChannelMessage message) {
        this.message = message;
    }
}
