/*
 * Reports the muted flag of one uid under the "Muti" mic state, together with the channel's
 * ChannelInfo.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelMicStateClient#channelMicStateisMuti();}
 */
final public class IChannelMicStateClient_channelMicStateisMuti_EventArgs {

    public final ChannelInfo channelInfo;
    public final long uid;
    /**
     * Fixed at construction like the other fields, so a later change in mute state arrives as a
     * new instance rather than an update to this one.
     */
    public final boolean muted;

    public IChannelMicStateClient_channelMicStateisMuti_EventArgs(ChannelInfo channelInfo,
                                                                  long uid,
                                                                  boolean muted) {

        this.channelInfo = channelInfo;
        this.uid = uid;
        this.muted = muted;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public boolean getMuted() {
        return muted;
    }

    public long getUid() {
        return uid;
    }

}
