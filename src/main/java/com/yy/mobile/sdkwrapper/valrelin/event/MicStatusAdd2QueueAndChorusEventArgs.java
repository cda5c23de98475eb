/*
 * Extends the shared mic status change data with a queue id, a queue position and a chorus partner
 * id for a successful join to the mic queue.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

/**
 * 添加上麦队列成功；
 *
 */
public class MicStatusAdd2QueueAndChorusEventArgs extends MicStatusChangeEventArgs {

    /**
     * Defaults of 0 are always replaced by the constructor arguments.
     */
    public long queueId = 0;
    public int queuePosition = 0;

    /**
     * 是否跟谁合唱，如果>0就需要跟随合唱歌曲；
     */
    public long chorusId;

    /**
     * Passes the common mic fields to the superclass, then stores the queue and chorus values. A
     * chorusId above 0 means the user should follow that chorus.
     */
    public MicStatusAdd2QueueAndChorusEventArgs(long topSid, long subSid, String subSidStr, long uid, int microType, List<Long> times, List<Long> uids, long queueId, long chorusId, int queuePosition) {
        super(topSid, subSid, subSidStr, uid, microType, times, uids);
        this.chorusId = chorusId;
        this.queueId = queueId;
        this.queuePosition = queuePosition;
    }

    public long getQueueId() {
        return queueId;
    }

    public int getQueuePosition() {
        return queuePosition;
    }

    public long getChorusId() {
        return chorusId;
    }
}
