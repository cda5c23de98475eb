/*
 * Value key for a player, built from a live info, a multi-source flag, a mic number and a mix
 * flag. Equality and hashing use only the last three, so keys that differ only in liveInfo are
 * interchangeable in hash-based collections.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.playerkey;

import tv.athena.live.streamaudience.model.LiveInfo;

public class DoubleSourcePlayerKey implements IPlayerKey {
    public LiveInfo liveInfo;
    public boolean isMultiSource;

    public int micNo;

    public boolean isMix;

    public DoubleSourcePlayerKey(LiveInfo liveInfo, boolean isMultiSource, int micNo, boolean isMix) {
        this.liveInfo = liveInfo;
        this.isMultiSource = isMultiSource;
        this.micNo = micNo;
        this.isMix = isMix;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DoubleSourcePlayerKey that = (DoubleSourcePlayerKey) o;

        if (isMultiSource != that.isMultiSource) return false;
        if (micNo != that.micNo) return false;
        return isMix == that.isMix;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, using the usual 31 multiplier:
        // multi-source true, micNo 2, mix false gives (1*31+2)*31+0 = 1023.
        int result = (isMultiSource ? 1 : 0);
        result = 31 * result + micNo;
        result = 31 * result + (isMix ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DoubleSourcePlayerKey{" +
                "mLiveInfo=" + liveInfo +
                ", isMultiSource=" + isMultiSource +
                ", micNo=" + micNo +
                ", isMix=" + isMix +
                '}';
    }
}
