package com.yy.yycloud.bs2.transfer.model;

/**
 * The result of uploading an object to BS2.
 */
public class UploadResult  {
    
    /**
     * UploaderImpl reports this value as the upload ID once the transfer completes.
     */
    public String  location;
    public String objectKey;

    /**
     * Gets the location assigned to uploaded object.
     * 
     * @return The location assigned to uploaded object.
     */
    public String getLocation() {
        return location;
    }
    
    public String getObjectKey() {
        return objectKey;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
