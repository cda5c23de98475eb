/*
 * Event payload with final fields describing one page of line data for a named label, together
 * with the page index and page size. The list reference is kept as passed, so getLineList can
 * return null, and later changes to that list show through.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.live.livedata.LineData;

import java.util.List;

public final class ILiveCoreClient_onRequestLabelPage_EventArgs {
    public final List<LineData> lineList;
    public final int pageIndex;
    public final String labelName;
    public final int pageSize;

    /**
     * The order is list, index, label name, size; index and size are both ints, so a call with
     * those two swapped compiles silently.
     */
    public ILiveCoreClient_onRequestLabelPage_EventArgs(List<LineData> lineList, int pageIndex, String labelName, int pageSize) {
        this.lineList = lineList;
        this.pageIndex = pageIndex;
        this.labelName = labelName;
        this.pageSize = pageSize;
    }

    public List<LineData> getLineList() {
        return lineList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getLabelName() {
        return labelName;
    }
}
