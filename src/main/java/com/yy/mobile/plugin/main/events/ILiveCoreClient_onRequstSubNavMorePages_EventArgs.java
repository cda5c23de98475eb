/*
 * Event payload with final fields describing one page of line data for a navigation name, together
 * with the page index and page size.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.live.livedata.LineData;

import java.util.ArrayList;
import java.util.List;

public final class ILiveCoreClient_onRequstSubNavMorePages_EventArgs {
    public final List<LineData> lineList;
    public final int pageIndex;
    public final String navName;
    public final int pageSize;

    /**
     * The order is list, index, name, size, unlike the home-page variant, which puts the name
     * second; index and size are both ints.
     */
    public ILiveCoreClient_onRequstSubNavMorePages_EventArgs(List<LineData> lineList, int pageIndex, String navName, int pageSize) {
        this.lineList = lineList;
        this.pageIndex = pageIndex;
        this.navName = navName;
        this.pageSize = pageSize;
    }

    public List<LineData> getLineList() {
        // A null list becomes a new empty ArrayList on every call, so iteration needs no null
        // check, but additions to that list never reach the field.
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
