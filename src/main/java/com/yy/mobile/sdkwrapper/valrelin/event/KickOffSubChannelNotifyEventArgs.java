/*
 * Notifies that a user was kicked out of a sub-channel. It carries the base channel info, its own
 * top, sub and channel ids, the acting uid, and a reason code and text. The kicked user is set
 * separately after construction.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

public class KickOffSubChannelNotifyEventArgs extends BaseChannelInfo {

    public final long subSid;
    public final long topSid;
    public final long sid;
    public final long uid;
    // The kicked user; 0 unless set.
    public long beKicked;
    public final int reasonCode;
    public final String reason;

    /**
     * The first topSid and subSid feed the base info. The separate subSid1 and topSid1 fill the
     * fields returned by getSubSid and getTopSid.
     */
    public KickOffSubChannelNotifyEventArgs(long topSid, long subSid, String subSidStr, long subSid1, long topSid1, long sid, long uid, int reasonCode, String reason) {
        super(topSid, subSid, subSidStr);
        this.subSid = subSid1;
        this.topSid = topSid1;
        this.sid = sid;
        this.uid = uid;
        this.reasonCode = reasonCode;
        this.reason = reason;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getSid() {
        return sid;
    }

    public String getReason() {
        return reason;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public long getUid() {
        return uid;
    }

    public long getTopSid() {
        return topSid;
    }

    /**
     * Returns 0 when nothing has assigned beKicked.
     */
    public long getBeKicked() {
        return beKicked;
    }
}
