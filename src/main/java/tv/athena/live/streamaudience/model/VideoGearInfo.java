/*
 * Immutable description of a video quality gear with a display name, a sequence value and a code
 * rate. Equality, hashing and ordering all rest on the gear number alone, so sorting a list orders
 * it by ascending gear and two entries with the same gear but different names count as one in a
 * set.
 */
package tv.athena.live.streamaudience.model;

import java.io.Serializable;

/**
 * 视频档位
 *
 */
public class VideoGearInfo implements Serializable, Cloneable, Comparable<VideoGearInfo> {

    public final int gear;
    public final String name;
    public final int seq;
    public final int codeRate;

    public VideoGearInfo(int gear, String name, int seq, int codeRate) {
        this.gear = gear;
        this.name = name;
        this.seq = seq;
        this.codeRate = codeRate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || VideoGearInfo.class != o.getClass()) return false;

        VideoGearInfo videoGearInfo = (VideoGearInfo) o;

        return (gear == videoGearInfo.gear);
    }

    @Override
    public int hashCode() {
        return gear;
    }

    @Override
    public int compareTo(VideoGearInfo o) {
        // Integer.compare gives a negative, zero or positive result by gear, so gears 2 and 5
        // compare as negative, and zero only where equals also holds.
        return Integer.compare(gear, o.gear);
    }

    @Override
    public String toString() {
        return "VideoGearInfo{" +
                "gear=" + gear +
                ", name='" + name + '\'' +
                ", seq=" + seq + '}';
    }
}
