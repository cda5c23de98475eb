/*
 * Identifies videos by mic number. Adding filters incoming entries by micNo and rejects ambiguous
 * matches, while removal drops every entry carrying that mic number. Equality and hash depend only
 * on micNo, so two ids with the same number compare equal even when their live-info sets differ.
 */
package tv.athena.live.api.videoid

import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.ALog

/**
 * 多开，按主播麦序
 */
class MicNoVideoId(val micNo: Int) : AbsVideoId() {

    init {
        ALog.info(TAG, "MicNoVideoId called with: micNo = [$micNo]")
    }

    override fun getLiveInfosToAdd(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        // 多开频道，会出现`主播1有两路流，主播2也有两路流`，即麦序1有两个流，麦序2有两个流，那么传入的麦序值1是歧义的
        // 即，打开多路之后，按麦序去过滤liveInfo会出现一对多的情况。
        // 单源时若结果多于一个则忽略，返回空
        var resultList = LiveInfoUtils.getLiveInfosByMicNo(liveInfos, micNo, true)
        // Only the first match's isMultiSource is checked. For example, micNo 1 matching two
        // entries whose first is not multi-source gives an empty list, so nothing is added. One
        // match, or a multi-source first match, passes on to the base filter, which drops entries
        // already held.
        val liveInfo = FP.head(resultList)
        if (liveInfo != null
                && FP.sizeOfCollection(resultList) > 1
                && !liveInfo.isMultiSource) {
            ALog.infoFormat(TAG, "getLiveInfosToAdd: single source, micNo result list size is more than 1, ignore, resultList: %s", resultList)
            resultList = ArrayList()
        }
        return super.getLiveInfosToAdd(resultList)
    }

    override fun removeLiveInfoIfNeeded(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        ALog.infoFormat(TAG, "Before removeLiveInfoIfNeeded called with: fullRemovedLiveInfos = [$liveInfos], local live infos: %s", this.liveInfos)
        val localRemovedLiveInfos = LinkedHashSet<LiveInfo>()
        // Matching is by mic number rather than local membership, so an entry is reported as
        // removed even when it was never stored here.
        for (liveInfo in liveInfos) {
            if (LiveInfoUtils.containsMicNo(liveInfo, micNo)) {
                this.liveInfos.remove(liveInfo)
                localRemovedLiveInfos.add(liveInfo)
            }
        }

        ALog.infoFormat(TAG, "after removeLiveInfoIfNeeded called with: fullRemovedLiveInfos = [$liveInfos], local live infos: %s, localRemovedLiveInfos: %s", this.liveInfos, localRemovedLiveInfos)
        return localRemovedLiveInfos
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MicNoVideoId

        if (micNo != other.micNo) return false

        return true
    }

    /**
     * Consistent with equals, which compares only micNo.
     */
    override fun hashCode(): Int = micNo

    override fun toString(): String {
        return "MicNoVideoId{" +
                "mMicNo=" + micNo +
                ", mLiveInfos=" + liveInfos +
                '}'
    }

    override fun getTypeName() = TAG

    companion object {
        const val TAG = "MicNoVideoId"
    }
}
