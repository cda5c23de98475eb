/*
 * Reports the first add-mic event in a channel, pairing the ChannelInfo with the uid involved.
 * Both values are stored at construction and never reassigned.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelMicStateClient#channelMicStateFirstAddMic();}
 */
final public class IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs {

    public final ChannelInfo channelInfo;
    public final long uid;

    public IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs(ChannelInfo channelInfo,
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
