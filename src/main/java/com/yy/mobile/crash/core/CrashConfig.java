/*
 * Shared string constants for the crash module: the log tag, a file suffix, report keys and the
 * crash log file name.
 */
package com.yy.mobile.crash.core;

public class CrashConfig {
    public static final String tag = "CrashHandler";
    public static final String fileSuffix = ".cp";

    public static final String versionNameKey = "versionName";
    public static final String versionCodeKey = "versionCode";
    public static final String stackTraceKey = "STACK_TRACE";
    public static final String uncaughtExceptionKey = "uncaught_exception";

    /**
     * Resolves to "uncaught_exception.txt", the file CrashHandler appends traces to.
     */
    public static final String uncaughtExceptionFileName = uncaughtExceptionKey + ".txt";

}
