/*
 * Immutable event data: the constructor stores the two users and the channel ids, and each getter
 * only returns its field.
 */
package com.yy.mobile.livebasebiz.event;

/**
 * The lian-mai between inviter and invitee in the channel topCid/subCid was cancelled.
 */
public final class ILianMaiClient_onCancelLianMai_EventArgs {
    private final long inviter;
    private final long invitee;
    private final long topCid;
    private final long subCid;

    /**
     * The order is inviter, invitee, topCid, subCid; since all four are long, swapping the two
     * uids or the two channel ids still compiles.
     */
    public ILianMaiClient_onCancelLianMai_EventArgs(long inviter, long invitee, long topCid, long subCid) {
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
