/*
 * Declares the levels a host log sink handles. Verbose, debug, info and warn each take a plain
 * message or a format with arguments. Error takes only a format with arguments or a message with a
 * throwable, and debug has that throwable form too.
 */
package tv.athena.live.api;

/**
 * Log sink that the host installs (LivePlatformConfig.setLogDelegate); ALog and NLog forward to it.
 */
public interface ILogDelegate {
    void v(String tag, String message);

    void v(String tag, String format, Object... args);

    void d(String tag, String message);

    void d(String tag, String format, Object... args);

    void d(String tag, String message, Throwable throwable);

    void i(String tag, String message);

    void i(String tag, String format, Object... args);

    void w(String tag, String message);

    void w(String tag, String format, Object... args);

    void e(String tag, String format, Object... args);

    void e(String tag, String message, Throwable throwable);
}
