// Stand-in for the statistics SDK (com.yy.hiidostatis, not served): the options a statistics api starts with.
package com.yy.hiidostatis.api;

public class StatisOption {
    private String appkey;
    private String appId;
    private String from;
    private String ver;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
