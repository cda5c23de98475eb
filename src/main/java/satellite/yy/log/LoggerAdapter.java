/*
 * Defines the level-based logging backend that SLog forwards to. The tag can be any object, and in
 * DefaultLoggerAdapter msg is a format pattern filled from params.
 */
package satellite.yy.log;

public interface LoggerAdapter {
    void warn(Object tag, String msg, Object... params);

    void debug(Object tag, String msg, Object... params);

    void error(Object tag, String msg, Object... params);

    void info(Object tag, String msg, Object... params);

    void errorWithThrowable(Object tag, String msg, Throwable throwable, Object... params);

    void errorThrowable(Object tag, Throwable throwable);
}
