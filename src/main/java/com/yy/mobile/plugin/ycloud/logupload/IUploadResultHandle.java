/*
 * Receives either a parsed UploadResponseResult or raw failure details (error and status codes,
 * response code, cookie flag and value) together with a task that can retry the upload.
 */
package com.yy.mobile.plugin.ycloud.logupload;

public interface IUploadResultHandle {

    void handleResponse(UploadResponseResult response);

    void handleResult(int errorCode, int statusCode, String resCode, boolean hasCookie, String cookie, Runnable retryTask);
}
