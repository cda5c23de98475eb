/*
 * Holds the media config lists and flags in final fields. The four-argument constructor supplies
 * an empty gear map, so gearEncodeMap is non-null whenever that constructor is used. Each call to
 * an array getter builds a new Integer array from its list, or returns null when the list is null,
 * while getGearEncodeMap returns the stored map itself.
 */
package tv.athena.live.streambase.model;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Media configs from the server: H.264 (default) and H.265 (alternate) bitrate thresholds of the
 * gears, decode support flags, and the gear to encoder bitrate map.
 */
public class YLKMediaConfigs {
    /**
     * The lists are stored as passed, without copying or sorting, so their order and mutability
     * are whatever the caller gave.
     */
    public final List<Integer> defaultThresholds;
    public final List<Integer> alternateThresholds;
    public final int h265DecodeSupport;
    public final int h264DecodeSupport;
    public final Map<Integer, Integer> gearEncodeMap;

    public YLKMediaConfigs(List<Integer> defaultThresholds, List<Integer> alternateThresholds,
                           int h265DecodeSupport, int h264DecodeSupport) {
        // Collections.emptyMap is immutable, so a put on gearEncodeMap fails when this constructor
        // was used.
        this(defaultThresholds, alternateThresholds, h265DecodeSupport, h264DecodeSupport,
                Collections.<Integer, Integer>emptyMap());
    }

    public YLKMediaConfigs(List<Integer> defaultThresholds, List<Integer> alternateThresholds,
                           int h265DecodeSupport, int h264DecodeSupport, Map<Integer, Integer> gearEncodeMap) {
        this.defaultThresholds = defaultThresholds;
        this.alternateThresholds = alternateThresholds;
        this.h265DecodeSupport = h265DecodeSupport;
        this.h264DecodeSupport = h264DecodeSupport;
        this.gearEncodeMap = gearEncodeMap;
    }

    public Integer[] getDefaultThresholds() {
        return defaultThresholds == null ? null : defaultThresholds.toArray(new Integer[0]);
    }

    public Integer[] getAlternateThresholds() {
        return alternateThresholds == null ? null : alternateThresholds.toArray(new Integer[0]);
    }

    public int getH265DecodeSupport() {
        return h265DecodeSupport;
    }

    public Map<Integer, Integer> getGearEncodeMap() {
        return gearEncodeMap;
    }

    @Override
    public String toString() {
        return "YLKMediaConfigs{h264=" + defaultThresholds + ", h265=" + alternateThresholds + ", h265Decode="
                + h265DecodeSupport + ", h264Decode=" + h264DecodeSupport + ", encode=" + gearEncodeMap + "}";
    }
}
