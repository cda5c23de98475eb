/*
 * Plain holder for the location and ETag of a completed multipart upload; both are null until
 * their setters are called.
 */
package com.yy.yycloud.bs2.model;

public class CompleteMultiPartUploadResult {

    public String location;
    public String eTag;

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getETag() {
        return eTag;
    }

    public String getLocation() {
        return location;
    }

}
