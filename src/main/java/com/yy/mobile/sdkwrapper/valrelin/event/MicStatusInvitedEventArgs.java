/*
 * Mic status change for an invitation to the mic, recording the inviter's uid.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

public class MicStatusInvitedEventArgs extends MicStatusChangeEventArgs {

    /**
     * 上麦邀请发邀请的人的uid
     */
    public final long inviterUid;

    public MicStatusInvitedEventArgs(long topSid, long subSid, String subSidStr, long uid, int microType, List<Long> times, List<Long> uids, long inviterUid) {
        super(topSid, subSid, subSidStr, uid, microType, times, uids);
        this.inviterUid = inviterUid;
    }

    public long getInviterUid() {
        return inviterUid;
    }

    /**
     * Always marks an invitation as forced.
     */
    @Override
    public boolean isForced() {
        return true;
    }
}
