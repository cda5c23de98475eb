/*
 * Immutable record of a channel, a channel id and a user id, all fixed at construction.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * IChannelMicStateClient.java interface channelMicStateDragAddMic() method's arguments: the channel id the user is pulled from, and the user
 */
public final class IChannelMicStateClient_channelMicStateDragAddMic_EventArgs {

    public final ChannelInfo channelInfo;
    /**
     * channelId is stored apart from channelInfo, and the constructor does not check that the two
     * agree.
     */
    public final long channelId;
    public final long uid;

    public IChannelMicStateClient_channelMicStateDragAddMic_EventArgs(ChannelInfo channelInfo, long channelId, long uid) {
        this.channelInfo = channelInfo;
        this.channelId = channelId;
        this.uid = uid;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public long getChannelId() {
        return channelId;
    }

    public long getUid() {
        return uid;
    }

    /**
     * getMicUid is a second name for uid and returns the same value as getUid.
     */
    public long getMicUid() {
        return uid;
    }
}
