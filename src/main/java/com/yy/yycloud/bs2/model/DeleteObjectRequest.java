/*
 * Names the object to delete by bucket and key and carries a TransferStateChangeListener,
 * alongside the inherited request settings. Each with-method reuses its setter and returns this.
 */
package com.yy.yycloud.bs2.model;

import com.yy.yycloud.bs2.event.TransferStateChangeListener;

public class DeleteObjectRequest extends BS2WebServiceRequest<DeleteObjectRequest> {
    public String bucketName;
    public String objectKey;
    /**
     * Defaults to the NO_OP listener, so getStateListener returns a non-null listener unless a
     * caller explicitly sets null. setStateListener stores whatever it is given.
     */
    public TransferStateChangeListener stateListener = TransferStateChangeListener.NO_OP;

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setStateListener(TransferStateChangeListener stateListener) {
        this.stateListener = stateListener;
    }

    public DeleteObjectRequest withBucketName(String bucketName) {
        setBucketName(bucketName);
        return this;
    }

    public DeleteObjectRequest withObjectKey(String objectKey) {
        setObjectKey(objectKey);
        return this;
    }

    public DeleteObjectRequest withStateListener(TransferStateChangeListener stateListener) {
        setStateListener(stateListener);
        return this;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public TransferStateChangeListener getStateListener() {
        return stateListener;
    }
}
