/*
 * Event payload carrying one ChannelOneChat0neMessage together with a list of such messages. Both
 * references are final and set by the constructor. Readers can use the public fields or
 * getMessage() and getMessages().
 */
package com.duowan.mobile.livebasebiz.events;

import com.garvato.core.channel.ChannelOneChat0neMessage;

import java.util.List;

public final class IPrivateChatClient_updateChannelOneChat0neMessage_EventArgs {

    public IPrivateChatClient_updateChannelOneChat0neMessage_EventArgs( final ChannelOneChat0neMessage message , final List<ChannelOneChat0neMessage> messages ) {
        this.message = message;
        this.messages = messages;
    }

    public ChannelOneChat0neMessage getMessage() {
        return message;
    }

    public List<ChannelOneChat0neMessage> getMessages() {
        return messages;
    }

    public final ChannelOneChat0neMessage message;
    public final List<ChannelOneChat0neMessage> messages;
}
