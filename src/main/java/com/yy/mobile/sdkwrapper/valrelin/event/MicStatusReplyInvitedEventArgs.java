/*
 * Carries a reply to a mic invitation: the replying uid and whether it was accepted, on top of the
 * shared mic-status fields set by the superclass constructor.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

public class MicStatusReplyInvitedEventArgs extends MicStatusChangeEventArgs {

    public final long replyUid;

    public final boolean accepted;

    public MicStatusReplyInvitedEventArgs(long topSid, long subSid, String originChannel, long uid, int operType, List<Long> queueUids, List<Long> bottomQueueUids, long replyUid, boolean accepted) {
        super(topSid, subSid, originChannel, uid, operType, queueUids, bottomQueueUids);
        this.replyUid = replyUid;
        this.accepted = accepted;
    }

    public long getReplyUid() {
        return replyUid;
    }

    public boolean isAccepted() {
        return accepted;
    }

    /**
     * Returns true so that code holding the base type can recognise this reply case by calling
     * isReplyInvited.
     */
    @Override
    public boolean isReplyInvited() {
        return true;
    }
}
