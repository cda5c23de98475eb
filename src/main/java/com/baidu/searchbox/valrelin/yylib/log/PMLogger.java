/*
 * Each level's tag, format and arguments pass unchanged to the MLog method of the same level, and
 * errorWithThrowable also passes the throwable. Nothing is filtered or formatted here, so whether
 * a line is written and how its format expands is up to MLog.
 */
package com.baidu.searchbox.valrelin.yylib.log;

import com.yanzhenjie.permission.logger.PMLog;
import com.yy.mobile.util.log.MLog;

/**
 * Routes the permission library's log lines to MLog.
 */
public class PMLogger implements PMLog.ILog {
    @Override
    public void debug(String tag, String format, Object... args) {
        MLog.debugTagged(tag, format, args);
    }

    @Override
    public void info(String tag, String format, Object... args) {
        MLog.infoTagged(tag, format, args);
    }

    @Override
    public void warn(String tag, String format, Object... args) {
        MLog.warnTagged(tag, format, args);
    }

    @Override
    public void verbose(String tag, String format, Object... args) {
        MLog.verboseTagged(tag, format, args);
    }

    @Override
    public void error(String tag, String format, Object... args) {
        MLog.errorTagged(tag, format, args);
    }

    @Override
    public void errorWithThrowable(String tag, String format, Throwable throwable, Object... args) {
        MLog.errorWithThrowableTag(tag, format, throwable, args);
    }
}
