/*
 * Wraps a mic-queue update argument object in its own event type, holding it in a public field
 * that the getter also returns.
 */
package com.duowan.mobile.basemedia.event;

import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;

public class UpdateCurrentChannelMicQueueForBaseMedia {

    public IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs args;

    public UpdateCurrentChannelMicQueueForBaseMedia(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs args) {
        this.args = args;
    }

    public IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs getArgs() {
        return args;
    }
}
