package com.duowan.mobile.basemedia.channel.livekit;

/**
 * What the live kit joins: the channel, whether audio is on, and the stream info when the entry
 * carried one.
 */
public class LiveKitJoinParam {
    public final long topSid;
    public final long subSid;
    public boolean mAudioEnable = true;
    public String streamInfo;

    public LiveKitJoinParam(long topSid, long subSid) {
        this.topSid = topSid;
        this.subSid = subSid;
    }

    public LiveKitJoinParam(long topSid, long subSid, boolean audioEnable) {
        this(topSid, subSid);
        this.mAudioEnable = audioEnable;
    }

    public LiveKitJoinParam(long topSid, long subSid, String streamInfo) {
        this(topSid, subSid);
        this.streamInfo = streamInfo;
    }

    @Override
    public String toString() {
        return "LiveKitJoinParam{topSid=" + topSid + ", subSid=" + subSid + ", mAudioEnable=" + mAudioEnable
                + ", streamInfo='" + streamInfo + "'}";
    }
}
