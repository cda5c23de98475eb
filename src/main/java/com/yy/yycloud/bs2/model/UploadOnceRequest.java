/*
 * Describes a single-request upload of one object: bucket, key, an InputStream with the data and
 * an optional content length, plus the inherited request settings. The with-methods store the
 * value and return this so calls chain.
 */
package com.yy.yycloud.bs2.model;

import java.io.InputStream;

public class UploadOnceRequest extends BS2WebServiceRequest<UploadOnceRequest> {
    public String      bucketName;
    public String      objectKey;
    public InputStream inputStream;
    /**
     * The field is boxed and null until set, so an unknown length can be told from a length of 0.
     * setContentLength and withContentLength take a primitive long, which is autoboxed.
     */
    public Long        contentLength;

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public UploadOnceRequest withBucketName(String bucketName) {
        setBucketName(bucketName);
        return this;
    }

    public UploadOnceRequest withObjectKey(String objectKey) {
        setObjectKey(objectKey);
        return this;
    }

    public UploadOnceRequest withInputStream(InputStream inputStream) {
        setInputStream(inputStream);
        return this;
    }

    public String getBucketName() {
        return bucketName;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public Long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    /**
     * Writes the field directly rather than through setContentLength, with the same effect.
     */
    public UploadOnceRequest withContentLength(long contentLength) {
        this.contentLength = contentLength;
        return this;
    }
}
