/*
 * Names an object by bucket and key for deletion, with the inherited request settings. Unlike
 * DeleteObjectRequest, it carries no state listener. Its with-methods call the setters and return
 * this.
 */
package com.yy.yycloud.bs2.model;

public class DeleteRequest extends BS2WebServiceRequest<DeleteRequest> {
    public String bucketName;
    public String objectKey;

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public DeleteRequest withBucketName(String bucketName) {
        setBucketName(bucketName);
        return this;
    }

    public DeleteRequest withObjectKey(String objectKey) {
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
