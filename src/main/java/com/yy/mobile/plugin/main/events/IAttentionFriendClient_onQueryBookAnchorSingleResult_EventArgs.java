/*
 * An immutable event holding the ids of a user and an anchor and the query's integer result, all
 * public final fields set once by the constructor.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IAttentionFriendClient.java interface onQueryBookAnchorSingleResult() method's arguments
 */
public final class IAttentionFriendClient_onQueryBookAnchorSingleResult_EventArgs {

    public final long uid;
    public final long anchorId;
    public final int result;

    public IAttentionFriendClient_onQueryBookAnchorSingleResult_EventArgs(long uid, long anchorId, int result) {
        this.uid = uid;
        this.anchorId = anchorId;
        this.result = result;
    }
}
