/*
 * Carries a mic-status change in which a user was pulled. It adds the pulled user's uid and a sid
 * to the fields the superclass constructor fills from the first seven arguments.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

public class MicStatusPullPeopleEventArgs extends MicStatusChangeEventArgs {
    public final long pullUid;

    public final long pullSid;

    public MicStatusPullPeopleEventArgs(long topSid, long subSid, String originChannel, long uid, int operType, List<Long> queueUids, List<Long> bottomQueueUids, long pullUid, long pullSid) {
        super(topSid, subSid, originChannel, uid, operType, queueUids, bottomQueueUids);
        this.pullUid = pullUid;
        this.pullSid = pullSid;
    }


    public long getPullUid() {
        return pullUid;
    }

    public long getPullSid() {
        return pullSid;
    }
}
