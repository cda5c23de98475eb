package tv.athena.live.thunderapi.callback;

/**
 * Receives the RTC engine's own log lines.
 */
public interface IAthThunderLogCallback {
    void onLog(int level, String tag, String msg);
}
