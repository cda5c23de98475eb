/*
 * Bridges the live platform's logging into MLog: install registers one anonymous ILogDelegate on
 * the given LivePlatformConfig, and each callback hands its tag, message and arguments unchanged
 * to the MLog method of the same level.
 */
package com.yy.minlib.ath.log;

import com.yy.mobile.util.log.MLog;

import tv.athena.live.api.ILogDelegate;
import tv.athena.live.api.LivePlatformConfig;

public class AthLogDelegate {
    public static void install(LivePlatformConfig config) {
        // A new adapter is built on each install call; it holds no state, so every method is a
        // direct pass-through.
        config.setLogDelegate(new ILogDelegate() {
            @Override
            public void d(String tag, String msg) {
                MLog.debug(tag, msg);
            }

            @Override
            public void e(String tag, String msg, Throwable tr) {
                MLog.errorWithThrowableTag(tag, msg, tr);
            }

            @Override
            public void i(String tag, String msg) {
                MLog.info(tag, msg);
            }

            @Override
            public void v(String tag, String msg) {
                MLog.verbose(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                MLog.warn(tag, msg);
            }

            // The varargs overloads pass the argument array on as it is, leaving formatting of msg
            // with obj to MLog.
            @Override
            public void d(String tag, String msg, Object... obj) {
                MLog.debugWithObject(tag, msg, obj);
            }

            @Override
            public void e(String tag, String msg, Object... obj) {
                MLog.errorWithObject(tag, msg, obj);
            }

            @Override
            public void i(String tag, String msg, Object... obj) {
                MLog.infoTagged(tag, msg, obj);
            }

            @Override
            public void v(String tag, String msg, Object... obj) {
                MLog.verboseTagged(tag, msg, obj);
            }

            @Override
            public void w(String tag, String msg, Object... obj) {
                MLog.warnTagged(tag, msg, obj);
            }

            // Java picks this overload over the varargs d when the third argument is a Throwable;
            // the Throwable is logged at debug level as the only element of an object array.
            @Override
            public void d(String tag, String msg, Throwable obj) {
                MLog.debugWithObject(tag, msg, new Object[]{obj});
            }

        });
    }
}
