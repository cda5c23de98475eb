/*
 * Immutable record of a channel, a mic user id and an accepted flag, all fixed at construction.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * IChannelMicStateClient.java interface channelMicMutiReplyMutiInvi() method's arguments
 */
public final class IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs {

    /**
     * channelInfo has no getter here, so readers use the public field directly.
     */
    public final ChannelInfo channelInfo;
    public final long micUid;
    public final boolean accepted;

    /**
     * References are stored exactly as passed; no null check is made.
     */
    public IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs(ChannelInfo channelInfo, long micUid, boolean accepted) {
        this.channelInfo = channelInfo;
        this.micUid = micUid;
        this.accepted = accepted;
    }

    public long getMicUid() {
        return micUid;
    }

    public boolean isAccepted() {
        return accepted;
    }
}
