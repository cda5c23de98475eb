/*
 * Mic status change for one user joining the mic. It adds the joined uid to the shared mic data.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

/**
 * 进某麦；
 *
 */
public class MicStatusAddEventArgs extends MicStatusChangeEventArgs {

    public final long addedUid;

    public MicStatusAddEventArgs(long topSid, long subSid, String subSidStr, long uid, int microType, List<Long> times, List<Long> uids, long addedUid) {
        super(topSid, subSid, subSidStr, uid, microType, times, uids);
        this.addedUid = addedUid;
    }

    public long getAddedUid() {
        return addedUid;
    }

    /**
     * Always reports this change as a broadcast.
     */
    @Override
    public boolean isBroadcast() {
        return true;
    }
}
