/*
 * Carries a mic-status timeout. The shared fields go to the superclass constructor, and the uid
 * that timed out is kept in timeoutUid.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

public class MicStatusTimeoutEventArgs extends MicStatusChangeEventArgs {

    public final long timeoutUid;

    public MicStatusTimeoutEventArgs(long topSid, long subSid, String originChannel, long uid, int operType, List<Long> queueUids, List<Long> bottomQueueUids, long timeoutUid) {
        super(topSid, subSid, originChannel, uid, operType, queueUids, bottomQueueUids);
        this.timeoutUid = timeoutUid;

    }

    public long getTimeoutUid() {
        return timeoutUid;
    }
}
