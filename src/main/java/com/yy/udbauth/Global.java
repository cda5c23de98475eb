/*
 * Process-wide static holder for the application context, app id and key that AuthSDK.init sets
 * first, plus fixed version strings. Package info and the app label are read from the stored
 * context on first use and then cached.
 */
package com.yy.udbauth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Global {
    /**
     * Null until setContext receives a non-null context; getPackageInfo and getAppName depend on
     * it.
     */
    public static Context sContext;
    public static PackageInfo sPackageInfo;
    /**
     * Empty until init calls the setters.
     */
    public static String sAppKey = "";
    public static String sAppId = "";
    public static String sAppName = "";

    public static void setAppKey(String key) {
        sAppKey = key;
    }

    public static void setAppId(String appid) {
        sAppId = appid;
    }

    public static void setContext(Context context) {
        // A null context is ignored, so an earlier context stays in place.
        if (null == context) {
            return;
        }
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static String getProjVer() {
        return "2.0.4";
    }

    public static String getSVNRev() {
        return "1235421";
    }

    /**
     * @return the version of udb
     */
    public static String getUdbVersion() {
        return "2.11.17";
    }

    public static String getVersion() {
        return "2.0.4_1235421";
    }

    public static PackageInfo getPackageInfo() {
        // Cached after the first successful lookup. A NameNotFoundException leaves it null, so the
        // next call tries again; with no context the lookup throws instead.
        if (sPackageInfo == null) {
            try {
                PackageManager mPackageManager = sContext.getPackageManager();
                sPackageInfo = mPackageManager.getPackageInfo(sContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return sPackageInfo;
    }

    public static String getAppName() {
        // An empty name means not loaded yet. Any exception, including a missing context, stores
        // "UDB" as the fallback, which then stays cached.
        if (sAppName.equals("")) {
            try {
                sAppName = sContext.getResources().getString(getPackageInfo().applicationInfo.labelRes);
            } catch (Exception e) {
                sAppName = "UDB";
            }
        }
        return sAppName;
    }

    public static String getAppVersionName() {
        // Falls back to the SDK version string when no package info is available.
        if (getPackageInfo() != null) {
            return getPackageInfo().versionName;
        }
        return Global.getUdbVersion();
    }

    public static String getAppPackageName() {
        if (getPackageInfo() != null) {
            return getPackageInfo().packageName;
        }
        // Falls back to a fixed package name when package info cannot be read.
        return "com.yy.udbauthsdk";
    }
}
