/*
 * Immutable record of an admin user id and a top and sub channel id, each exposed both as a public
 * final field and through a getter.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IChannelMicStateClient.java interface onMicTuorenFailure() method's arguments
 */
public final class IChannelMicStateClient_onMicTuorenFailure_EventArgs {

    public final long adminUid;
    public final long topSid;
    public final long subSid;

    /**
     * Argument order is adminUid, topSid, subSid; all three are long, so a swapped call still
     * compiles.
     */
    public IChannelMicStateClient_onMicTuorenFailure_EventArgs(long adminUid, long topSid, long subSid) {
        this.adminUid = adminUid;
        this.topSid = topSid;
        this.subSid = subSid;
    }

    public long getAdminUid() {
        return adminUid;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }
}
