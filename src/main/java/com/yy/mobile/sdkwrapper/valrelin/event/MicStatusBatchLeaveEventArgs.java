/*
 * Mic status change for several users leaving the mic at once. The uids that left are copied into
 * this event's own list.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量下麦；
 */
public class MicStatusBatchLeaveEventArgs extends MicStatusChangeEventArgs {

    public final List<Long> leftUids = new ArrayList<Long>();

    public MicStatusBatchLeaveEventArgs(long topSid, long subSid, String subSidStr, long uid, int microType, List<Long> times, List<Long> uids, List<Long> leftUids) {
        super(topSid, subSid, subSidStr, uid, microType, times, uids);
        // Null gives an empty leftUids. Otherwise the elements are copied, so the caller's list
        // can change afterwards without effect.
        if (leftUids != null) {
            this.leftUids.addAll(leftUids);
        }
    }

    public List<Long> getLeftUids() {
        return leftUids;
    }

    @Override
    public boolean isBroadcast() {
        return true;
    }
}
