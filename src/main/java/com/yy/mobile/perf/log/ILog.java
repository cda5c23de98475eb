/*
 * Logging contract with one method per level, each taking a tag, a format and its arguments, plus
 * overloads that also carry a Throwable; Log forwards to whichever implementation setLogger
 * installed.
 */
package com.yy.mobile.perf.log;

public interface ILog {
    void v(String tag, String format, Object... obj);

    void d(String tag, String format, Object... obj);

    void d(String tag, Throwable throwable, String format, Object... obj);
    
    void i(String tag, String format, Object... obj);

    void w(String tag, String format, Object... obj);

    void e(String tag, String format, Object... obj);

    void e(String tag, Throwable throwable, String format, Object... obj);

    void infoWithThrowable(String tag, Throwable throwable, String format, Object... obj);

    void verboseWithThrowable(String tag, Throwable throwable, String format, Object... obj);

    void warnWithThrowable(String tag, Throwable throwable, String format, Object... obj);
}
