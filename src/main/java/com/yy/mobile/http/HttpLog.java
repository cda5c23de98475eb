/*
 * Thin logging front for the HTTP layer over MLog, all under one tag; the debug and verbose levels
 * are gated by the app's debuggable flag.
 */
package com.yy.mobile.http;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

public class HttpLog {

    public static final String TAG = "HttpLog";

    public static boolean isDebuggable2() {
        return BasicConfig.getInstance().isDebuggable();
    }

    public static void logInfo(String format, Object... args) {
        MLog.info(TAG, format, args);
    }



    public static String formatMessage(String format, Object... args) {
        String buffer;
        try {
            // A format mismatch gives an empty string instead of an exception, so logging cannot
            // break the caller.
            buffer = String.format(format, args);
        }catch (Exception e){
            buffer = "";
        }
        return buffer;
    }

    public static void logError(String format, Object... args) {
        MLog.error(TAG, format, args);
    }



    public static void logDebug(String format, Object... args) {
        // Both the app-wide debuggable flag and MLog's own level must be on; otherwise the
        // arguments are never formatted.
        if (isDebuggable2()&&MLog.isDebugEnabled()) {
            MLog.debug(TAG, format, args);
        }
    }

    public static void logVerbose(String format, Object... args) {
        if (isDebuggable2()&&MLog.isVerboseEnabled()) {
            MLog.verbose(TAG, format, args);
        }
    }

    /**
     * One line per request and response; the message is logged as given, with no formatting.
     */
    public static void logTrace(String msg) {
        MLog.info(TAG, msg);
    }

    public static void logException(Throwable ex, String format, Object... args) {
        MLog.exception(TAG, format, ex, args);
    }

}
