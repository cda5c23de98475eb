/*
 * Immutable page of a followed-friends query: the owner uid, the friend list for the page, a page
 * index, a total count and a more-pages flag. The constructor stores each argument unchanged, and
 * the getters return them.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.subscribe.AttentionFriendInfo;

import java.util.List;

public final class IAttentionFriendClient_onQueryAttentionFriendListInfoResult_EventArgs {
    public final long uid;
    /**
     * The caller's list reference is kept without a copy, so later edits to the source list appear
     * here.
     */
    public final List<AttentionFriendInfo> friendList;
    public final int pageIndex;
    public final int totalCount;
    public final boolean hasMore;

    /**
     * Arguments run uid, list, page index, total count, hasMore; the two ints can be swapped
     * without a compile error.
     */
    public IAttentionFriendClient_onQueryAttentionFriendListInfoResult_EventArgs(long uid,
                                                                                 List<AttentionFriendInfo> friendList,
                                                                                 int pageIndex,
                                                                                 int totalCount,
                                                                                 boolean hasMore) {

        this.uid = uid;
        this.friendList = friendList;
        this.pageIndex = pageIndex;
        this.totalCount = totalCount;
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<AttentionFriendInfo> getFriendList() {
        return friendList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public long getUid() {
        return uid;
    }
}
