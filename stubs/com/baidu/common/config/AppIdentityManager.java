// Stand-in for the host runtime (pyramid, outside code): keeps the app name the host modules report.
package com.baidu.common.config;

public class AppIdentityManager {
    private static final AppIdentityManager INSTANCE = new AppIdentityManager();
    private String appName;

    public static AppIdentityManager getInstance() {
        return INSTANCE;
    }

    public void setAppName(String name) {
        appName = name;
    }
}
