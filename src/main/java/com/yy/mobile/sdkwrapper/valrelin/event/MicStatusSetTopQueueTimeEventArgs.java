/*
 * Carries a mic-status change that sets a queue time, adding the current user's queue timestamp
 * and queue position to the shared fields filled by the superclass constructor.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

public class MicStatusSetTopQueueTimeEventArgs extends MicStatusChangeEventArgs {

    /**
     * Both fields start at 0 but the only constructor overwrites them. They stay mutable, unlike
     * the final fields of the sibling event classes.
     */
    public long queueTime = 0;//当前用户麦序时间戳
    public int queueIndex = 0;//当前用户麦序位置

    public MicStatusSetTopQueueTimeEventArgs(long topSid, long subSid, String originChannel, long uid, int operType, List<Long> queueUids, List<Long> bottomQueueUids, long queueTime, int queueIndex) {
        super(topSid, subSid, originChannel, uid, operType, queueUids, bottomQueueUids);
        this.queueTime = queueTime;
        this.queueIndex = queueIndex;
    }

    public long getQueueTime() {
        return queueTime;
    }

    public int getQueueIndex() {
        return queueIndex;
    }
}
