/*
 * Signals that a mic state left the channel, carrying only that channel's ChannelInfo, stored as
 * given.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelMicStateClient#channelMicStateisLeave();}
 */
final public class IChannelMicStateClient_channelMicStateisLeave_EventArgs {

    public final ChannelInfo channelInfo;

    public IChannelMicStateClient_channelMicStateisLeave_EventArgs(ChannelInfo channelInfo) {

        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

}
