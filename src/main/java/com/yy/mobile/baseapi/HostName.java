/*
 * Holds the host application name in a static field that must be set before it is read.
 */
package com.yy.mobile.baseapi;

import android.text.TextUtils;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

public class HostName {

    public static final String TAG = "HostName";

    public static String appName;

    public static String getAppName() {
        if (TextUtils.isEmpty(appName)) {
            boolean isDebugging = BasicConfig.getInstance().isDebuggable();
            if (isDebugging) {
                // Fails fast in debuggable builds so an unset name is noticed; other builds get
                // the null or empty value back.
                throw new RuntimeException("未设置正确参数 AppName");
            }
        }
        return appName;
    }

    public static void setAppName(String hostName) {
        MLog.info(TAG, "setAppName appName : " + hostName);
        HostName.appName = hostName;
    }
}
