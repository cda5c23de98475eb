/*
 * Sets the app icon's badge count on EMUI launchers through the launcher's content provider; on
 * other systems setBadgeNumber does nothing. clearBadge is simply setBadgeNumber(0).
 */
package com.yy.mobile.util;

import android.net.Uri;
import android.os.Bundle;

import com.yy.immersion.OSUtils;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

public class BadgeUtils {
    public static final String TAG = "BadgeUtils";


    /**
     * 清除角标
     */
    public static void clearBadge() {
        setBadgeNumber(0);
    }

    public static void setBadgeNumber(int num) {


        boolean isEMUI = OSUtils.isEMUI();

        if (isEMUI) {

            MLog.info(TAG,"是EMUI系统");

            try {
                Bundle localBundle = new Bundle();

                // The bundle names the app package, the activity the badge belongs to and the
                // count, which the provider reads under the "change_badge" method.
                localBundle.putString("package", BasicConfig.getInstance().getAppContext().getPackageName());
                localBundle.putString("class", "com.yy.mobile.ui.splash.SplashActivity");
                localBundle.putInt("badgenumber", num);
                BasicConfig.getInstance().getAppContext().getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", "", localBundle);
                MLog.info(TAG,"清除角标");

            } catch (Exception localException) {

                // A failure of the provider call is logged and swallowed, so callers never see it.
                MLog.error(TAG, localException);
            }
        }
    }
}
