/*
 * Static helpers that send banner messages to MLog under the shared TAG. Every method checks DEBUG
 * first. DEBUG is a constant set to true, so each call always reaches MLog, and setting it to
 * false would silence all five methods.
 */
package com.yy.mobile.ui.widget.banner2.util;

import com.yy.mobile.util.log.MLog;

public class LogUtils {

    public static final boolean DEBUG = true;
    public static final String TAG = "banner_log";


    public static void logVerbose(String message) {
        if (DEBUG) {
            MLog.debug(TAG, message);
        }

    }

    public static void logDebug(String message) {
        if (DEBUG) {
            MLog.error(TAG, message);
        }

    }

    public static void logInfo(String message) {
        if (DEBUG) {
            MLog.info(TAG, message);
        }

    }

    public static void logWarn(String message) {
        if (DEBUG) {
            MLog.verbose(TAG, message);
        }

    }

    public static void logError(String message) {
        if (DEBUG) {
            MLog.warn(TAG, message);
        }

    }


}
