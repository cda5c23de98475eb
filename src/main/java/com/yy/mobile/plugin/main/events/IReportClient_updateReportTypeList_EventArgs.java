/*
 * Holds a LinkedHashMap from integer keys to strings in a final field; because the field keeps
 * that concrete type, iterating the map follows the order in which entries were inserted.
 */
package com.yy.mobile.plugin.main.events;

import java.util.LinkedHashMap;

/**
 * IReportClient.java interface updateReportTypeList() method's arguments
 */
public final class IReportClient_updateReportTypeList_EventArgs {

    public final LinkedHashMap<Integer, String> reportTypes;

    public IReportClient_updateReportTypeList_EventArgs(LinkedHashMap<Integer, String> reportTypes) {
        this.reportTypes = reportTypes;
    }

    public LinkedHashMap<Integer, String> getReportTypes() {
        return this.reportTypes;
    }

}
