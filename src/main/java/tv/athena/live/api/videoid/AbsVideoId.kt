/*
 * Base for video identifiers that each keep a local set of LiveInfo entries and filter incoming
 * lists against it. getLiveInfosToAdd yields entries not yet held, addLiveInfos stores them,
 * updateLiveInfos swaps held entries for equal incoming ones, and removeLiveInfoIfNeeded, defined
 * by each subclass, drops matches. Every membership test relies on LiveInfo equals and hashCode,
 * so "the same" entry means an equal one, not the same object.
 */
package tv.athena.live.api.videoid

import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.utils.ALog

abstract class AbsVideoId {
    var liveInfos: HashSet<LiveInfo> = HashSet() // the local live info


    /**
     * 更新 [liveInfos] 外部参数对应的 LiveInfo
     *
     * @return 只返回 [liveInfos] 中每个 LiveInfo 外部对应的 LiveInfo
     */
    open fun getLiveInfosToUpdate(liveInfoList: List<LiveInfo>): Set<LiveInfo> {
        // The result holds the incoming objects, not the stored ones, so callers get the newer
        // instances of entries already held.
        val resultList = HashSet<LiveInfo>()
        for (liveInfo in liveInfoList) {
            if (liveInfos.contains(liveInfo)) {
                resultList.add(liveInfo)
            }
        }
        ALog.infoFormat(getTypeName(), "getLiveInfosToUpdate called with: liveInfoList = [$liveInfoList], resultList: %s", resultList)
        return resultList
    }

    /**
     * 返回当前的liveInfos是否有视频
     */
    open fun hasLiveInfos(): Boolean {
        return LiveInfoUtils.hasAnyVideo(liveInfos)
    }

    open fun getLiveInfosToAdd(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        // LinkedHashSet keeps input order and collapses duplicates; for example input [A, B, A]
        // with A already stored yields [B].
        val result = LinkedHashSet<LiveInfo>()
        for (liveInfo in liveInfos) {
            if (!this.liveInfos.contains(liveInfo)) {
                result.add(liveInfo)
            }
        }

        return result
    }

    open fun addLiveInfos(liveInfos: Set<LiveInfo>?) {
        ALog.info(getTypeName(), "addLiveInfos called with: liveInfos = [$liveInfos]")
        // A null set leaves the local set unchanged.
        if (liveInfos != null) {
            this.liveInfos.addAll(liveInfos)
        }
    }

    open fun clearLiveInfos() {
        ALog.infoFormat(getTypeName(), "clearLiveInfos called: %s", liveInfos)
        liveInfos.clear()
    }

    open fun updateLiveInfos(externalLiveInfos: Set<LiveInfo>?) {
        ALog.infoFormat(getTypeName(), "before updateLiveInfos called with: liveInfos = [$externalLiveInfos], localLiveInfos: %s", liveInfos)
        if (externalLiveInfos == null) {
            return;
        }

        for (externalLiveInfo in externalLiveInfos) {
            if (!liveInfos.contains(externalLiveInfo)) {
                ALog.errorFormat(getTypeName(), "updateLiveInfos: live info not found: %s, localLiveInfos: %s, externalLiveInfos: %s", externalLiveInfo, liveInfos, externalLiveInfos)
                continue;
            }

            // Replace local liveInfo with external live info
            liveInfos.remove(externalLiveInfo)
            liveInfos.add(externalLiveInfo)
        }

        ALog.infoFormat(getTypeName(), "after updateLiveInfos called with: liveInfos = [$externalLiveInfos], localLiveInfos: %s", liveInfos)
    }

    /**
     * @param liveInfos 全量的live info列表
     */
    abstract fun removeLiveInfoIfNeeded(liveInfos: List<LiveInfo>): Set<LiveInfo>

    abstract fun getTypeName(): String
}
