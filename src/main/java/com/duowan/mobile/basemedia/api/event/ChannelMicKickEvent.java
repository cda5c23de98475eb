/*
 * Immutable event holding two long ids, micUid and channelSid, set once in the constructor.
 */
package com.duowan.mobile.basemedia.api.event;

public final class ChannelMicKickEvent {
    public final long micUid;
    public final long channelSid;

    public ChannelMicKickEvent(long micUid, long channelSid) {
        this.micUid = micUid;
        this.channelSid = channelSid;
    }
}
