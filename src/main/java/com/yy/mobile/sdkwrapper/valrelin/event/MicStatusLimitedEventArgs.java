/*
 * Mic status change noting the uid that was already on a mic slot when the slot was locked.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

/**
 * 封麦时玩家已经在封的麦位上；
 */
public class MicStatusLimitedEventArgs extends MicStatusChangeEventArgs {

    public final long limitedUid;

    public MicStatusLimitedEventArgs(long topSid, long subSid, String subSidStr, long uid, int microType, List<Long> times, List<Long> uids, long limitedUid) {
        super(topSid, subSid, subSidStr, uid, microType, times, uids);
        this.limitedUid = limitedUid;

    }

    public long getLimitedUid() {
        return limitedUid;
    }
}
