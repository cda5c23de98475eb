/*
 * Identifies videos by user id. getLiveInfosToAdd selects entries for uid through LiveInfoUtils,
 * then drops those already held, and removal matches by uid. Equality and hash depend only on uid,
 * never on the stored entries.
 */
package tv.athena.live.api.videoid

import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.utils.ALog

class UidVideoId(val uid: Long) : AbsVideoId() {

    init {
        ALog.info(TAG, "UidVideoId called with: uid = [$uid]")
    }

    override fun getLiveInfosToAdd(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        val resultList = LiveInfoUtils.getLiveInfosByUid(liveInfos, uid, false)
        ALog.infoFormat(TAG, "getLiveInfosToAdd called with: liveInfoList = [$liveInfos], resultList:%s", resultList)
        return super.getLiveInfosToAdd(resultList)
    }

    override fun removeLiveInfoIfNeeded(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        val localRemoveList = LinkedHashSet<LiveInfo>()
        // As with the mic-number variant, matching entries are reported removed whether or not
        // they were stored locally.
        for (liveInfo in liveInfos) {
            if (LiveInfoUtils.containsUid(liveInfo, uid)) {
                this.liveInfos.remove(liveInfo)
                localRemoveList.add(liveInfo)
            }
        }

        ALog.infoFormat(TAG, "removeLiveInfoIfNeeded called with: removeLiveInfos = [$liveInfos], localRemoveList: %s", localRemoveList)
        return localRemoveList
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other?.javaClass) return false

        other as UidVideoId

        if (uid != other.uid) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the high 32 bits into the low ones; for example uid 2^32 + 5 gives 1 xor 5 = 4.
        return (uid xor (uid ushr 32)).toInt()
    }

    override fun toString(): String {
        return "UidVideoId{" +
                "mUid=" + uid +
                ", mLiveInfos=" + liveInfos +
                '}'
    }


    override fun getTypeName(): String {
        return TAG
    }

    companion object {
        const val TAG = "UidVideoId"
    }
}
