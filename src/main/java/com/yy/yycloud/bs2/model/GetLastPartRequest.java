/*
 * Identifies a multipart upload by bucket, object key and upload id for a last-part lookup, plus
 * the inherited request settings. The with-methods delegate to the setters and return this. All
 * three fields stay null until set.
 */
package com.yy.yycloud.bs2.model;

public class GetLastPartRequest extends BS2WebServiceRequest<GetLastPartRequest> {

    public String uploadId;
    public String bucketName;
    public String objectKey;

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public GetLastPartRequest withBucketName(String bucketName) {
        setBucketName(bucketName);
        return this;
    }

    public GetLastPartRequest withObjectKey(String objectKey) {
        setObjectKey(objectKey);
        return this;
    }

    public GetLastPartRequest withUploadId(String uploadId) {
        setUploadId(uploadId);
        return this;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadId() {
        return uploadId;
    }

}
