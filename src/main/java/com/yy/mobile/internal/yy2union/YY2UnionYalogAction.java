/*
 * A logging bridge that initializes a log space and writes messages at five levels, each with an
 * app name, app id and tag. It lists log files between start and end values that match a pattern,
 * and flushes an app's logs.
 */
package com.yy.mobile.internal.yy2union;

import java.util.List;

public interface YY2UnionYalogAction {
    void initLogger(String space);

    void v(String appName, String appId, String tag, String msg);

    void d(String appName, String appId, String tag, String msg);

    void i(String appName, String appId, String tag, String msg);

    void w(String appName, String appId, String tag, String msg);

    void e(String appName, String appId, String tag, String msg);

    List<String> queryLogFiles(long start, long end, String appName, String pattern);

    void flush(String appName, boolean isFlush);
}
