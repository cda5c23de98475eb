/*
 * Immutable pair of a uid and a map from anchor id to a booked flag; the map reference is stored
 * as passed, not copied.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public final class IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs {
    public final long uid;
    public final Map<Long, Boolean> bookStatusMap;

    public IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs(long uid, Map<Long, Boolean> bookStatusMap) {
        this.uid = uid;
        this.bookStatusMap = bookStatusMap;
    }

    public long getUid() {
        return uid;
    }

    public Map<Long, Boolean> getBookStatusMap() {
        return bookStatusMap;
    }
}
