/*
 * Decides whether network tips should be hidden: only when the free-data manager reports enabled,
 * healthy and on a mobile network.
 */
package com.garvato.core.wspx;

import com.yy.mobile.util.log.MLog;

/**
 * 通用工具类
 *
 */
public abstract class FreeDataUtil {

    public static final String LOG_TAG = "FreeDataUtil";

    public static boolean shouldSuppressNetworkTips() {
        boolean isEnable = NewFreeDataServiceMgr.INSTANCE.isEnable();
        boolean isHealth = NewFreeDataServiceMgr.INSTANCE.isHealth();
        boolean isNetWork = NewFreeDataServiceMgr.INSTANCE.isMobileNetwork();
        MLog.info(LOG_TAG, "shouldSuppressNetworkTips isEnable = " + isEnable + ", isHealth = " + isHealth + ", isNetWork = " + isNetWork);
        // All three flags are read and logged before the check, so the log shows each value even
        // when the first is false.
        return (isEnable) && (isHealth) && (isNetWork);
    }

}
