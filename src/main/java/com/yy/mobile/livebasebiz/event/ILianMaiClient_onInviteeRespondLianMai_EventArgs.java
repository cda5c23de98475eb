package com.yy.mobile.livebasebiz.event;

/**
 * The invitee's answer to the inviter's lian-mai invitation in the channel topSid/subSid: the
 * result code and the reason given.
 */
public final class ILianMaiClient_onInviteeRespondLianMai_EventArgs {
    private final long inviter;
    private final long invitee;
    private final long topSid;
    private final long subSid;
    private final int result;
    private final String reason;

    public ILianMaiClient_onInviteeRespondLianMai_EventArgs(long inviter, long invitee, long topSid, long subSid,
                                                           int result, String reason) {
        this.inviter = inviter;
        this.invitee = invitee;
        this.topSid = topSid;
        this.subSid = subSid;
        this.result = result;
        this.reason = reason;
    }

    public long getInviter() {
        return inviter;
    }

    public long getInvitee() {
        return invitee;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public int getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }
}
