/*
 * Holds one mic-link request's fields, which can only be filled through the nested builder because
 * the constructor is private. The six-argument builder copies both parties and their channels and
 * points the link channel (topCid/subCid) at the invitee's. The five-argument builder reuses it
 * with one channel for both sides, then overwrites uid so the requester can differ from the
 * inviter. Connect id, refuse, cancel and end type stay writable after build, so a reply or close
 * can reuse an info built earlier.
 */
package com.yy.mobile.plugin.livebasebiz.lianmai.interaction.entity;

import com.garvato.core.ent.EntRetryPolicy;

/**
 * One in-channel mic-link (lian mai) request: who invites whom, the inviter's and invitee's
 * channels, and what the reply / cancel / close carries (connect id, refuse, cancel and end type,
 * error code). Built with {@link LianMaiReqBuilder}; LianMaiRequestHelper turns it into the
 * interconnect request.
 */
public class LianMaiReqInfo {
    /**
     * The requester, equal to inviterUid unless the five-argument builder replaces it;
     * LianMaiRequestHelper sends it as closeUid.
     */
    private long uid;
    private long inviterUid;
    private long inviteeUid;
    private long inviterSid;
    private long inviterSsid;
    private long inviteeSid;
    private long inviteeSsid;
    private long topCid;
    private long subCid;
    /**
     * Empty by default, but a setter can still store null, which the helper's nonNull turns back
     * into an empty string.
     */
    private String connectId = "";
    /**
     * buildReply adds it as a JSON errCode extend only on a refusal and only when the code is
     * non-empty.
     */
    private String errCode = "";
    private int refuseType;
    private int cancelType;
    private int endType;
    private EntRetryPolicy retryPolicy;

    private LianMaiReqInfo() {
    }

    public long getUid() { return uid; }
    public long getInviterUid() { return inviterUid; }
    public long getInviteeUid() { return inviteeUid; }
    public long getInviterSid() { return inviterSid; }
    public long getInviterSsid() { return inviterSsid; }
    public long getInviteeSid() { return inviteeSid; }
    public long getInviteeSsid() { return inviteeSsid; }
    /** The channel the link happens in (defaults to the invitee's channel). */
    public long getTopCid() { return topCid; }
    public long getSubCid() { return subCid; }
    public String getConnectId() { return connectId; }
    public String getErrCode() { return errCode; }
    public int getRefuseType() { return refuseType; }
    public int getCancelType() { return cancelType; }
    public int getEndType() { return endType; }
    public EntRetryPolicy getRetryPolicy() { return retryPolicy; }

    public void setConnectId(String connectId) { this.connectId = connectId; }
    public void setRefuseType(int refuseType) { this.refuseType = refuseType; }
    public void setCancelType(int cancelType) { this.cancelType = cancelType; }
    public void setEndType(int endType) { this.endType = endType; }

    @Override
    public String toString() {
        return "LianMaiReqInfo{uid=" + uid + ", inviterUid=" + inviterUid + ", inviteeUid=" + inviteeUid
                + ", inviter=" + inviterSid + "/" + inviterSsid + ", invitee=" + inviteeSid + "/" + inviteeSsid
                + ", cid=" + topCid + "/" + subCid + ", connectId=" + connectId + ", errCode=" + errCode
                + ", refuseType=" + refuseType + ", cancelType=" + cancelType + ", endType=" + endType + "}";
    }

    /**
     * build() returns the same instance on every call, so builder setters called afterwards still
     * change an info already handed out.
     */
    public static class LianMaiReqBuilder {
        private final LianMaiReqInfo info = new LianMaiReqInfo();

        /** Inviter and invitee with their channels (top and sub channel ids). */
        public LianMaiReqBuilder(long inviterUid, long inviteeUid, long inviterSid, long inviterSsid,
                                 long inviteeSid, long inviteeSsid) {
            info.uid = inviterUid;
            info.inviterUid = inviterUid;
            info.inviteeUid = inviteeUid;
            info.inviterSid = inviterSid;
            info.inviterSsid = inviterSsid;
            info.inviteeSid = inviteeSid;
            info.inviteeSsid = inviteeSsid;
            // Example: new LianMaiReqBuilder(1, 2, 10, 11, 20, 21) gives topCid 20 and subCid 21
            // until setTopCid or setSubCid replaces them.
            info.topCid = inviteeSid;
            info.subCid = inviteeSsid;
        }

        /** A request by uid about the link inviterUid -> inviteeUid, both in channel sid/ssid. */
        public LianMaiReqBuilder(long uid, long inviterUid, long inviteeUid, long sid, long ssid) {
            // Example: (uid 5, inviter 1, invitee 2, sid 10, ssid 11) gives inviter and invitee
            // channels 10/11, cid 10/11, and uid first 1, then 5.
            this(inviterUid, inviteeUid, sid, ssid, sid, ssid);
            // This must follow this(...), which has just set uid to inviterUid.
            info.uid = uid;
        }

        public LianMaiReqBuilder setTopCid(long topCid) { info.topCid = topCid; return this; }
        public LianMaiReqBuilder setSubCid(long subCid) { info.subCid = subCid; return this; }
        public LianMaiReqBuilder setErrCode(String errCode) { info.errCode = errCode; return this; }
        public LianMaiReqBuilder setConnectId(String connectId) { info.connectId = connectId; return this; }
        public LianMaiReqBuilder setRetryPolicy(EntRetryPolicy retryPolicy) { info.retryPolicy = retryPolicy; return this; }

        public LianMaiReqInfo build() { return info; }
    }
}
