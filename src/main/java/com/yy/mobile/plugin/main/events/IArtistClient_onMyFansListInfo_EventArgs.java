/*
 * Immutable page of a fans-list query result, set once in the constructor and read by getters. It
 * holds a result code, a uid, a total fan count, string-keyed fan info and a more-pages flag.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

/**
 * 粉丝列表查询回调
 */

public final class IArtistClient_onMyFansListInfo_EventArgs {
    public final int resultCode;
    public final long uid;
    public final long totalFans;
    public final Map<String, String> fansInfo;
    /**
     * This is an int, not a boolean, and this class does not interpret its values, so callers
     * decide which value means more pages.
     */
    public final int hasMore;

    public IArtistClient_onMyFansListInfo_EventArgs(int resultCode, long uid, long totalFans,
                                                    Map<String, String> fansInfo, int hasMore) {
        this.resultCode = resultCode;
        this.uid = uid;
        this.totalFans = totalFans;
        this.fansInfo = fansInfo;
        this.hasMore = hasMore;
    }

    public long getTotalFans() {
        return totalFans;
    }

    public int getHasMore() {
        return hasMore;
    }

    public Map<String, String> getFansInfo() {
        return fansInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public long getUid() {
        return uid;
    }
}
