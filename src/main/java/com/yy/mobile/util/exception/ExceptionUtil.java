/*
 * Builds a formatted error message and, when the app config reports a debuggable build, throws it
 * as a DebugException; otherwise it only logs it as an error. An info line with the debug flag and
 * the message is logged first in both cases.
 */
package com.yy.mobile.util.exception;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.log.logger.Utils;

public class ExceptionUtil {

    public static final String TAG = "ExceptionUtil";

    public static void throwOrWriteLog(String formatMsg, Object... args) {
        throwOrWriteLog(TAG, formatMsg, args);
    }

    public static void throwOrWriteLog(String tag, String formatMsg, Object... args) {
        String errorMsg = Utils.formatMessage(formatMsg, args);
        boolean isDebug = BasicConfig.getInstance().isDebuggable();
        MLog.info(tag, "throwOrWriteLog called with: isDebug: %b, formattedMsg = [%s]", isDebug, errorMsg);
        if (isDebug) {
            throw new DebugException(errorMsg);
        } else {
            MLog.error(tag, "throwOrWriteLog called with: errorMsg = [" + errorMsg + "]");
        }
    }

}
