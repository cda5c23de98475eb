/*
 * Key for a single-stream player that wraps one live info and hands equality and hashing to it,
 * treating two null live infos as equal.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.playerkey;

import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * 单路流 的 player 的 key
 */
public class SingleSourcePlayerKey implements IPlayerKey {
    public LiveInfo liveInfo;

    public SingleSourcePlayerKey(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SingleSourcePlayerKey that = (SingleSourcePlayerKey) o;

        // Null-safe comparison: a null liveInfo matches only another null, and hashCode returns 0
        // for that case to stay consistent.
        return liveInfo != null ? liveInfo.equals(that.liveInfo) : that.liveInfo == null;
    }

    @Override
    public int hashCode() {
        return liveInfo != null ? liveInfo.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SingleSourcePlayerKey{" +
                "liveInfo=" + liveInfo +
                '}';
    }
}
