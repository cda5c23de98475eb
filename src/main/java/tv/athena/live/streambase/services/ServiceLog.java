/*
 * Forwards every ILog call to the static YLKLog logger at the matching level, so anything that
 * takes an ILog, such as SLog, can write through YLKLog. The plain methods pass tag and message
 * through unchanged, and most Format methods pass the format string and arguments on for YLKLog to
 * combine.
 */
package tv.athena.live.streambase.services;

import tv.athena.live.streambase.log.ILog;
import tv.athena.live.streambase.log.YLKLog;

/**
 * Service-layer logger that SignalManager installs into SLog; writes through YLKLog.
 */
public class ServiceLog implements ILog {
    @Override
    public void debugFormat(String tag, String format, Object... args) {
        YLKLog.debug(tag, format, args);
    }

    @Override
    public void infoFormat(String tag, String format, Object... args) {
        YLKLog.info(tag, format, args);
    }

    @Override
    public void warnFormat(String tag, String format, Object... args) {
        YLKLog.warn(tag, format, args);
    }

    @Override
    public void verboseFormat(String tag, String format, Object... args) {
        // Unlike the other Format methods, this one builds the text here with String.format.
        // YLKLog.verbose therefore gets one finished message, and a bad format throws in this
        // method.
        YLKLog.verbose(tag, String.format(format, args));
    }

    @Override
    public void errorFormat(String tag, String format, Object... args) {
        YLKLog.error(tag, format, args);
    }

    @Override
    public void debug(String tag, String msg) {
        YLKLog.debug(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        YLKLog.info(tag, msg);
    }

    @Override
    public void verbose(String tag, String msg) {
        YLKLog.verbose(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        YLKLog.warn(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        YLKLog.error(tag, msg);
    }

    @Override
    public void error(String tag, String msg, Throwable throwable) {
        YLKLog.error(tag, msg, throwable);
    }
}
