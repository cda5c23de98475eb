/*
 * Immutable answer event: the constructor stores all six values, and each getter returns one field
 * unchanged.
 */
package com.yy.mobile.livebasebiz.event;

/**
 * The invitee's answer to the inviter's lian-mai invitation in the channel topCid/subCid: the
 * answer type and its error code.
 */
public final class ILianMaiClient_onInviteeRespondLianMai_EventArgs {
    private final long inviter;
    private final long invitee;
    private final long topCid;
    private final long subCid;
    /**
     * This class defines no constants for type, so its values come only from the code that builds
     * the event.
     */
    private final int type;
    /**
     * errCode is a String rather than a number, and the constructor stores it as given with no
     * null check, so readers must allow for null.
     */
    private final String errCode;

    /**
     * The four longs come first in the order inviter, invitee, topCid, subCid, then type and
     * errCode; swapped longs would still compile.
     */
    public ILianMaiClient_onInviteeRespondLianMai_EventArgs(long inviter, long invitee, long topCid, long subCid,
                                                           int type, String errCode) {
        this.inviter = inviter;
        this.invitee = invitee;
        this.topCid = topCid;
        this.subCid = subCid;
        this.type = type;
        this.errCode = errCode;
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

    public int getType() {
        return type;
    }

    public String getErrCode() {
        return errCode;
    }
}
