/*
 * Immutable pair of a uid and a living count for booked anchors, set in the constructor with the
 * uid first.
 */
package com.yy.mobile.plugin.main.events;

public final class IAttentionFriendClient_onQueryBookAnchorLivingNumResult_EventArgs {
    public final long uid;
    public final long livingCount;

    public IAttentionFriendClient_onQueryBookAnchorLivingNumResult_EventArgs(long uid, long livingCount) {
        this.uid = uid;
        this.livingCount = livingCount;
    }

    public long getLivingCount() {
        return livingCount;
    }

    public long getUid() {
        return uid;
    }
}
