/*
 * Adapts the A/B-test library's IYYABTestLog interface to MLog, forwarding each level's tag and
 * message unchanged; one shared instance is created lazily by getInstance.
 */
package com.yy.mobile.abtest;

import com.yy.abtest.IYYABTestLog;
import com.yy.mobile.util.log.MLog;

public class YYABTestLogger implements IYYABTestLog{

    public static YYABTestLogger instance;

    public static YYABTestLogger getInstance() {
        if (instance == null) {
            instance = new YYABTestLogger();
        }
        return instance;
    }


    @Override
    public void debug(String tag, String message) {
        MLog.debug(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        MLog.error(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        MLog.info(tag, message);
    }

    @Override
    public void verbose(String tag, String message) {
        MLog.verbose(tag, message);
    }

    @Override
    public void warn(String tag, String message) {
        MLog.warn(tag, message);
    }

    /**
     * Only tag and message reach MLog.error; the throwable argument is not passed on.
     */
    @Override
    public void error(String tag, String message, Throwable throwable) {
        MLog.error(tag, message);
    }
}
