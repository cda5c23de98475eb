/*
 * Immutable pair of a uid and the count of friends it follows, fixed in the constructor with the
 * uid first.
 */
package com.yy.mobile.plugin.main.events;

public final class IAttentionFriendClient_onQueryAttentionFriendNumResult_EventArgs {
    public final long uid;
    public final long friendCount;

    public IAttentionFriendClient_onQueryAttentionFriendNumResult_EventArgs(long uid, long friendCount) {
        this.uid = uid;
        this.friendCount = friendCount;
    }

    public long getFriendCount() {
        return friendCount;
    }

    public long getUid() {
        return uid;
    }
}
