/*
 * Immutable record of one request. Each generic-named getter returns one field: isFailed returns
 * isTimeout, getCostTime returns rtt and getDescription returns apIp.
 */
package com.yy.mobile.sdkwrapper.qos;

/**
 * 一次信令请求的质量数据：uri、是否超时、耗时（rtt，毫秒）和所连接入点的 IP。
 */
public class ReportUnitData {

    public final String uri;
    public final boolean isTimeout;
    public final long rtt;
    public final String apIp;

    public ReportUnitData(String uri, boolean isTimeout, long rtt, String apIp) {
        this.uri = uri;
        this.isTimeout = isTimeout;
        this.rtt = rtt;
        this.apIp = apIp;
    }

    public String getUri() {
        return uri;
    }

    /**
     * A timeout is the only failure this can report.
     */
    public boolean isFailed() {
        return isTimeout;
    }

    public long getCostTime() {
        return rtt;
    }

    public String getDescription() {
        return apIp;
    }
}
