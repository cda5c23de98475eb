/*
 * Reports one user's subscribe list as the user id, a list of SubscribeInfo and a hasMore flag,
 * all final.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.subscribe.SubscribeInfo;

import java.util.List;

/**
 * ISubscribeClient.java interface onGetSubscribeList() method's arguments
 */
public final class ISubscribeClient_onGetSubscribeList_EventArgs {

    public final boolean hasMore;
    public final List<SubscribeInfo> subscribeList;
    public final long userId;

    /**
     * The list is stored without copying, and hasMore is not derived from it, so a short or empty
     * list can still report more pages.
     */
    public ISubscribeClient_onGetSubscribeList_EventArgs(long userId, List<SubscribeInfo> subscribeList, boolean hasMore) {
        this.userId = userId;
        this.subscribeList = subscribeList;
        this.hasMore = hasMore;
    }

    public List<SubscribeInfo> getSubscribeList() {
        return this.subscribeList;
    }

    public long getUserId() {
        return this.userId;
    }

    public boolean getHasMore() {
        return this.hasMore;
    }

}
