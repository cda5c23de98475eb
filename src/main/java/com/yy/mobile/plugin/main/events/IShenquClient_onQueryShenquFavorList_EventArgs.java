/*
 * Reports a page of ShenquDetailMarshall results together with a result code and a hasMore flag,
 * all final and set in one constructor call.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.shenqu.ShenquDetailMarshall;

import java.util.List;

/**
 * IShenquClient.java interface onQueryShenquFavorList() method's arguments
 */
public final class IShenquClient_onQueryShenquFavorList_EventArgs {

    public final int resultCode;
    public final boolean hasMore;
    public final List<ShenquDetailMarshall> shenquDetails;

    /**
     * Nothing ties hasMore to the list's size, so an empty or null list may still arrive with
     * hasMore set to true.
     */
    public IShenquClient_onQueryShenquFavorList_EventArgs(int resultCode, List<ShenquDetailMarshall> shenquDetails, boolean hasMore) {
        this.resultCode = resultCode;
        this.shenquDetails = shenquDetails;
        this.hasMore = hasMore;
    }

    public boolean getHasMore() {
        return this.hasMore;
    }

    public List<ShenquDetailMarshall> getShenquDetails() {
        return this.shenquDetails;
    }

    public int getResultCode() {
        return this.resultCode;
    }

}
