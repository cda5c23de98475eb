/*
 * Mic status change that records who changed the mic's forbidden state and whether it is now
 * forbidden.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

public class MicStatusForbiddenEventArgs extends MicStatusChangeEventArgs {

    public final long operatorUid;
    public final boolean forbidden;

    public MicStatusForbiddenEventArgs(long topSid, long subSid, String subSidStr, long uid, int microType, List<Long> times, List<Long> uids, long operatorUid, boolean forbidden) {
        super(topSid, subSid, subSidStr, uid, microType, times, uids);
        this.operatorUid = operatorUid;
        // True means the mic is now forbidden; false means it is allowed again.
        this.forbidden = forbidden;
    }

    public long getOperatorUid() {
        return operatorUid;
    }

    public boolean isForbidden() {
        return forbidden;
    }
}
