/*
 * Event payload with final fields for one page of a subscription list query: the total count, page
 * index, page size, a status int, that page's subscriptions and a long timestamp. The list is held
 * by reference.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.ui.basicfunction.livenotice.model.SubscriptionInfo;

import java.util.List;

public final class ILivePushClient_onQueryLivePushList_EventArgs {
    public final int totalCount;
    public final int pageIndex;
    public final int pageSize;
    public final int status;
    public final List<SubscriptionInfo> subscriptions;
    public final long timestamp;

    /**
     * The four ints come first, in the order total, index, size, status; because they share a
     * type, a misordered call compiles and mislabels the values. Nothing ties the list length to
     * pageSize or totalCount.
     */
    public ILivePushClient_onQueryLivePushList_EventArgs(int totalCount, int pageIndex, int pageSize, int status, List<SubscriptionInfo> subscriptions, long timestamp) {
        this.totalCount = totalCount;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.status = status;
        this.subscriptions = subscriptions;
        this.timestamp = timestamp;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<SubscriptionInfo> getSubscriptions() {
        return subscriptions;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
