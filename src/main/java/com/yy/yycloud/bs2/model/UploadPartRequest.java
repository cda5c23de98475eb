/*
 * Describes one part of a multipart upload: bucket, object key, the upload id it belongs to, the
 * part number and size, and the stream the part's bytes come from, plus the inherited request
 * settings. Each with-method calls its setter and returns this. Every field starts as null, and
 * partNumber and partSize are boxed so an unset value shows as null rather than 0.
 */
package com.yy.yycloud.bs2.model;

import java.io.InputStream;

public class UploadPartRequest extends BS2WebServiceRequest<UploadPartRequest> {

    public String      bucketName;
    public String      objectKey;
    /**
     * The request holds only a reference to the stream; nothing in this class reads, resets or
     * closes it.
     */
    public InputStream inputStream;
    public String      uploadId;
    /**
     * partNumber and partSize are boxed. Their setters take a primitive int and long, so once set
     * through them they go back to null only if the public fields are written directly.
     */
    public Integer     partNumber;
    public Long        partSize;

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public UploadPartRequest withBucketName(String bucketName) {
        setBucketName(bucketName);
        return this;
    }

    public UploadPartRequest withPartNumber(int partNumber) {
        setPartNumber(partNumber);
        return this;
    }

    public UploadPartRequest withUploadId(String uploadId) {
        setUploadId(uploadId);
        return this;
    }

    public UploadPartRequest withObjectKey(String objectKey) {
        setObjectKey(objectKey);
        return this;
    }

    public UploadPartRequest withPartSize(long partSize) {
        setPartSize(partSize);
        return this;
    }

    public UploadPartRequest withInputStream(InputStream inputStream) {
        setInputStream(inputStream);
        return this;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public Integer getPartNumber() {
        return partNumber;
    }

    public Long getPartSize() {
        return partSize;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public String getUploadId() {
        return uploadId;
    }
}
