/*
 * Identifies a channel by its top and sub id strings. equals, hashCode and toString use only these
 * two ids, so hasJson affects neither equality nor map lookups. The one-argument constructor also
 * uses the top id as the sub id, which makes Channel("5") equal to Channel("5", "5").
 */
package tv.athena.live.streambase.model;

import androidx.annotation.NonNull;

import tv.athena.live.streambase.services.IChannel;

/**
 * A live channel: top channel id and sub channel id as text. Equal when both ids are equal.
 */
public class Channel implements IChannel {
    public final String topStr;
    public final String subStr;
    public final boolean hasJson;

    public Channel(String topStr) {
        this(topStr, topStr);
    }

    public Channel(String topStr, String subStr) {
        this(topStr, subStr, false);
    }

    public Channel(String topStr, String subStr, boolean hasJson) {
        this.topStr = topStr;
        this.subStr = subStr;
        this.hasJson = hasJson;
    }

    @Override
    public String getTopSid() {
        return topStr;
    }

    @Override
    public String getSubSid() {
        return subStr;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Channel)) return false;
        Channel other = (Channel) o;
        return equalsText(topStr, other.topStr) && equalsText(subStr, other.subStr);
    }

    /**
     * Compares strings while allowing null: two nulls are equal, and null never equals any text.
     */
    private static boolean equalsText(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // A null id hashes as 0, which matches how equalsText treats null, so equal channels
        // always have equal hashes.
        return (topStr == null ? 0 : topStr.hashCode()) * 31 + (subStr == null ? 0 : subStr.hashCode());
    }

    @NonNull
    @Override
    public String toString() {
        return "Channel{" + topStr + "," + subStr + "}";
    }
}
