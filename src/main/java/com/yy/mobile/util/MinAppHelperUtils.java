/*
 * Finds the current process name and treats the process as main only when that name equals the
 * package name, logging both to logcat and MLog.
 */
package com.yy.mobile.util;

import android.content.Context;

import com.yy.mobile.util.log.MLog;

/**
 * 应用助手类.
 *
 */

public class MinAppHelperUtils {

    public static String getProcessName(Context context) {
        String name = AppProcessHelperUtils.getProcessName(context);
        // A null name becomes "", so callers never get null.
        name = (name == null) ? "" : name;
        android.util.Log.i("AppHelperUtils", "processName = " + name);
        MLog.info("AppHelperUtils", "processName = " + name);
        return name;
    }

    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        // An empty name counts as not the main process.
        if (FP.isNullOrEmpty((CharSequence) name)) {
            return false;
        }
        String packageName = context.getPackageName();
        android.util.Log.i("AppHelperUtils", "package name = " + packageName);
        MLog.info("AppHelperUtils", "package name = " + packageName);
        return name.equals(packageName);
    }
}
