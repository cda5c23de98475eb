package com.yy.mobile.catonmonitorsdk.log;

import android.util.Log;

/**
 * Tags get a prefix, so tag "CatonBlockMonitor" logs as "CatonLogs#CatonBlockMonitor". logForced
 * ignores enabled.
 */
public class CatonLogs {

    /**
     * Class log prefix
     */
    public static final String logPrefix = "CatonLogs#";

    /**
     * If is enabled it will output log
     */
    public static boolean enabled = false;

    /**
     * Output log only if {@link CatonLogs#enabled} is enable.
     *
     * @param tag TAG
     * @param msg MSG
     */
    public static void logIfEnabled(String tag, String msg) {
        if (enabled) {
            Log.v(logPrefix + tag, msg);
        }
    }

    /**
     * Output log
     *
     * @param tag TAG
     * @param msg MSG
     */
    public static void logForced(String tag, String msg) {
        Log.v(logPrefix + tag, msg);
    }

}
