/*
 * Holds the size of an uploaded part; as a primitive long it reads 0 until setPartSize is called.
 */
package com.yy.yycloud.bs2.model;

public class UploadPartResult {

    public long partSize;

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public long getPartSize() {
        return partSize;
    }

}
