/*
 * Carries the upload URL delivered to log upload listeners; the URL is set once in the
 * constructor.
 */
package com.yy.mobile.plugin.ycloud.logupload.event;

/**
 * 获得上传地址
 */
public final class ILogUploadClient_onReceiveUpLoadUrl_EventArgs {
    public final String url;

    public String getUrl() {
        return url;
    }

    public ILogUploadClient_onReceiveUpLoadUrl_EventArgs(String url){
        this.url = url;
    }
}
