/*
 * Immutable transport settings for one user in one channel, carrying a MetaData reference along.
 * Identity rests only on uid and channelId: equals and hashCode ignore metaData, so two configs
 * differing only in metadata are treated as the same key.
 */
package tv.athena.live.streamaudience.model;

import tv.athena.live.streambase.model.MetaData;

/**
 * 音视频的传输配置
 *
 */
public class TransConfig {
    public final long uid;
    public final int channelId;
    public final MetaData metaData;

    public TransConfig(long uid, int channelId, MetaData metaData) {
        this.uid = uid;
        this.channelId = channelId;
        this.metaData = metaData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TransConfig.class != o.getClass()) return false;

        TransConfig that = (TransConfig) o;

        if (uid != that.uid) return false;
        if (channelId != that.channelId) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int by XOR-ing its high and low halves, so a uid of 2^32 +
        // 5 gives 1 ^ 5 = 4 before channelId is mixed in.
        int result = (int) (uid ^ (uid >>> 32));
        result = 31 * result + channelId;
        return result;
    }

    @Override
    public String toString() {
        return "TransConfig{" +
                "mUid=" + uid +
                ", mChannelId=" + channelId +
                ", mMetaData=" + metaData +
                '}';
    }
}
