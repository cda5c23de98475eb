/*
 * Holds the app's id, key, channel and version as process-wide static fields, which stay null
 * until set and are read back through static getters.
 */
package com.yy.yycloud.bs2.conf;

public class ConfigAppInfo {
    public static String appId = null;
    public static String appKey = null;
    public static String appChannel = null;
    /**
     * Boxed so null can mean unset; setAppVersion takes a plain int, so it never stores null.
     */
    public static Integer appVersion = null;

    public static void setAppId(String appId) {
        ConfigAppInfo.appId = appId;
    }

    public static void setAppKey(String appKey) {
        ConfigAppInfo.appKey = appKey;
    }

    public static void setAppChannel(String appChannel) {
        ConfigAppInfo.appChannel = appChannel;
    }

    public static Integer getAppVersion() {

        return appVersion;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppChannel() {
        return appChannel;
    }

    public static void setAppVersion(int version) {
        appVersion = version;
    }
}
