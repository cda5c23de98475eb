/*
 * Mic status change for kicking everyone off the mic, recording the operator's uid.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

/**
 * 踢出全部下麦，通知就是you been kick；
 */
public class MicStatusKickAllEventArgs extends MicStatusChangeEventArgs {

    /**
     * 操作者uid
     */
    public final long operatorUid;

    public MicStatusKickAllEventArgs(long topSid, long subSid, String subSidStr, long uid, int microType, List<Long> times, List<Long> uids, long operatorUid) {
        super(topSid, subSid, subSidStr, uid, microType, times, uids);
        this.operatorUid = operatorUid;
    }

    public long getOperatorUid() {
        return operatorUid;
    }

    /**
     * Both overrides return true, so this event counts as a broadcast and as forced.
     */
    @Override
    public boolean isBroadcast() {
        return true;
    }

    @Override
    public boolean isForced() {
        return true;
    }
}
