package com.yy.mobile.perf.loggable.model;

/** One QoS record of an upload's info list (HTTP, YYP, signal and IM items). */
public class InfoItem {
    public String time;
    public long uid;
    public String reportUid;
    public long channelId;
    public int code;
    public String uri;
    public String fullUri;
    public String serverIp;
    public String statusCode;
    public int errorCode;
    public String errorDetail;
    public String message;
    public String extra;
    public String extraTag;
    public String extraInfo;
    public long extraValue;
    public String remark;
}
