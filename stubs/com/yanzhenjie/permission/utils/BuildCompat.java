// Stand-in for the AndPermission library (not served by a registry): its platform version check.
package com.yanzhenjie.permission.utils;

import android.os.Build;

public class BuildCompat {
    /** Whether the platform has the M (API 23) window and colour calls the callers make. */
    public static boolean a() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Whether the platform is Q (API 29) or newer, where media files are reached by content uri. */
    public static boolean b() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
