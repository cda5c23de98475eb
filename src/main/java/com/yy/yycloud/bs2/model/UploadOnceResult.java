/*
 * Holds the content length, ETag and location from a single-request upload. contentLength is a
 * primitive long and reads 0 until set, while eTag and location start as null.
 */
package com.yy.yycloud.bs2.model;

public class UploadOnceResult {
    public long contentLength;
    public String eTag;
    public String location;

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public String getETag() {
        return eTag;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
