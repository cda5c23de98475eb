/*
 * Carries a mic-status change in which a user left the top slot, holding that user's uid beside
 * the shared fields.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

public class MicStatusTopLeaveEventArgs extends MicStatusChangeEventArgs {

    public final long leaveUid;

    public MicStatusTopLeaveEventArgs(long topSid, long subSid, String originChannel, long uid, int operType, List<Long> queueUids, List<Long> bottomQueueUids, long leaveUid) {
        super(topSid, subSid, originChannel, uid, operType, queueUids, bottomQueueUids);
        this.leaveUid = leaveUid;

    }

    public long getLeaveUid() {
        return leaveUid;
    }

    /**
     * Returns true so that a holder of the base type can tell this case apart through isTopLeave.
     */
    @Override
    public boolean isTopLeave() {
        return true;
    }

}
