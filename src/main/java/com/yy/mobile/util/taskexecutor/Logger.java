/*
 * Static log facade for the task executor: setLogger swaps the sink at any time, and each call
 * reads the volatile field once into a local so a concurrent change cannot leave it calling a null
 * logger.
 */
package com.yy.mobile.util.taskexecutor;

import android.util.Log;

/**
 * Log of the task executor: goes to the {@link ILogger} set by the app, else to android.util.Log.
 */
public class Logger {

    private static volatile ILogger logger;

    /**
     * Passing null sends later lines back to android.util.Log.
     */
    public static void setLogger(ILogger l) {
        logger = l;
    }

    public static void info(String tag, String msg) {
        ILogger l = logger;
        if (l != null) {
            l.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        ILogger l = logger;
        if (l != null) {
            l.warn(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        ILogger l = logger;
        if (l != null) {
            l.error(tag, msg, t);
        } else {
            Log.e(tag, msg, t);
        }
    }
}
