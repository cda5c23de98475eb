package tv.athena.live.streambase.model;

/**
 * Video gears by bitrate, lowest first; VideoQualityCalc maps a bitrate to one by threshold index.
 */
public enum VideoQuality {
    Standard("standard"),
    HD("hd"),
    Super("super"),
    BlueRay("blueray");

    public final String name;

    VideoQuality(String name) {
        this.name = name;
    }

    public static String description(VideoQuality quality) {
        return quality == null ? "unknown" : quality.name;
    }
}
