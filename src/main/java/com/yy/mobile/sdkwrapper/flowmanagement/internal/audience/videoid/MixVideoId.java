/*
 * Video identity for mixed streams with no filter of its own. It accepts whatever the base adds,
 * and on removal it drops only the live infos it already holds and returns them.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid;

import com.yy.mobile.util.log.MLog;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tv.athena.live.streamaudience.model.LiveInfo;

public class MixVideoId extends AbsVideoId {

    public final static String TAG = "MixVideoId";

    @Override
    public Set<LiveInfo> removeLiveInfoIfNeeded(List<LiveInfo> removeLiveInfos) {
        Set<LiveInfo> localRemovedLiveInfos = new LinkedHashSet<>();
        boolean needRemove = false;
        for (LiveInfo liveInfo : removeLiveInfos) {
            if (liveInfos.contains(liveInfo)) {
                liveInfos.remove(liveInfo);
                localRemovedLiveInfos.add(liveInfo);
                needRemove = true;
            }
        }

        // Logs once per call, and only when something was removed.
        if (needRemove) {
            MLog.info(TAG, "found live info to remove, removeLiveInfoIfNeeded called");
        }

        return localRemovedLiveInfos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // All MixVideoId instances are equal and share one class-based hash, so a hash collection
        // keeps at most one of them.
        return o instanceof MixVideoId;
    }

    @Override
    public int hashCode() {
        return MixVideoId.class.hashCode();
    }

    @Override
    public String toString() {
        return "MixVideoId{" +
                "mLiveInfos=" + liveInfos +
                '}';
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
