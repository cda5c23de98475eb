/*
 * Carries a clock update for the first mic, pairing the channel's ChannelInfo with a uid. Both are
 * set in the constructor and only read afterwards.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelMicStateClient#channelMicStateFirstMicUpdateClock();}
 */
final public class IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs {

    public final ChannelInfo channelInfo;
    public final long uid;

    public IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs(ChannelInfo channelInfo,
                                                                               long uid) {

        this.channelInfo = channelInfo;
        this.uid = uid;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public long getUid() {
        return uid;
    }

}
