package com.yy.mobile.livebasebiz.event;

/**
 * Posted when the cross-channel lian-mai invitation arrives from another channel's anchor: that anchor's uid
 * and channel (top / sub channel id).
 */
public final class ITransChannelLianMaiClient_onReceiveTransLianMaiReqPush_EventArgs {
    public final long uid;
    public final long topCid;
    public final long subCid;

    public ITransChannelLianMaiClient_onReceiveTransLianMaiReqPush_EventArgs(long uid, long topCid, long subCid) {
        this.uid = uid;
        this.topCid = topCid;
        this.subCid = subCid;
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
}
