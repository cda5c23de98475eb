package tv.athena.live.player;

/**
 * Log sink handed to the player engine through IAthLivePlayerEngine.setLogCallback.
 */
public interface IAthPlayerLog {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void verbose(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable tr);
}
