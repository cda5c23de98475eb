/*
 * Identifies a player by liveInfo and channelInfo, both compared null-safely with equals.
 */
package tv.athena.live.component.player.playerkey;

import tv.athena.live.api.entity.ChannelInfo;
import tv.athena.live.streamaudience.model.LiveInfo;

public class SingleSourcePlayerKey implements IPlayerKey {
    public LiveInfo liveInfo;
    public ChannelInfo channelInfo;

    public SingleSourcePlayerKey(LiveInfo liveInfo, ChannelInfo channelInfo) {
        this.liveInfo = liveInfo;
        this.channelInfo = channelInfo;
    }

    @Override
    public boolean isMix() {
        // A null liveInfo counts as not mixed.
        return liveInfo != null && liveInfo.isMix;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means an instance of a subclass such as EmptySourcePlayerKey
        // never equals a plain instance with the same fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SingleSourcePlayerKey that = (SingleSourcePlayerKey) o;
        if (liveInfo != null ? !liveInfo.equals(that.liveInfo) : that.liveInfo != null) {
            return false;
        }
        return channelInfo != null ? channelInfo.equals(that.channelInfo) : that.channelInfo == null;
    }

    @Override
    public int hashCode() {
        // Hashes liveInfo only. Keys that differ just in channelInfo share a hash but stay
        // distinct under equals, which still meets the equals/hashCode contract.
        return liveInfo != null ? liveInfo.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SingleSourcePlayerKey{" +
                "liveInfo=" + liveInfo +
                ", channelInfo=" + channelInfo +
                '}';
    }
}
