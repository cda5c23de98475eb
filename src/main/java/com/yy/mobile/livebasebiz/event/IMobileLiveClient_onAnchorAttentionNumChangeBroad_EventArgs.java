/*
 * Immutable broadcast data; the fields are public final and the getters return the same values.
 */
package com.yy.mobile.livebasebiz.event;

/**
 * Broadcast of a living anchor's new follower count.
 */
public final class IMobileLiveClient_onAnchorAttentionNumChangeBroad_EventArgs {
    public final long anchorUid;
    public final int attentionCount;

    /**
     * Arguments are stored as given with no range check, so a negative or zero count passes
     * through unchanged.
     */
    public IMobileLiveClient_onAnchorAttentionNumChangeBroad_EventArgs(long anchorUid, int attentionCount) {
        this.anchorUid = anchorUid;
        this.attentionCount = attentionCount;
    }

    public long getAnchorUid() {
        return anchorUid;
    }

    public int getAttentionCount() {
        return attentionCount;
    }
}
