/*
 * Adapter that sends the perf SDK's ILog calls to MLog, mapping each level to the matching MLog
 * method: verbose, info and warn to their tagged forms, d to debug and e to errorWithThrowableTag.
 */
package com.baidu.searchbox.valrelin.yylib.init;

import com.yy.mobile.perf.log.ILog;
import com.yy.mobile.util.log.MLog;

public class PerfSdkLogImpl implements ILog {
    @Override
    public void verboseWithThrowable(String tag, Throwable throwable, String format, Object... args) {
        MLog.verboseTagged(tag, format, args);
    }

    @Override
    public void warnWithThrowable(String tag, Throwable throwable, String format, Object... args) {
        MLog.warnTagged(tag, format, args);
    }

    @Override
    public void infoWithThrowable(String tag, Throwable throwable, String format, Object... args) {
        MLog.infoTagged(tag, format, args);
    }

    @Override
    public void d(String tag, String format, Object... args) {
        MLog.debug(tag, format, args);
    }

    @Override
    public void e(String tag, String format, Object... args) {
        // The cast gives null the type Throwable so the call resolves to errorWithThrowableTag's
        // overload with a Throwable parameter.
        MLog.errorWithThrowableTag(tag, format, (Throwable) null, args);
    }

    @Override
    public void i(String tag, String format, Object... args) {
        MLog.infoTagged(tag, format, args);
    }

    @Override
    public void v(String tag, String format, Object... args) {
        MLog.verboseTagged(tag, format, args);
    }

    @Override
    public void w(String tag, String format, Object... args) {
        MLog.warnTagged(tag, format, args);
    }

    @Override
    public void d(String tag, Throwable throwable, String format, Object... args) {
        MLog.debug(tag, format, args);
    }

    @Override
    public void e(String tag, Throwable throwable, String format, Object... args) {
        // Here the throwable is passed on to MLog together with the message.
        MLog.errorWithThrowableTag(tag, format, throwable, args);
    }
}
