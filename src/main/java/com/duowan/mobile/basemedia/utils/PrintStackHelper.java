/*
 * Logs the current thread's stack trace at error level, one frame per line joined by CRLF, under
 * the given tag or "UNKNOWN TAG" when the tag is empty. The second method does this only when the
 * build is debuggable.
 */
package com.duowan.mobile.basemedia.utils;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

public class PrintStackHelper {
    public static void printStack(String tag) {
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            builder.append(element.toString());
            builder.append("\r\n");
        }
        MLog.error(StringUtils.isEmpty(tag) ? "UNKNOWN TAG" : tag, builder.toString());
    }

    public static void printStackIfDebuggable(String tag) {
        if (BasicConfig.getInstance().isDebuggable()) {
            printStack(tag);
        }
    }
}
