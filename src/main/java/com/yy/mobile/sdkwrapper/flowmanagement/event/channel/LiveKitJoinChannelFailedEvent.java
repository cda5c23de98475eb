package com.yy.mobile.sdkwrapper.flowmanagement.event.channel;

/**
 * Posted when joining a channel through the live kit failed; the ids are 0 when the channel was
 * not known.
 */
public class LiveKitJoinChannelFailedEvent {
    public final long topSid;
    public final long subSid;

    public LiveKitJoinChannelFailedEvent(long topSid, long subSid) {
        this.topSid = topSid;
        this.subSid = subSid;
    }

    @Override
    public String toString() {
        return "LiveKitJoinChannelFailedEvent{topSid=" + topSid + ", subSid=" + subSid + '}';
    }
}
