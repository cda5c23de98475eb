/*
 * A SingleSourcePlayerKey that always reports mix, whatever liveInfo says, and prints only its
 * hash code. The inherited getClass check keeps it from equaling a plain SingleSourcePlayerKey.
 */
package tv.athena.live.component.player.playerkey;

import tv.athena.live.api.entity.ChannelInfo;
import tv.athena.live.streamaudience.model.LiveInfo;

public class EmptySourcePlayerKey extends SingleSourcePlayerKey {

    public EmptySourcePlayerKey(LiveInfo liveInfo, ChannelInfo channelInfo) {
        super(liveInfo, channelInfo);
    }

    @Override
    public boolean isMix() {
        return true;
    }

    @Override
    public String toString() {
        return "EmptySourcePlayerKey@" + this.hashCode();
    }
}
