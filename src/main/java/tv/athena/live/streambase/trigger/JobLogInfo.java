package tv.athena.live.streambase.trigger;

/**
 * Whether a periodic job's runs are logged, and under which tag.
 */
public class JobLogInfo {
    public final boolean logEnabled;
    public final String tag;

    public JobLogInfo(boolean logEnabled, String tag) {
        this.logEnabled = logEnabled;
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "JobLogInfo{logEnabled=" + logEnabled + ", tag=" + tag + "}";
    }
}
