/*
 * Routes SDK log messages to one process-wide IYYABTestLog under the tag YYABTestSDK, and drops
 * every message while no logger is set.
 */
package com.yy.abtest.utils;

import com.yy.abtest.IYYABTestLog;

public class YYSDKLog {
    public static final String TAG = "YYABTestSDK";
    public static IYYABTestLog logger;

    public static void setLogger(IYYABTestLog logger) {
        YYSDKLog.logger = logger;
    }

    public static void error(String msg) {
        // Reading the static field once into a local means a concurrent setLogger(null) between
        // the check and the call cannot cause a NullPointerException.
        IYYABTestLog logger = YYSDKLog.logger;
        if(logger == null) {
            return;
        }

        logger.error(TAG, msg);
    }

    public static void info(String msg) {
        IYYABTestLog logger = YYSDKLog.logger;
        if(logger == null) {
            return;
        }

        logger.info(TAG, msg);
    }

    public static void verbose(String msg) {
        IYYABTestLog logger = YYSDKLog.logger;
        if(logger == null) {
            return;
        }

        logger.verbose(TAG, msg);
    }

    public static void warn(String msg) {
        IYYABTestLog logger = YYSDKLog.logger;
        if(logger == null) {
            return;
        }

        logger.warn(TAG, msg);
    }

    public static void debug(String msg) {
        IYYABTestLog logger = YYSDKLog.logger;
        if(logger == null) {
            return;
        }

        logger.debug(TAG, msg);
    }
}
