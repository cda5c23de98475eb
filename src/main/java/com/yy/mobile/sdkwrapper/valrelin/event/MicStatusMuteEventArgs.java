/*
 * Mic status change that sets the muted state of targetUid, with a mute type code, on top of the
 * shared mic data.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

/**
 * mutes targetUid with state muted;
 */
public class MicStatusMuteEventArgs extends MicStatusChangeEventArgs {

    public final long targetUid;
    public final boolean muted;
    public final int muteType;

    /**
     * Passes the common fields to the superclass, then stores target, state and type as given;
     * muteType has no constants defined here.
     */
    public MicStatusMuteEventArgs(long topSid, long subSid, String subSidStr, long uid, int microType, List<Long> times, List<Long> uids, long targetUid, boolean muted, int muteType) {
        super(topSid, subSid, subSidStr, uid, microType, times, uids);
        this.muted = muted;
        this.targetUid = targetUid;
        this.muteType = muteType;
    }

    public int getMuteType() {
        return muteType;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public boolean isMuted() {
        return muted;
    }
}
