/*
 * Event that carries a collection of chat messages, kept by reference as passed in.
 */
package com.yy.mobile.livebizwrapper.chatscreen.event;

import com.garvato.core.channel.ChannelMessage;

import java.util.Collection;

public class PublicChatMsgIncrementalEvent {

    public Collection<ChannelMessage> messages;

    public PublicChatMsgIncrementalEvent(Collection<ChannelMessage> messages) {
        this.messages = messages;
    }
}
