/*
 * Signals that a channel's mic state was cleared, carrying only that channel's ChannelInfo.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelMicStateClient#channelMicStateisClear();}
 */
final public class IChannelMicStateClient_channelMicStateisClear_EventArgs {

    public final ChannelInfo channelInfo;

    public IChannelMicStateClient_channelMicStateisClear_EventArgs(ChannelInfo channelInfo) {

        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

}
