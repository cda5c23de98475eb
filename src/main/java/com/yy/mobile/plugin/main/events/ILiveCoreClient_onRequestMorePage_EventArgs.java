/*
 * Event payload with final fields describing one page of line data for a named page, together with
 * the page index and page size.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.live.livedata.LineData;

import java.util.ArrayList;
import java.util.List;

public final class ILiveCoreClient_onRequestMorePage_EventArgs {
    public final List<LineData> lineList;
    public final int pageIndex;
    public final String pageName;
    public final int pageSize;

    /**
     * The order is list, index, name, size; index and size are both ints, so a call with those two
     * swapped compiles silently.
     */
    public ILiveCoreClient_onRequestMorePage_EventArgs(List<LineData> lineList, int pageIndex, String pageName, int pageSize) {
        this.lineList = lineList;
        this.pageIndex = pageIndex;
        this.pageName = pageName;
        this.pageSize = pageSize;
    }

    public List<LineData> getLineList() {
        // A null list is replaced by a new empty ArrayList on every call, so callers can iterate
        // without a null check; items added to that empty list are lost, because the field stays
        // null.
        return lineList == null ? new ArrayList<>() : lineList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPageName() {
        return pageName;
    }
}
