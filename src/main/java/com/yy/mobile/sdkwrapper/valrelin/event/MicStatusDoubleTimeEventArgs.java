/*
 * Mic status change carrying a start time, an end time and an integer multiplier on top of the
 * shared mic data, all final and stored as given.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

public class MicStatusDoubleTimeEventArgs extends MicStatusChangeEventArgs {

    public final long startTime;
    public final long endTime;
    public final int multiplier;

    public MicStatusDoubleTimeEventArgs(long topSid, long subSid, String subSidStr, long uid, int microType, List<Long> times, List<Long> uids, long startTime, long endTime, int multiplier) {
        super(topSid, subSid, subSidStr, uid, microType, times, uids);
        this.startTime = startTime;
        this.endTime = endTime;
        this.multiplier = multiplier;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public long getEndTime() {
        return endTime;
    }
}
