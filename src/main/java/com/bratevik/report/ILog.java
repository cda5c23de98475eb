package com.bratevik.report;

/**
 * Log sink of the signal SDK, registered with YLog.registerLogger.
 */
public interface ILog {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void verbose(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable tr);
}
