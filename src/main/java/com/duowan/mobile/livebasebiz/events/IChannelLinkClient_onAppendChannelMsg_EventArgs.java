/*
 * Event payload with one final field holding the ChannelMessage passed in. It can be read through
 * the field or through getMessage().
 */
package com.duowan.mobile.livebasebiz.events;

import com.garvato.core.channel.ChannelMessage;

public final class IChannelLinkClient_onAppendChannelMsg_EventArgs {

    public IChannelLinkClient_onAppendChannelMsg_EventArgs( final ChannelMessage message ) {
        this.message = message;
    }

    public ChannelMessage getMessage() {
        return message;
    }

    public final ChannelMessage message;
}
