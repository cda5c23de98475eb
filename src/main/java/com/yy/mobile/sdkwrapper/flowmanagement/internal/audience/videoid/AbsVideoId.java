/*
 * Base for a video identity that tracks which live infos belong to it. Subclasses narrow an
 * incoming list in getLiveInfosToAdd and choose removals in removeLiveInfoIfNeeded. The base
 * splits a list into entries not yet held, which are to be added, and entries already held, which
 * are to be updated. addLiveInfos, updateLiveInfos and clearLiveInfos then change the held set,
 * and hasVideo asks LiveInfoUtils whether any held entry has video.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yy.mobile.util.exception.ExceptionUtil;
import com.yy.mobile.util.log.MLog;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tv.athena.live.streamaudience.model.LiveInfo;

public abstract class AbsVideoId {
    /**
     * Membership is by LiveInfo equals and hashCode, so a newer object that compares equal counts
     * as already held.
     */
    public Set<LiveInfo> liveInfos = new HashSet<>();

    public Set<LiveInfo> getLiveInfosToAdd(List<LiveInfo> liveInfoList) {
        // Insertion-ordered, so new entries keep the order of the input list, and duplicates in
        // the input collapse to one.
        Set<LiveInfo> resultSet = new LinkedHashSet<>();
        for (LiveInfo liveInfo : liveInfoList) {
            if (!liveInfos.contains(liveInfo)) {
                resultSet.add(liveInfo);
            }
        }

        return resultSet;
    }

    public Set<LiveInfo> getLiveInfosToUpdate(List<LiveInfo> liveInfoList) {
        Set<LiveInfo> resultList = new HashSet<>();
        for (LiveInfo liveInfo : liveInfoList) {
            if (liveInfos.contains(liveInfo)) {
                resultList.add(liveInfo);
            }
        }

        MLog.logFormat(getTag(), "getLiveInfosToUpdate called with: liveInfoList = [" + liveInfoList + "], resultList: %s", resultList);

        return resultList;
    }

    public abstract Set<LiveInfo> removeLiveInfoIfNeeded(List<LiveInfo> removeLiveInfos);


    public boolean hasVideo() {
        boolean hasVideo = LiveInfoUtils.anyHasVideo(liveInfos);
        MLog.logFormat(getTag(), "hasVideo called: %b, liveInfos: %s", hasVideo, liveInfos);
        return hasVideo;
    }

    public void addLiveInfos(Set<LiveInfo> liveInfos) {
        MLog.info(getTag(), "addLiveInfos called with: liveInfos = [" + liveInfos + "]");
        this.liveInfos.addAll(liveInfos);
    }

    public void updateLiveInfos(Set<LiveInfo> externalLiveInfos) {
        MLog.logFormat(getTag(), "before updateLiveInfos called with: liveInfos = [" + externalLiveInfos + "], localLiveInfos: %s", liveInfos);
        // replace each known local entry with the external instance
        for (LiveInfo liveInfo : externalLiveInfos) {
            // Unknown entries are reported through ExceptionUtil and skipped rather than added.
            if (!liveInfos.contains(liveInfo)) {
                ExceptionUtil.throwOrWriteLog(getTag(), "updateLiveInfos: live info not found: %s, localLiveInfos: %s, externalLiveInfos: %s", liveInfo, liveInfos, externalLiveInfos);
                continue;
            }
            // Remove before add, because HashSet.add ignores an equal element already present;
            // this swap is what stores the newer instance.
            liveInfos.remove(liveInfo);
            liveInfos.add(liveInfo);
        }

        MLog.logFormat(getTag(), "after updateLiveInfos called with: liveInfos = [" + externalLiveInfos + "], localLiveInfos: %s", liveInfos);
    }

    public abstract String getTag();

    public void clearLiveInfos() {
        MLog.logFormat(getTag(), "clearLiveInfos called: %s", liveInfos);
        liveInfos.clear();
    }
}
