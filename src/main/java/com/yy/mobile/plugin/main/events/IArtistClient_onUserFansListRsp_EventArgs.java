/*
 * Immutable page of a user's fans list, set once by the constructor. It holds a result code, a
 * uid, a list of Uint32-keyed string maps, a page index and a total count.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.List;
import java.util.Map;

/**
 * 粉丝列表查询回调
 */

public final class IArtistClient_onUserFansListRsp_EventArgs {
    public final int resultCode;
    public final long uid;
    /**
     * Each list element is one map. The list reference is stored as passed, so changes to the
     * caller's list stay visible here.
     */
    public final List<Map<Uint32, String>> fansList;
    public final int pageIndex;
    public final int totalCount;

    public IArtistClient_onUserFansListRsp_EventArgs(int resultCode, long uid, List<Map<Uint32, String>> fansList,
                                                     int pageIndex, int totalCount) {
        this.resultCode = resultCode;
        this.uid = uid;
        this.fansList = fansList;
        this.pageIndex = pageIndex;
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getResultCode() {
        return resultCode;
    }

    public long getUid() {
        return uid;
    }

    public List<Map<Uint32, String>> getFansList() {
        return fansList;
    }
}
