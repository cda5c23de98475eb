/*
 * Logs the current thread's stack as one error entry, one frame per line, either always or only in
 * debuggable builds.
 */
package com.garvato.core.auth;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

public class PrintStackHelper {
    public static void printStack(String tag) {
        StringBuilder stack = new StringBuilder();
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : elements) {
            stack.append(element.toString()).append("\r\n");
        }
        // An empty tag becomes "UNKNOWN TAG". The trace includes this helper's own frames.
        MLog.error(StringUtils.isEmpty(tag) ? "UNKNOWN TAG" : tag,
                stack.toString());
    }


    /**
     * 在debug版中，打印调用栈
     */
    public static void printStackIfDebuggable(String tag) {
        if (BasicConfig.getInstance().isDebuggable()) {
            printStack(tag);
        }
    }
}
