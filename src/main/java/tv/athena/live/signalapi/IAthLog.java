package tv.athena.live.signalapi;

/**
 * Log sink of the signal SDK, registered with IAthProtoMgr.registerILog.
 */
public interface IAthLog {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void verbose(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable tr);
}
