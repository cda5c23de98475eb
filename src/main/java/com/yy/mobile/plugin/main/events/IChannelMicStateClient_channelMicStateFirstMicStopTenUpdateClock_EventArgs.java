/*
 * Carries a clock update for the first-mic stop with a seconds value and its ChannelInfo.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelMicStateClient#channelMicStateFirstMicStopTenUpdateClock();}
 */
final public class IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs {

    public final ChannelInfo channelInfo;
    /**
     * An int count of seconds supplied by the sender; this class does not check its range or sign.
     */
    public final int seconds;

    public IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs(ChannelInfo channelInfo,
                                                                                      int seconds) {

        this.channelInfo = channelInfo;
        this.seconds = seconds;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public int getSeconds() {
        return seconds;
    }

}
