/*
 * Carries one upload outcome to listeners: success flag, codes, message, token, session id and
 * URL, plus the upload info and request info that LogUploadRequest's listener reads. Each
 * constructor sets only a subset, leaving the rest at 0, null or false; no constructor sets
 * statusCode, uploadBS2Info or requestInfo.
 */
package com.yy.mobile.plugin.ycloud.logupload;

import com.garvato.core.logupload.UploadRequestInfo;

public class UploadResponseResult {
    public int requestCode;
    public int statusCode;
    public int errorCode;
    public String message;
    public String token;
    public String sessionid;
    public boolean success;
    public String uploadUrl;
    /**
     * The response listener dereferences this and requestInfo for every non-null result, so
     * producers must assign both after construction.
     */
    public UploadBS2Info uploadBS2Info;
    public UploadRequestInfo requestInfo;

    /**
     * LogUploadRequest uses this form for failure notifications, so the info, codes and message
     * stay unset.
     */
    public UploadResponseResult(boolean success) {
        this.success = success;
    }

    /**
     * Error form: request step, error code and message.
     */
    public UploadResponseResult(int requestCode, int errorCode, String message, boolean success) {
        this.requestCode = requestCode;
        this.errorCode = errorCode;
        this.message = message;
        this.success = success;
    }

    /**
     * URL form; errorCode stays 0.
     */
    public UploadResponseResult(int requestCode,
                       boolean success, String uploadUrl, String message, String sessionid) {
        this.success = success;
        this.requestCode = requestCode;
        this.message = message;
        this.sessionid = sessionid;
        this.uploadUrl = uploadUrl;
    }

    /**
     * Token form, carrying only the flag, request code and token.
     */
    public UploadResponseResult(boolean success, int requestCode, String token) {
        this.success = success;
        this.requestCode = requestCode;
        this.token = token;
    }

    @Override
    public String toString() {
        return "UploadResponseResult{" +
                "requestCode=" + requestCode +
                ", statusCode=" + statusCode +
                ", errorCode=" + errorCode +
                ", message='" + message + '\'' +
                ", token='" + token + '\'' +
                ", sessionid='" + sessionid + '\'' +
                ", success=" + success +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", uploadBS2Info=" + uploadBS2Info +
                ", requestInfo=" + requestInfo +
                '}';
    }
}
