/*
 * Static logging helpers: info and error pass a level and a tag to log, with the tag defaulting to
 * WakeUp. Because ENABLE is false, log returns at once and no call writes anything.
 */
package com.baidu.aip.asrwakeup3.core.util;

import android.os.Handler;

public class MyLogger {

    private static final boolean ENABLE = false;

    /**
     * This is a static field, so the last handler set is shared by every caller.
     */
    private static Handler handler; // 输出log到的handler
    private static final String ERROR = "ERROR";
    private static final String INFO = "INFO";
    private static final String TAG = "WakeUp";

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        log(INFO, tag, msg);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        log(ERROR, tag, msg);
    }

    private static void log(String level, String tag, String msg) {
        if (!ENABLE) {
            return;
        }
    }

    public static void setHandler(Handler handler) {
        MyLogger.handler = handler;
    }
}
