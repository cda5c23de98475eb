/*
 * Writes debug and error lines to logcat under the tag "XiRang", each prefixed with a process-wide
 * sequence number and the caller's file, method and line, as in "12|Foo.bar|34 hello". The public
 * d, e and iItems methods each call logInternal directly, which lets it find the caller two frames
 * up.
 */
package com.baidu.xirang.framework.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

    public final static boolean ENABLE_LOG = false;
    public final static boolean ONLINE_SERVER = true;

    private static final String TAG = "XiRang";

    private static final int DEBUG = 1;
    private static final int ERROR = 1 << 1;

    private static int sLogCount;

    private static ThreadLocal<StringBuilder> sLocalLogBuilder = new ThreadLocal<StringBuilder>();

    private static void logInternal(int level, String content) {
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        // Frame 0 is logInternal, frame 1 the public d, e or iItems method and frame 2 their
        // caller. Calling logInternal through any extra layer would report the wrong location.
        final int lineNumber = stackTraceElements[2].getLineNumber();
        final String methodName = stackTraceElements[2].getMethodName();
        String className = stackTraceElements[2].getFileName();
        if (TextUtils.isEmpty(className)) {
            className = "null";
        }
        int classNameLength = className.length();
        // Drops the last five characters, the ".java" of a name like "Foo.java", leaving "Foo";
        // names of five characters or fewer are kept whole.
        if (classNameLength > 5) {
            className = className.substring(0, classNameLength - 5);
        }

        StringBuilder logBuilder = sLocalLogBuilder.get();
        if (logBuilder == null) {
            logBuilder = new StringBuilder();
            sLocalLogBuilder.set(logBuilder);
        }
        String log;
        // The builder is per thread, but the lock keeps each sequence number unique and in the
        // order lines are built. The int count wraps negative after Integer.MAX_VALUE.
        synchronized (Logger.class) {
            logBuilder.setLength(0);
            logBuilder.append(sLogCount).append("|").append(className).append('.').append(methodName)
                    .append('|').append(lineNumber).append(" ").append(content);
            log = logBuilder.toString();
            sLogCount++;
        }

        // Only the two defined levels print; any other level value is dropped silently.
        switch (level) {
            case DEBUG:
                Log.d(TAG, log);
                break;
            case ERROR:
                Log.e(TAG, log);
                break;
        }
    }

    private static String getExceptionMsg(Throwable e) {
        StringWriter stringWriter = new StringWriter(1024);
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        printWriter.close();
        return stringWriter.toString();
    }

    public static void d(String msg) {
        logInternal(DEBUG, msg);
    }

    public static void e(String msg) {
        logInternal(ERROR, msg);
    }

    public static void e(String content, Throwable t) {
        logInternal(ERROR, content + " Exception: " + getExceptionMsg(t));
    }

    /**
     * Treats args as alternating keys and values, so ("x", "a", 1, "b", 2) logs "x, a->1; b->2; ".
     * An odd count leaves a trailing "->", and a null array logs "x, null".
     */
    public static void iItems(String content, Object... args) {
        StringBuilder builder = new StringBuilder();
        builder.append(content).append(", ");
        if (args == null) {
            builder.append((String) null);
        } else {
            int index = 0;
            for (Object item : args) {
                if (index % 2 == 0) {
                    builder.append(item).append("->");
                } else {
                    builder.append(item).append("; ");
                }
                index++;
            }
        }
        logInternal(DEBUG, builder.toString());
    }

}
