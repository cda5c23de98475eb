package com.yy.yycloud.bs2.stat.model;

/**
 * Every declared field is reported by StatReporter under its lowercased name, so renaming a field
 * renames its report key.
 */
public class BS2ClientStat {
    public String appId;
    public String appVersion;
    public Long fileSize;
    public java.lang.Long costTime;
    public String deviceId;
    public java.lang.String errorCode;
    public java.lang.String bucket;
    public java.lang.String ip;
    public java.lang.String requestId;
    public java.lang.Long startTime;
    public java.lang.String host;
    public java.lang.String errorMessage;
    public java.lang.Long endTime;
    public java.lang.String networkType;
    public String uploadId;
    public java.lang.Integer concurrency;
    public java.lang.Integer sdkErrorCode;
    public java.lang.Integer statusCode;
    public Integer retryCount;
    public Integer partCount;
    public java.lang.Integer timeoutCount;
    public String key;

}
