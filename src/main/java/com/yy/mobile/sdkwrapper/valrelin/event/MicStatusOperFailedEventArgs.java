/*
 * Carries a failed mic-status operation. The shared channel, operator and queue data go to the
 * MicStatusChangeEventArgs constructor, and the result code and sub result code are kept as public
 * final fields with getters.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

public class MicStatusOperFailedEventArgs extends MicStatusChangeEventArgs {
    public final int resCode;

    public final int subResCode;

    public MicStatusOperFailedEventArgs(long topSid, long subSid, String originChannel, long uid, int operType, List<Long> queueUids, List<Long> bottomQueueUids, int resCode, int subResCode) {
        super(topSid, subSid, originChannel, uid, operType, queueUids, bottomQueueUids);
        this.resCode = resCode;
        this.subResCode = subResCode;
    }

    public int getSubResCode() {
        return subResCode;
    }

    public int getResCode() {
        return resCode;
    }
}
