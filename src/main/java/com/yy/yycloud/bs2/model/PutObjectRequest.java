/*
 * Describes one object upload: the target bucket and key, the data as either an InputStream or a
 * File, optional part sizes, a progress listener and an overwrite flag, on top of the inherited
 * request settings. Setters store values as given, and each with-method calls its setter and
 * returns this. Nothing here requires exactly one data source, so inputStream and file can both
 * hold a value at the same time.
 */
package com.yy.yycloud.bs2.model;

import com.yy.yycloud.bs2.event.ProgressListener;

import java.io.File;
import java.io.InputStream;

public class PutObjectRequest extends BS2WebServiceRequest<PutObjectRequest> {
    public String           bucketName;
    public String           objectKey;
    public InputStream      inputStream;
    public File             file;
    /**
     * partSize and minPartSize are boxed and stay null until set, so a consumer can tell an
     * explicit size from none. Their setters take a primitive long, which is autoboxed.
     */
    public Long             partSize;
    public Long             minPartSize;
    /**
     * Defaults to ProgressListener.NO_OP, so getProgressListener returns a non-null listener
     * unless null is set explicitly.
     */
    public ProgressListener progressListener = ProgressListener.NO_OP;
    /**
     * This is a primitive boolean, so it is false unless setOverwrite or withOverwrite sets it.
     */
    public boolean          overwrite;

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public void setMinPartSize(long minPartSize) {
        this.minPartSize = minPartSize;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public PutObjectRequest withInputStream(InputStream inputStream) {
        setInputStream(inputStream);
        return this;
    }

    public PutObjectRequest withBucketName(String bucketName) {
        setBucketName(bucketName);
        return this;
    }

    public PutObjectRequest withObjectKey(String objectKey) {
        setObjectKey(objectKey);
        return this;
    }

    public PutObjectRequest withPartSize(long partSize) {
        setPartSize(partSize);
        return this;
    }

    public PutObjectRequest withMinPartSize(long minPartSize) {
        setMinPartSize(minPartSize);
        return this;
    }

    public PutObjectRequest withFile(File file) {
        setFile(file);
        return this;
    }

    public PutObjectRequest withProgressListener(ProgressListener progressListener) {
        setProgressListener(progressListener);
        return this;
    }

    public PutObjectRequest withOverwrite(boolean overwrite) {
        setOverwrite(overwrite);
        return this;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public File getFile() {
        return file;
    }

    /**
     * The getter is named get rather than is, and it returns the primitive flag.
     */
    public boolean getOverwrite() {
        return overwrite;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public Long getMinPartSize() {
        return minPartSize;
    }

    public Long getPartSize() {
        return partSize;
    }

}
