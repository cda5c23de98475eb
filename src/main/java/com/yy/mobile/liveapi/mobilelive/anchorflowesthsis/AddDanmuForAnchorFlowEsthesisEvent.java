/*
 * Event that carries one channel message, to be added as a danmu.
 */
package com.yy.mobile.liveapi.mobilelive.anchorflowesthsis;

import com.garvato.core.channel.ChannelMessage;

public class AddDanmuForAnchorFlowEsthesisEvent {

    public ChannelMessage message;

    /**
     * Stores the reference it is given, so the message may be null.
     */
    public AddDanmuForAnchorFlowEsthesisEvent(ChannelMessage message) {
        this.message = message;
    }

    public ChannelMessage getMessage() {
        return message;
    }
}
