/*
 * Bridges the crash-report SDK's ILog interface to MLog by sending each call to an MLog level.
 * Throwables are added to the message as their toString, except in the three-argument e, which
 * passes the throwable itself to MLog.error. Debug and verbose messages are built only when MLog
 * says that level is enabled, which avoids the string concatenation otherwise.
 */
package com.yy.mobile.crash.core;

import com.yy.mobile.util.log.MLog;
import com.yy.sdk.crashreport.ILog;

public class CrashSDKLogAdapter implements ILog {

    @Override
    public void e(final String tag, final String msg, Throwable throwable) {
        MLog.error(tag, msg, throwable);
    }

    @Override
    public void b(final String tag, Throwable throwable) {
        // Logs only the throwable's toString at warn level, with no message text.
        MLog.warn(tag, "throwable:" + throwable);
    }

    @Override
    public void d(final String tag, final String msg, Throwable throwable) {
        if (MLog.isDebugEnabled()) {
            MLog.debug(tag, msg + " throwable:" + throwable);
        }
    }

    @Override
    public void d(final String tag, final String msg) {
        if (MLog.isDebugEnabled()) {
            MLog.debug(tag, msg);
        }
    }

    @Override
    public void i(final String tag, final String msg) {
        MLog.info(tag, msg);
    }

    @Override
    public void w(final String tag, final String msg) {
        MLog.warn(tag, msg);
    }

    @Override
    public void e(final String tag, final String msg) {
        MLog.error(tag, msg);
    }

    @Override
    public void c(final String tag, final String msg, Throwable throwable) {
        // c goes to info level, while a and w go to warn.
        MLog.info(tag, msg + " throwable:" + throwable);
    }

    @Override
    public void a(final String tag, final String msg, Throwable throwable) {
        MLog.warn(tag, msg + " throwable:" + throwable);
    }

    @Override
    public void b(final String tag, final String msg, Throwable throwable) {
        if (MLog.isVerboseEnabled()) {
            MLog.verbose(tag, msg + " throwable:" + throwable);
        }
    }

    @Override
    public void v(final String tag, final String msg) {
        if (MLog.isVerboseEnabled()) {
            MLog.verbose(tag, msg);
        }
    }
}
