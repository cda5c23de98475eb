/*
 * Holds the upload id of a started multipart upload; it stays null until setUploadId is called.
 */
package com.yy.yycloud.bs2.model;

public class InitMultiPartUploadResult {
    public String uploadId;

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }
}
