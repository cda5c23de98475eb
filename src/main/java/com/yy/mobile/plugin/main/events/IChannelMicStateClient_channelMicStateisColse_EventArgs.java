/*
 * Signals the "isColse" mic state for a channel, carrying only that channel's ChannelInfo.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelMicStateClient#channelMicStateisColse();}
 */
final public class IChannelMicStateClient_channelMicStateisColse_EventArgs {

    public final ChannelInfo channelInfo;

    public IChannelMicStateClient_channelMicStateisColse_EventArgs(ChannelInfo channelInfo) {

        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

}
