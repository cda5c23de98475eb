/*
 * Holds a part number, part size, ETag and upload id. The numeric fields are primitives, so they
 * read as 0 rather than null until set, while eTag and uploadId start as null.
 */
package com.yy.yycloud.bs2.model;

/**
 * 获取分块上传最后一个分片信息请求的响应
 *
 */
public class GetLastPartResult {
    /**
     * An unset result also reports partNumber 0 and partSize 0, so a zero here cannot be told
     * apart from a value that was never filled in.
     */
    public int    partNumber;
    public long   partSize;
    public String eTag;
    public String uploadId;

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public String getETag() {
        return eTag;
    }

    public long getPartSize() {
        return partSize;
    }

}
