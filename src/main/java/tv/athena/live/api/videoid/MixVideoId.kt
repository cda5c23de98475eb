/*
 * Mix identifier with no key of its own. Every MixVideoId equals any other and all share one hash,
 * so at most one fits in a hash set or map. Removal drops only entries already held in its local
 * set.
 */
package tv.athena.live.api.videoid

import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.utils.ALog

class MixVideoId : AbsVideoId() {

    override fun removeLiveInfoIfNeeded(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        var hasRemoveVideo = false
        val localRemovedLiveInfos = LinkedHashSet<LiveInfo>()
        // Returns the held entries found in the input, in input order. An empty result means
        // nothing local matched, and in that case nothing is logged.
        for (liveInfo in liveInfos) {
            if (this.liveInfos.contains(liveInfo)) {
                this.liveInfos.remove(liveInfo)
                localRemovedLiveInfos.add(liveInfo)
                hasRemoveVideo = true
            }
        }

        if (hasRemoveVideo) {
            ALog.info(TAG, "found live info to remove, removeLiveInfoIfNeeded called")
        }
        return localRemovedLiveInfos
    }

    override fun equals(other: Any?): Boolean {
        return (this === other || other is MixVideoId)
    }

    override fun hashCode(): Int = MixVideoId::class.java.hashCode()


    override fun toString(): String {
        return "MixVideoId{" +
                "mLiveInfos=" + liveInfos +
                '}'
    }

    override fun getTypeName() = TAG


    companion object {
        const val TAG = "MixVideoId"
    }
}
