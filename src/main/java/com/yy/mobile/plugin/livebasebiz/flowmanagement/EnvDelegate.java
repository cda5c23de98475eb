/*
 * Chooses which set of app ids OpenLiveAppIdHolder initialises for live streaming.
 */
package com.yy.mobile.plugin.livebasebiz.flowmanagement;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

public class EnvDelegate extends BaseDelegate {
    public static final String TAG = "EnvDelegate";

    public void setTestEnv(boolean testEnv) {
        MLog.info(TAG, "setMobileLiveTestEnv " + testEnv);

        // Test ids are used only when the build is debuggable and testEnv is true, so a
        // non-debuggable build always gets product ids.
        if (BasicConfig.getInstance().isDebuggable() && testEnv) {
            OpenLiveAppIdHolder.initTestAppId();
        } else {
            OpenLiveAppIdHolder.initProductAppId();
        }
    }
}
