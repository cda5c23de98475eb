/*
 * Wraps java.util.logging so each message carries the SDK tag and the logger's name and is
 * filtered by the level set in ConfigLogging. Every level method checks the global enabled flag,
 * drops the message when the configured level's ordinal exceeds its own, and formats it with
 * String.format. trace, debug and info all write at java.util.logging INFO; warn and error use
 * WARNING and SEVERE.
 */
package com.yy.yycloud.bs2.utility;

import com.yy.yycloud.bs2.conf.ConfigLogging;

public class Logger {

    public Logger(java.util.logging.Logger logger, String name) {
        this.logger = logger;
        this.name = name;
    }

    /**
     * Gets a named Logger for use by a particular class.
     *
     * @param cls The Class using the Logger
     * @return Logger The logger
     */
    public static Logger forClass(Class<?> cls) {
        return new Logger(java.util.logging.Logger.getLogger(cls.getName()), cls.getName());
    }

    /**
     * Gets the prefix for log messages giving the SDK tag and logger name.
     *
     * @return Prefix for all log messages
     */
    private String buildPrefix() {
        // Yields e.g. "[BS2SDK] [com.example.Foo]  ", with two trailing spaces before the message
        // text.
        return String.format("[%s] [%s]  ", TAG, name);
    }

    public static final String TAG = "BS2SDK";
    public java.util.logging.Logger logger;
    public String name;

    public void trace(String msg, Object... params) {
        if (!ConfigLogging.isEnabled()) {
            return;
        }

        // Levels are compared by declaration order: a configured level of INFO has a greater
        // ordinal than TRACE, so trace output is dropped.
        if (ConfigLogging.getLevel().ordinal() > ConfigLogging.Level.TRACE
                .ordinal()) {
            return;
        }

        // msg is a format string, so a literal percent sign must be written as %% or String.format
        // may throw.
        String message = buildPrefix() + String.format(msg, params);

        // Written at INFO, so a java.util.logging handler set above INFO drops it even when
        // ConfigLogging allows TRACE.
        logger.info(message);
    }

    public void debug(String msg, Object... params) {
        if (!ConfigLogging.isEnabled()) {
            return;
        }

        if (ConfigLogging.getLevel().ordinal() > ConfigLogging.Level.DEBUG
                .ordinal()) {
            return;
        }

        String message = buildPrefix() + String.format(msg, params);

        logger.info(message);
    }

    public void info(String msg, Object... params) {
        if (!ConfigLogging.isEnabled()) {
            return;
        }

        if (ConfigLogging.getLevel().ordinal() > ConfigLogging.Level.INFO
                .ordinal()) {
            return;
        }

        String message = buildPrefix() + String.format(msg, params);

        logger.info(message);
    }

    public void warn(String msg, Object... params) {
        if (!ConfigLogging.isEnabled()) {
            return;
        }

        if (ConfigLogging.getLevel().ordinal() > ConfigLogging.Level.WARN
                .ordinal()) {
            return;
        }

        String message = buildPrefix() + String.format(msg, params);
        logger.warning(message);
    }

    public void error(String msg, Object... params) {
        if (!ConfigLogging.isEnabled()) {
            return;
        }

        if (ConfigLogging.getLevel().ordinal() > ConfigLogging.Level.ERROR
                .ordinal()) {
            return;
        }

        String message = buildPrefix() + String.format(msg, params);
        // Error is the last level checked; a configured level declared after ERROR silences every
        // method.
        logger.severe(message);
    }
}
