/*
 * Carries the inputs for finishing a multipart upload: bucket, object key, the id of that upload
 * and the total object size, plus the inherited request settings. Each with-method delegates to
 * its setter and returns this so calls chain. The four fields stay null until set.
 */
package com.yy.yycloud.bs2.model;

public class CompleteMultiPartUploadRequest extends BS2WebServiceRequest<CompleteMultiPartUploadRequest> {

    public String bucketName;
    public String objectKey;
    public String uploadId;
    /**
     * The field is boxed so it stays null until setObjectSize or withObjectSize is called. Both of
     * those take a primitive long, which is autoboxed.
     */
    public Long   objectSize;

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setObjectSize(long objectSize){
        this.objectSize = objectSize;
    }

    public CompleteMultiPartUploadRequest withBucketName(String bucketName) {
        setBucketName(bucketName);
        return this;
    }

    public CompleteMultiPartUploadRequest withObjectKey(String objectKey) {
        setObjectKey(objectKey);
        return this;
    }

    public CompleteMultiPartUploadRequest withUploadId(String uploadId) {
        setUploadId(uploadId);
        return this;
    }

    public CompleteMultiPartUploadRequest withObjectSize(long objectSize){
        setObjectSize(objectSize);
        return this;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public Long getObjectSize() { return objectSize; }

    public String getUploadId() {
        return uploadId;
    }

}
