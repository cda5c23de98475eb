/*
 * Pairs an integer result code with a string map of report parameters, both final and set once in
 * the constructor.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

/**
 * IReportClient.java interface onReport() method's arguments
 */
public final class IReportClient_onReport_EventArgs {

    public final int resultCode;
    public final Map<String, String> reportParams;

    public IReportClient_onReport_EventArgs(int resultCode, Map<String, String> reportParams) {
        this.resultCode = resultCode;
        // The map is stored by reference without copying, so later edits by the caller stay
        // visible through getReportParams.
        this.reportParams = reportParams;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public Map<String, String> getReportParams() {
        return this.reportParams;
    }

}
