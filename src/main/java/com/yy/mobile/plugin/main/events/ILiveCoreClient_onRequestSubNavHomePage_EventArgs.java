/*
 * Event payload with final fields describing one page of line data for a navigation name, together
 * with the page index and page size.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.live.livedata.LineData;

import java.util.ArrayList;
import java.util.List;

public final class ILiveCoreClient_onRequestSubNavHomePage_EventArgs {
    public final List<LineData> lineList;
    public final String navName;
    public final int pageIndex;
    public final int pageSize;

    /**
     * Unlike the other page payloads here, the name comes second, before index and size; index and
     * size are both ints, so a swapped call still compiles.
     */
    public ILiveCoreClient_onRequestSubNavHomePage_EventArgs(List<LineData> lineList, String navName, int pageIndex, int pageSize) {
        this.lineList = lineList;
        this.navName = navName;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public List<LineData> getLineList() {
        // A null list becomes a new empty ArrayList on every call, so callers can iterate without
        // a null check, but additions to it never reach the field.
        return lineList == null ? new ArrayList<>() : lineList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getNavName() {
        return navName;
    }
}
