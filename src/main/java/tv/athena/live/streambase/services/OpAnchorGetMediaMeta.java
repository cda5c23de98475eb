/*
 * Anchor-side stream-config request; it only fixes the max and min values that Service hands to
 * Mob.encodeRequest, all packing and parsing coming from OpGetMediaMeta.
 */
package tv.athena.live.streambase.services;

import tv.athena.live.streambase.model.Channel;

public class OpAnchorGetMediaMeta extends OpGetMediaMeta {
    public OpAnchorGetMediaMeta(long uid, Channel channel, Purpose purpose, Failure failure) {
        super(uid, channel, purpose, failure);
    }

    @Override
    public int getMaxCount() {
        return 9700;
    }

    @Override
    public int getMinCount() {
        return 0x33;
    }
}
