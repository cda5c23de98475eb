package com.yy.mobile.plugin.main.events;

import java.util.List;
import java.util.Map;

/**
 * One page of an anchor's fan intimacy list: result code, total count, the page's entries, page
 * index and page size; stored as given.
 */
public final class IArtistClient_onAnchorFansList_EventArgs {
    public final int result;
    public final long totalCount;
    public final List<Map<String, String>> rangeList;
    public final int pageIndex;
    public final int pageSize;

    public IArtistClient_onAnchorFansList_EventArgs(int result, long totalCount, List<Map<String, String>> rangeList,
            int pageIndex, int pageSize) {
        this.result = result;
        this.totalCount = totalCount;
        this.rangeList = rangeList;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
