/*
 * Describes a failed upload by a file path and an optional failure reason; the path is final,
 * while the reason stays mutable.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IReportUploadClient.java interface onUploadFail() method's arguments
 */
public final class IReportUploadClient_onUploadFail_EventArgs {

    public final String filePath;
    public String failReason;

    public IReportUploadClient_onUploadFail_EventArgs(String filePath, String failReason) {
        this.filePath = filePath;
        this.failReason = failReason;
    }

    /**
     * This overload leaves failReason null, so getFailReason returns null for events built with
     * only a path.
     */
    public IReportUploadClient_onUploadFail_EventArgs(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getFailReason() {
        return this.failReason;
    }

}
