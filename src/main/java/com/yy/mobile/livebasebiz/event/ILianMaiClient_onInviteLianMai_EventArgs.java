/*
 * Immutable invitation event: the constructor copies in the inviter and invitee uids and the
 * channel ids, and the getters return them unchanged.
 */
package com.yy.mobile.livebasebiz.event;

/**
 * The inviter invited the invitee to lian-mai in the channel topCid/subCid.
 */
public final class ILianMaiClient_onInviteLianMai_EventArgs {
    private final long inviter;
    private final long invitee;
    private final long topCid;
    private final long subCid;

    /**
     * The four longs take the same order as the cancel event's constructor; keep them aligned, as
     * the compiler cannot tell them apart.
     */
    public ILianMaiClient_onInviteLianMai_EventArgs(long inviter, long invitee, long topCid, long subCid) {
        this.inviter = inviter;
        this.invitee = invitee;
        this.topCid = topCid;
        this.subCid = subCid;
    }

    public long getInviter() {
        return inviter;
    }

    public long getInvitee() {
        return invitee;
    }

    public long getTopCid() {
        return topCid;
    }

    public long getSubCid() {
        return subCid;
    }
}
