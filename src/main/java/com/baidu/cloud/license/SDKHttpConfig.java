package com.baidu.cloud.license;

/**
 * Where the licence server is and who asks it: set by LicenseManager.init, read by the requests.
 */
public class SDKHttpConfig {

    private static String sHost = "https://license.service.example/";
    private static String sAppId = "";
    private static String sSdkVersion = "";
    private static String sPackageName = "";

    public static String getHOST() {
        return sHost;
    }

    /**
     * The base url must end with "/".
     */
    public static void setHOST(String host) {
        sHost = host;
    }

    public static String getAppId() {
        return sAppId;
    }

    static void setAppId(String appId) {
        sAppId = appId;
    }

    public static String getSdkVersion() {
        return sSdkVersion;
    }

    static void setSdkVersion(String sdkVersion) {
        sSdkVersion = sdkVersion;
    }

    public static String getPackageName() {
        return sPackageName;
    }

    static void setPackageName(String packageName) {
        sPackageName = packageName;
    }
}
