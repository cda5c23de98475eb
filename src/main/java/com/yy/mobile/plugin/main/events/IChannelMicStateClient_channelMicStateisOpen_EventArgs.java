package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelMicStateClient#channelMicStateisOpen();}
 */
final public class IChannelMicStateClient_channelMicStateisOpen_EventArgs {

    public final ChannelInfo channelInfo;

    /**
     * The sole payload is the channel reference, stored without a copy or null check.
     */
    public IChannelMicStateClient_channelMicStateisOpen_EventArgs(ChannelInfo channelInfo) {

        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

}
