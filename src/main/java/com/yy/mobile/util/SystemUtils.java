package com.yy.mobile.util;

import android.os.Build;

import com.yy.mobile.util.log.MLog;

/**
 * The device's system facts, read once at start-up (LazyRun calls {@link #init()}) and kept for
 * the log and later readers.
 */
public class SystemUtils {
    private static final String TAG = "SystemUtils";

    public static volatile boolean initialized = false;
    public static String model = "";
    public static String manufacturer = "";
    public static String osVersion = "";
    public static int sdkInt = 0;

    /** Reads the system facts; later calls do nothing. */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        model = String.valueOf(Build.MODEL);
        manufacturer = String.valueOf(Build.MANUFACTURER);
        osVersion = String.valueOf(Build.VERSION.RELEASE);
        sdkInt = Build.VERSION.SDK_INT;
        initialized = true;
        MLog.info(TAG, "model=" + model + " manufacturer=" + manufacturer + " os=" + osVersion + " sdk=" + sdkInt);
    }
}
