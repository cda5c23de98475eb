/*
 * Immutable event wrapper that hands one chat message to handlers of onAddChannelChatMessage.
 */
package com.yy.mobile.livebizwrapper.chatscreen.event;

import com.garvato.core.channel.ChannelMessage;

/**
 * EventArgs of method onAddChannelChatMessage
 */
public final class IGiftClient_onAddChannelChatMessage_EventArgs {
    public final ChannelMessage message;

    public IGiftClient_onAddChannelChatMessage_EventArgs(ChannelMessage message) {
        this.message = message;
    }
}
