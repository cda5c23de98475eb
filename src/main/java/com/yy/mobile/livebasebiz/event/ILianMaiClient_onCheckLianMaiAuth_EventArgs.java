/*
 * Immutable reply data set once by the constructor; the getters only read the fields back.
 */
package com.yy.mobile.livebasebiz.event;

/**
 * The server's answer to a lian-mai permission check for uid in the channel topSid/subSid.
 */
public final class ILianMaiClient_onCheckLianMaiAuth_EventArgs {
    private final long result;
    private final long uid;
    private final long topSid;
    private final long subSid;

    /**
     * All four values are long, so the compiler cannot catch result, uid, topSid and subSid passed
     * in the wrong order.
     */
    public ILianMaiClient_onCheckLianMaiAuth_EventArgs(long result, long uid, long topSid, long subSid) {
        this.result = result;
        this.uid = uid;
        this.topSid = topSid;
        this.subSid = subSid;
    }

    public long getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }
}
