/*
 * Audience-side stream-config request; it differs from the anchor variant only in its min value,
 * with packing and parsing inherited from OpGetMediaMeta.
 */
package tv.athena.live.streambase.services;

import tv.athena.live.streambase.model.Channel;

public class OpAudienceGetMediaMeta extends OpGetMediaMeta {
    public OpAudienceGetMediaMeta(long uid, Channel channel, Purpose purpose, Failure failure) {
        super(uid, channel, purpose, failure);
    }

    @Override
    public int getMaxCount() {
        return 9700;
    }

    @Override
    public int getMinCount() {
        return 0x3d;
    }
}
