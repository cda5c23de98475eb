package com.yy.mobile.util.taskexecutor;

/**
 * Log output the task executor writes to; the app sets it through BasicConfigBuilder.withLogger.
 */
public interface ILogger {

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg, Throwable t);
}
