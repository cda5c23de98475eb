package com.yy.mobile.livebasebiz.event;

/**
 * The server's answer to a lian-mai operation of the given type between inviter and invitee in
 * the channel topCid/subCid.
 */
public final class ILianMaiClient_onServerRespond_EventArgs {
    private final int type;
    private final long inviter;
    private final long invitee;
    private final long topCid;
    private final long subCid;
    /** The link auth token, carried only by a successful accept. */
    public String liveAuthToken;

    public ILianMaiClient_onServerRespond_EventArgs(int type, long inviter, long invitee, long topCid, long subCid) {
        this.type = type;
        this.inviter = inviter;
        this.invitee = invitee;
        this.topCid = topCid;
        this.subCid = subCid;
    }

    public int getType() {
        return type;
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
