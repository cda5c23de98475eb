package tv.athena.live.streambase.model;

/**
 * Compatibility switches handed to the RTC engine: level and the enabled flags.
 */
public class CompatParam {
    public int level = 10;
    public boolean enabled = true;
    public boolean defaultEnabled = true;
    public boolean extraEnabled;
}
