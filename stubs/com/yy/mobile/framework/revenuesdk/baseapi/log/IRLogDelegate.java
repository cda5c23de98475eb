// Stand-in for the YY revenue SDK (billing, outside code).
package com.yy.mobile.framework.revenuesdk.baseapi.log;

public interface IRLogDelegate {
    void verbose(Object tag, String message);

    void verbose(Object tag, String message, Object... args);

    void debug(Object tag, String message);

    void debug(Object tag, String message, Object... args);

    void debug(Object tag, String message, Throwable throwable);

    void info(Object tag, String message);

    void info(Object tag, String message, Object... args);

    void warn(Object tag, String message);

    void warn(Object tag, String message, Object... args);

    void error(Object tag, String message, Throwable throwable);

    void error(Object tag, String message, Object... args);
}
