package com.yy.mobile.http;

/**
 * Requests may use this interface to take part in the threshold control of outgoing requests.
 *
 *
 */
public interface Thresholdable {

    /** 默认的公有key */
    public static final String DEFAULT_KEY = "DEFAULT";

    /**
     * 用来标识请求的key.
     */
    String getThresholdKey();

    /**
     * 用来进行流量控制的阈值.
     */
    int getThreshold();

}
