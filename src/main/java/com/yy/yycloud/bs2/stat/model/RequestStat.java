/*
 * Plain mutable record filled in while one request runs; its numbers are boxed, so an unset value
 * stays null rather than reading as zero.
 */
package com.yy.yycloud.bs2.stat.model;

/**
 * One HTTP attempt. Like BS2ClientStat, every declared field is reported under its lowercased name.
 */
public class RequestStat {
    public String txRequestId;
    public String bcRequestId;
    public String bucketName;
    public String keyName;
    public String host;
    public String selectedHost;
    public String method;
    public String path;
    public String query;
    public Long contentLength;
    /**
     * Start, end and costTime are separate fields; nothing here derives one from another.
     */
    public Long startTime;
    public Long endTime;
    public Long signCost;
    public Long executeCost;
    public String statusCode;
    public String errorCode;
    public String exception;
    public String url;
    public String bucket;
    public String key;
    public String result;
    public String token;
    public Long progressTotal;
    public Long costTime;
}
