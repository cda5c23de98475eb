/*
 * Carries a clock update for the first-mic stop, pairing the channel's ChannelInfo with a uid.
 * Both are final and are returned unchanged by the getters.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelMicStateClient#channelMicStateFirstMicStopUpdateClock();}
 */
final public class IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs {

    public final ChannelInfo channelInfo;
    public final long uid;

    public IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs(ChannelInfo channelInfo,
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
