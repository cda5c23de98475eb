/*
 * Mic status change for several users joining the mic at once. The added uids are copied into this
 * event's own list.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量进入麦；
 */
public class MicStatusBatchAddEventArgs extends MicStatusChangeEventArgs {

    public final List<Long> addedUids = new ArrayList<Long>();

    public MicStatusBatchAddEventArgs(long topSid, long subSid, String subSidStr, long uid, int microType, List<Long> times, List<Long> uids, List<Long> addedUids) {
        super(topSid, subSid, subSidStr, uid, microType, times, uids);
        // A null list leaves addedUids empty, and a non-null list is copied, so later caller edits
        // do not affect the event.
        if (addedUids != null) {
            this.addedUids.addAll(addedUids);
        }
    }

    public List<Long> getAddedUids() {
        return addedUids;
    }

    @Override
    public boolean isBroadcast() {
        return true;
    }
}
