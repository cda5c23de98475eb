/*
 * Video identity for one mic slot. Candidates come from LiveInfoUtils filtered by mic number, and
 * when the first match is single-source and more than one matched, none are taken. Adding live
 * infos also records the uids of their video play infos. A removal drops a live info that is on
 * this mic number or carries any recorded uid. Equality and hashing use only the mic number.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yy.mobile.util.log.MLog;
import com.bratevik.utils.FP;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tv.athena.live.streamaudience.model.LiveInfo;

public class MicNoVideoId extends AbsVideoId {


    public static final String TAG = "MicNoVideoId";
    public int micNo;
    /**
     * Uids gathered from added live infos; only clearLiveInfos empties this set, and removals
     * leave it as it is.
     */
    public Set<Long> uids = new LinkedHashSet<>();


    public MicNoVideoId(int micNo) {
        MLog.info(TAG, "MicNoVideoId called with: micNo = [" + micNo + "]");
        this.micNo = micNo;
    }

    @Override
    public Set<LiveInfo> getLiveInfosToAdd(List<LiveInfo> liveInfoList) {
        List<LiveInfo> resultList = LiveInfoUtils.getLiveInfosByMicNo(liveInfoList, micNo, true);
        // The check looks only at the first match. Two matches whose first is single-source yield
        // an empty set, while two with a multi-source first are both passed to the base filter.
        LiveInfo singleSourceFirstVideoLiveInfo = FP.first(resultList);
        if (singleSourceFirstVideoLiveInfo != null
                && FP.size(resultList) > 1
                && !singleSourceFirstVideoLiveInfo.isMultiSource()) {

            MLog.logFormat(TAG, "getLiveInfosToAdd: single source, micNo result list size is more than 1, ignore, resultList: %s", resultList);
            resultList = new ArrayList<>();
        }
        return super.getLiveInfosToAdd(resultList);
    }

    @Override
    public Set<LiveInfo> removeLiveInfoIfNeeded(List<LiveInfo> fullRemovedLiveInfos) {
        MLog.logFormat(TAG, "before removeLiveInfoIfNeeded called with: fullRemovedLiveInfos = [" + fullRemovedLiveInfos + "], local live infos: %s", liveInfos);
        Set<LiveInfo> localRemovedLiveInfos = new LinkedHashSet<>();
        for (LiveInfo fullRemovedLiveInfo : fullRemovedLiveInfos) {
            // A live info leaves this id when it matches the mic number, or otherwise when it
            // contains any uid seen earlier. The break reports it once even if several uids match.
            if (LiveInfoUtils.isMicNoInLiveInfo(fullRemovedLiveInfo, micNo)) {
                // Removal from the held set and reporting happen even if the info was never held
                // here, so the returned set may include entries this id did not track.
                liveInfos.remove(fullRemovedLiveInfo);
                localRemovedLiveInfos.add(fullRemovedLiveInfo);
            } else {
                for (Long uid : uids) {
                    if (LiveInfoUtils.isUidInLiveInfo(fullRemovedLiveInfo, uid)) {
                        liveInfos.remove(fullRemovedLiveInfo);

                        localRemovedLiveInfos.add(fullRemovedLiveInfo);

                        break;
                    }
                }
            }
        }
        MLog.logFormat(TAG, "after removeLiveInfoIfNeeded called with: fullRemovedLiveInfos = [" + fullRemovedLiveInfos + "]," +
                " local live infos: %s, localRemovedLiveInfos: %s", liveInfos, localRemovedLiveInfos);
        return localRemovedLiveInfos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MicNoVideoId that = (MicNoVideoId) o;

        // Identity is the mic number alone; held live infos and uids are ignored, so two ids for
        // the same slot are equal and both hash to micNo.
        return micNo == that.micNo;
    }

    @Override
    public int hashCode() {
        return micNo;
    }

    @Override
    public String toString() {
        return "MicNoVideoId{" +
                "mMicNo=" + micNo +
                ", mUids=" + uids +
                ", mLiveInfos=" + liveInfos +
                '}';
    }

    @Override
    public void addLiveInfos(Set<LiveInfo> liveInfos) {
        super.addLiveInfos(liveInfos);
        // Uids are taken from the same set just added, so the uid set grows along with the held
        // live infos.
        addUidSet(liveInfos);
    }

    @Override
    public void clearLiveInfos() {
        super.clearLiveInfos();
        uids.clear();
    }

    private void addUidSet(Set<LiveInfo> liveInfos) {
        MLog.logFormat(TAG, "before addUidSet called with: current uid set: %s, liveInfos = [" + liveInfos + "]", uids);

        List<VideoPlayInfo> videoPlayInfoSet = LiveInfoUtils.getVideoPlayInfos(liveInfos);
        for (VideoPlayInfo videoPlayInfo : videoPlayInfoSet) {
            uids.add(videoPlayInfo.uid);
        }

        MLog.logFormat(TAG, "after addUidSet called with: current uid set: %s, liveInfos = [" + liveInfos + "]", uids);
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
