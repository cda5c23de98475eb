/*
 * Routes the y2a player library's logging into MLog, mapping d, e, i, v and w onto debug, error,
 * info, verbose and warn with tag and message unchanged. installLoggers passes the shared INSTANCE
 * to Y2ALoggers.setLoggers.
 */
package com.yy.mobile.y2aplayer;

import com.yy.mobile.util.log.MLog;
import com.yy.y2aplayerandroid.log.IY2ALoggers;
import com.yy.y2aplayerandroid.log.Y2ALoggers;

public class Y2ALoggersImpl implements IY2ALoggers {
    public static IY2ALoggers INSTANCE = new Y2ALoggersImpl();

    public static void installLoggers() {
        Y2ALoggers.setLoggers(INSTANCE);
    }

    @Override
    public void d(String tag, String msg) {
        MLog.debug(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        MLog.error(tag, msg);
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
}
