package com.yy.mobile.plugin.main.events;

/**
 * IReportUploadClient.java interface onUploadSuccess() method's arguments: the uploaded screenshot's
 * url, the report type, the channel title and the context the upload was started with.
 */
public final class IReportUploadClient_onUploadSuccess_EventArgs {

    public final String url;
    public final int reportType;
    public final String title;
    public final String context;

    public IReportUploadClient_onUploadSuccess_EventArgs(String url, int reportType, String title, String context) {
        this.url = url;
        this.reportType = reportType;
        this.title = title;
        this.context = context;
    }

    public String getUrl() {
        return url;
    }

    public int getReportType() {
        return reportType;
    }

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }
}
