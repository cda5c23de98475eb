/*
 * Holds one client-side statistic record as public fields, laid out for StatReporter.reportStat.
 * That method sends each declared field of the object it gets under the field's lowercased name,
 * so adding or renaming a field here changes the reported keys. Boxed types let an unset value
 * stay null, and it is then reported as null.
 */
package com.yy.yycloud.bs2.stat.model;

public class BS2ClientStat {
    public String appId;
    public String appVersion;
    public Long fileSize;
    /**
     * java.lang.Long and Long name the same class, as do the other fully qualified types in this
     * record.
     */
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
    public String statusCode;
    public Integer retryCount;
    public Integer partCount;
    public java.lang.Integer timeoutCount;
    public String key;
    public String txRequestId;
    public String bcRequestId;
    public String bucketName;
    public String keyName;
    public String method;
    public String path;
    public String query;
    public Long contentLength;
    public Integer maxRetryTimes;
    public Integer retryIntervalMs;
    public Integer connectTimeoutMs;
    public Integer readTimeoutMs;
    public Integer writeTimeoutMs;
    public Long lookupDuration;
    public String resolvedIps;
    public Integer triedTimes;
    public String exception;
    public String url;
    public String result;
    public String token;
    public Long progressTotal;
    public Integer attempt;
    public Long totalSize;

}
