/*
 * Re-wraps join-channel-success event arguments in a separate event type; the same reference is
 * kept in a public field and returned unchanged by getEventArgs.
 */
package com.duowan.mobile.basemedia.watchlive.event;

import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class OnJoinChannelSuccessForBaseMedia {
    public IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs;

    public OnJoinChannelSuccessForBaseMedia(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        this.eventArgs = eventArgs;
    }

    public IChannelLinkClient_onJoinChannelSuccess_EventArgs getEventArgs() {
        return eventArgs;
    }
}
