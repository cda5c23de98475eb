/*
 * Keeps a process-wide, mutable package name that separates the main package from the alternate
 * one, and reads the app's display label through the Android package manager.
 */
package com.yy.mobile;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.yy.mobile.util.log.MLog;

public class BaseAPPPackageUtil {
    // 默认为主包名
    public static String packageName = "com.duowan.mobile";
    public static final String MAIN_PACKAGE = "com.duowan.mobile";
    public static final String ALT_PACKAGE = "com.yy.meplus";

    public static void setPackageName(String packageName) {
        BaseAPPPackageUtil.packageName = packageName;
    }

    public static boolean isAltPackage() {
        return ALT_PACKAGE.equals(packageName);
    }

    public static boolean isMainPackage() {
        return MAIN_PACKAGE.equals(packageName);
    }

    public static String getPackageName() {
        return packageName;
    }

    /**
     * Looks up this context's own package info, then resolves its label resource id to a string. A
     * missing package or label resource falls through to the fixed fallback name.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;

            return context.getResources().getString(labelRes);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException nfe) {
            MLog.errorWithThrowable("getAppName failed", nfe);
        }
        return "Acme";
    }

}
