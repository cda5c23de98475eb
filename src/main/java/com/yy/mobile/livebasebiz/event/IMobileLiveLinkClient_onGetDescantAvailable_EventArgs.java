/*
 * Immutable availability reply: the constructor stores the uid, the two channel ids tid and sid,
 * and the flag, and the getters return them.
 */
package com.yy.mobile.livebasebiz.event;

/**
 * Whether descant (backing vocal) is available for the user in the channel.
 */
public final class IMobileLiveLinkClient_onGetDescantAvailable_EventArgs {
    public final long uid;
    public final long tid;
    public final long sid;
    public final boolean available;

    /**
     * Three longs precede the flag, in the order uid, tid, sid; the compiler cannot catch them
     * swapped.
     */
    public IMobileLiveLinkClient_onGetDescantAvailable_EventArgs(long uid, long tid, long sid, boolean available) {
        this.uid = uid;
        this.tid = tid;
        this.sid = sid;
        this.available = available;
    }

    public long getUid() {
        return uid;
    }

    public long getTid() {
        return tid;
    }

    public long getSid() {
        return sid;
    }

    public boolean isAvailable() {
        return available;
    }
}
