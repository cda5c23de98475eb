/*
 * Keeps one shared AppIdentityConfig, created on the first synchronized get and returned on every
 * later call.
 */
package com.baidu.xirang.third.pyramid;

public class AppIdentityConfig_Factory {
    private static volatile AppIdentityConfig instance;

    private AppIdentityConfig_Factory() {

    }

    public static synchronized AppIdentityConfig get() {
        if (instance == null) {
            instance = new AppIdentityConfig();
        }
        return instance;
    }
}
