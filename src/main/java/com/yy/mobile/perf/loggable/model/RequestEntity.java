package com.yy.mobile.perf.loggable.model;

/** The body LogReporter posts: the log category, type and region around one log record. */
public class RequestEntity {
    public String category;
    public String logType;
    public String region;
    public Object data;

    public void setData(Object data) {
        this.data = data;
    }
}
