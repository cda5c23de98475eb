/*
 * Holds the timing, size and result figures of one upload as nullable public fields. When such an
 * object goes through StatReporter.reportStat, each field is sent under its lowercased name, for
 * example fileSize as filesize.
 */
package com.yy.yycloud.bs2.stat.model;

public class TxUploadStat {
    // 请求Id
    public java.lang.String requestId;
    public java.lang.Long startTime;
    public Long endTime;
    public Long costTime;
    public String appId;
    public String appVersion;
    public String deviceId;
    public Integer resultCode;
    // 文件大小
    public Long fileSize;
    public Integer partCount;

    public Integer retryCount;
    public Integer sliceSize;
    public Integer concurrency;
    public Integer uploadIndex;
    public Long uploadedBytes;
    public Long totalBytes;
    public Integer status;
    public Long connectCost;
    public Integer port;
    public Long dnsCost;
    public Long sendCost;
    public Long receiveCost;
    public Long waitCost;
    public Long totalCost;
    public Integer protocol;
    public String host;

}
