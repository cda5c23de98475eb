package com.yy.mobile.livebasebiz.event;

/**
 * Posted when the invited anchor of another channel refuses the cross-channel lian mai: that
 * anchor's uid and channel, and the refusal reason it sent.
 */
public final class ITransChannelLianMaiClient_onReceiveTransLianMaiRefusePush_EventArgs {
    public final long uid;
    public final long topCid;
    public final long subCid;
    public final String reason;

    public ITransChannelLianMaiClient_onReceiveTransLianMaiRefusePush_EventArgs(long uid, long topCid, long subCid, String reason) {
        this.uid = uid;
        this.topCid = topCid;
        this.subCid = subCid;
        this.reason = reason;
    }

    public long getUid() {
        return uid;
    }

    public long getTopCid() {
        return topCid;
    }

    public long getSubCid() {
        return subCid;
    }

    public String getReason() {
        return reason;
    }
}
