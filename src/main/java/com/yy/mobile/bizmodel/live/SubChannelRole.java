package com.yy.mobile.bizmodel.live;

/**
 * A user's role in one sub-channel.
 */
public class SubChannelRole {
    private final long subSid;
    private final int roler;

    public SubChannelRole(long subSid, int roler) {
        this.subSid = subSid;
        this.roler = roler;
    }

    public long getSubSid() {
        return subSid;
    }

    public int getRoler() {
        return roler;
    }
}
