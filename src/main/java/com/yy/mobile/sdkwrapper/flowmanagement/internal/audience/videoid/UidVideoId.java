/*
 * Video identity for one user. Candidates are filtered by uid through LiveInfoUtils, and a removal
 * list drops every live info containing that uid. Equality and hashing use only the uid.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yy.mobile.util.log.MLog;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tv.athena.live.streamaudience.model.LiveInfo;

public class UidVideoId extends AbsVideoId {
    public static final String TAG = "UidVideoId";
    public long uid;

    public UidVideoId(long uid) {
        MLog.info(TAG, "UidVideoId called with: uid = [" + uid + "]");
        this.uid = uid;
    }

    @Override
    public Set<LiveInfo> getLiveInfosToAdd(List<LiveInfo> liveInfoList) {
        // The filtered list still goes through the base, which drops entries already held.
        List<LiveInfo> resultList = LiveInfoUtils.getLiveInfosByUidFiltered(liveInfoList, uid, true);
        MLog.logFormat(TAG, "getLiveInfosToAdd called with: liveInfoList = [" + liveInfoList + "], resultList:%s", resultList);
        return super.getLiveInfosToAdd(resultList);
    }


    @Override
    public Set<LiveInfo> removeLiveInfoIfNeeded(List<LiveInfo> removeLiveInfos) {
        Set<LiveInfo> localRemovedLiveInfos = new LinkedHashSet<>();
        for (LiveInfo fullRemovedLiveInfo : removeLiveInfos) {
            // Matched entries are reported as removed whether or not they were held here.
            if (LiveInfoUtils.isUidInLiveInfo(fullRemovedLiveInfo, uid)) {
                liveInfos.remove(fullRemovedLiveInfo);

                localRemovedLiveInfos.add(fullRemovedLiveInfo);
            }
        }
        MLog.logFormat(TAG, "removeLiveInfoIfNeeded called with: removeLiveInfos = [" + removeLiveInfos + "], localRemoveList: %s", localRemovedLiveInfos);
        return localRemovedLiveInfos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UidVideoId that = (UidVideoId) o;

        return uid == that.uid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits the same way Long.hashCode does: uid 2^32+5 gives 1
        // XOR 5 = 4.
        return (int) (uid ^ (uid >>> 32));
    }

    @Override
    public String toString() {
        return "UidVideoId{" +
                "mUid=" + uid +
                ", mLiveInfos=" + liveInfos +
                '}';
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
