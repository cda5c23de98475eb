/*
 * Names the bucket and object key for starting a multipart upload, on top of the inherited
 * per-request settings. Both fields are null until set, and the with-methods call the setters and
 * return this so calls can be chained.
 */
package com.yy.yycloud.bs2.model;

public class InitMultiPartUploadRequest extends BS2WebServiceRequest<InitMultiPartUploadRequest> {
    public String bucketName;
    public String objectKey;

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public InitMultiPartUploadRequest withBucketName(String bucketName) {
        setBucketName(bucketName);
        return this;
    }

    public InitMultiPartUploadRequest withObjectKey(String objectKey) {
        setObjectKey(objectKey);
        return this;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }
}
