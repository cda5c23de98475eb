package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * <p>
 * event for ChannelLink Client onChannelTuoRenChanged
 * </p>
 */
public final class IChannelLinkClient_onChannelTuoRenChanged_EventArgs {
    public final ChannelInfo channelInfo;

    /**
     * Keeps the caller's ChannelInfo by reference, so later changes to it show through this event.
     */
    public IChannelLinkClient_onChannelTuoRenChanged_EventArgs(ChannelInfo channelInfo) {

        this.channelInfo = channelInfo;
    }

    /**
     * @return the channelInfo
     */
    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
