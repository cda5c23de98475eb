/*
 * Describes a mic turn within a channel, moving from one uid to another.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * {@link IChannelMicStateClient#channelMicStateMicTurn();}
 */
final public class IChannelMicStateClient_channelMicStateMicTurn_EventArgs {

    public final ChannelInfo channelInfo;
    /**
     * fromUid and toUid are stored as given; nothing here requires them to differ, so an equal
     * pair passes through unchanged.
     */
    public final long fromUid;
    public final long toUid;

    public IChannelMicStateClient_channelMicStateMicTurn_EventArgs(ChannelInfo channelInfo,
                                                                   long fromUid,
                                                                   long toUid) {

        this.channelInfo = channelInfo;
        this.fromUid = fromUid;
        this.toUid = toUid;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public long getFromUid() {
        return fromUid;
    }

    public long getToUid() {
        return toUid;
    }

}
