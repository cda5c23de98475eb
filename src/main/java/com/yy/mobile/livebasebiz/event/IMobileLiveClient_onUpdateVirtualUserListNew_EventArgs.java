package com.yy.mobile.livebasebiz.event;

import java.util.List;

/**
 * Virtual audience added to the live: the new uids, how many joined and the new total.
 */
public final class IMobileLiveClient_onUpdateVirtualUserListNew_EventArgs {
    public final List<Long> users;
    public final long increaseCount;
    public final long totalCount;

    public IMobileLiveClient_onUpdateVirtualUserListNew_EventArgs(List<Long> users, long increaseCount, long totalCount) {
        this.users = users;
        this.increaseCount = increaseCount;
        this.totalCount = totalCount;
    }

    public List<Long> getUsers() {
        return users;
    }

    public long getIncreaseCount() {
        return increaseCount;
    }

    public long getTotalCount() {
        return totalCount;
    }
}
