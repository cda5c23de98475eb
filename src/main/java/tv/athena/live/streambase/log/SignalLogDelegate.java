package tv.athena.live.streambase.log;

/**
 * Whether the signal SDK writes its own log file (handed to it at init).
 */
public class SignalLogDelegate {
    private static final SignalLogDelegate INSTANCE = new SignalLogDelegate();

    public volatile boolean writeLog = true;

    public static SignalLogDelegate getInstance() {
        return INSTANCE;
    }
}
