/*
 * Receives every YLKLog call once it is installed. The format methods get the format and arguments
 * still unformatted, the plain methods get a finished message, and YLKLog's warn with a throwable
 * arrives as plain text with the stack trace appended.
 */
package tv.athena.live.streambase.log;

/**
 * Log sink that YLKLog forwards to once installed with YLKLog.setLogCallback.
 */
public interface ILog {
    void debugFormat(String tag, String format, Object... args);

    void infoFormat(String tag, String format, Object... args);

    void warnFormat(String tag, String format, Object... args);

    void verboseFormat(String tag, String format, Object... args);

    void errorFormat(String tag, String format, Object... args);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void verbose(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable throwable);
}
