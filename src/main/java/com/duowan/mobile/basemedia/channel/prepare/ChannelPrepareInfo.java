package com.duowan.mobile.basemedia.channel.prepare;

/**
 * The channel a join is about to enter, handed to the prepare of its link type.
 */
public class ChannelPrepareInfo {
    public long topSid;
    public long subSid;
    public int joinChannelType;
    public String templateId;

    @Override
    public String toString() {
        return "ChannelPrepareInfo{topSid=" + topSid + ", subSid=" + subSid + ", joinChannelType=" + joinChannelType
                + ", templateId='" + templateId + "'}";
    }
}
