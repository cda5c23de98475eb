/*
 * Map key for a stream, identified by pcu id, with an optional channel id that narrows equality
 * only when both keys have a positive one.
 */
package com.yy.minlib.statistics.videodo;

public class PcuKey  {
    public final long channelId;
    public final long pcuId;

    public PcuKey(long channelId, long pcuId) {
        this.channelId = channelId;
        this.pcuId = pcuId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PcuKey.class != o.getClass()) return false;

        PcuKey pcuKey = (PcuKey) o;

        // channel ids are only compared when both keys carry one
        if (channelId > 0 && pcuKey.channelId > 0) {
            if (channelId != pcuKey.channelId) {
                return false;
            }
        }

        return pcuId == pcuKey.pcuId;
    }

    @Override
    public int hashCode() {
        // Hashes pcuId alone, so keys that equals() accepts despite different channel ids share a
        // bucket; e.g. (0, 7) equals (5, 7) because channel 0 skips the channel check.
        return (int) (pcuId ^ (pcuId >>> 32));
    }
}
