/*
 * Carries the response to a cross-channel kick request as a uid and a raw payload byte array.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

/**
 * 跨频道踢人响应.
 * 注意：该 EventArgs 继承于 BaseChannelInfo，包含顶级频道sid(topSid)，子频道id(subSid) 和 originChannel
 */
public class MultiKickOffResEventArgs extends BaseChannelInfo {
    public final long uid;
    public final byte[] payload;

    public MultiKickOffResEventArgs(long topSid, long subSid, String originChannel, long uid, byte[] payload) {
        super(topSid, subSid, originChannel);
        this.uid = uid;
        // The payload array is stored as passed, not copied, so any later change to it by the
        // sender shows through getPayload.
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    public long getUid() {
        return uid;
    }
}
