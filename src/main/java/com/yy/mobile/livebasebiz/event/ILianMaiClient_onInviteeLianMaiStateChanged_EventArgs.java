/*
 * Immutable state-change event; the constructor fixes state, uid and channel ids, and the getters
 * read them back.
 */
package com.yy.mobile.livebasebiz.event;

/**
 * The lian-mai state of the invited uid changed in the channel topSid/subSid.
 */
public final class ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs {
    /**
     * This class defines no constants for state, so its values come only from the code that builds
     * the event.
     */
    private final int state;
    private final long uid;
    private final long topSid;
    private final long subSid;

    public ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs(int state, long uid, long topSid, long subSid) {
        this.state = state;
        this.uid = uid;
        this.topSid = topSid;
        this.subSid = subSid;
    }

    public int getState() {
        return state;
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
