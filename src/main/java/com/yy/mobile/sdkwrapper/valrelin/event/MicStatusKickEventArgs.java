/*
 * Mic status change for kicking one user off the mic. It records both the operator and the target,
 * so a handler can compare targetUid with the current user.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

/**
 * 踢出单人下麦；自己被踢，还是别人被踢，通过targetUid判断；
 */
public class MicStatusKickEventArgs extends MicStatusChangeEventArgs {

    /**
     * 操作者uid
     */
    public final long operatorUid;
    /**
     * 被踢者的uid
     */
    public final long targetUid;

    public MicStatusKickEventArgs(long topSid, long subSid, String subSidStr, long uid, int microType, List<Long> times, List<Long> uids, long operatorUid, long targetUid) {
        super(topSid, subSid, subSidStr, uid, microType, times, uids);
        this.operatorUid = operatorUid;
        this.targetUid = targetUid;
    }

    public long getOperatorUid() {
        return operatorUid;
    }

    public long getTargetUid() {
        return targetUid;
    }

    /**
     * Always reports the kick as a broadcast.
     */
    @Override
    public boolean isBroadcast() {
        return true;
    }
}
