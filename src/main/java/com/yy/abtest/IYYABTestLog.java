/*
 * Logging sink with one method per level from verbose to error, plus an error overload that takes
 * a Throwable.
 */
package com.yy.abtest;

public interface IYYABTestLog {
    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable t);
}
