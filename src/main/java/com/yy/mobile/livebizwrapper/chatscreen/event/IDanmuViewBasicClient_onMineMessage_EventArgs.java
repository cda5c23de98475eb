/*
 * Immutable event wrapper that passes one chat message to handlers of onMineMessage.
 */
package com.yy.mobile.livebizwrapper.chatscreen.event;

import com.garvato.core.channel.ChannelMessage;

/**
 * EventArgs of method onMineMessage
 */
public final class IDanmuViewBasicClient_onMineMessage_EventArgs {
    public final ChannelMessage message;

    public IDanmuViewBasicClient_onMineMessage_EventArgs(ChannelMessage message) {
        this.message = message;
    }
}
