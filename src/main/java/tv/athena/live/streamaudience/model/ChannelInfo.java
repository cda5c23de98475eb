/*
 * Identifies a user inside a channel and sub-channel. equals and hashCode both cover all three
 * fields, and those fields are public and mutable. An instance whose fields change while it sits
 * in a hash set or map can no longer be found there.
 */
package tv.athena.live.streamaudience.model;

/**
 * 直播频道信息
 */
public class ChannelInfo {
    /**
     * 用户在频道里面uid
     */
    public long uid64;
    /**
     * 频道id
     */
    public String sid;
    /**
     * 子频道id
     */
    public String ssid;

    public ChannelInfo(long uid64, String sid, String ssid) {
        this.uid64 = uid64;
        this.sid = sid;
        this.ssid = ssid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelInfo channelInfo = (ChannelInfo) o;

        if (uid64 != channelInfo.uid64) return false;
        if (sid != null ? !sid.equals(channelInfo.sid) : channelInfo.sid != null) return false;
        return ssid != null ? ssid.equals(channelInfo.ssid) : channelInfo.ssid == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int the same way Long.hashCode does. For example, uid64 =
        // 1L << 32 gives 1 ^ 0 = 1.
        int result = (int) (uid64 ^ (uid64 >>> 32));
        result = 31 * result + (sid != null ? sid.hashCode() : 0);
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ChannelInfo{" +
                "uid64=" + uid64 +
                ", sid='" + sid + '\'' +
                ", ssid='" + ssid + '\'' +
                '}';
    }
}
