/*
 * Stores live infos in a copy-on-write list and hands out copies, so a caller changing its copy
 * leaves the holder unchanged.
 */
package tv.athena.live.component.liveinfo

import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.live.api.liveinfo.LiveInfoListHolder
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * The live infos the audience currently reports, in arrival order.
 */
class LiveInfoListHolderImpl : LiveInfoListHolder {
    private val liveInfos = CopyOnWriteArrayList<LiveInfo>()

    override fun getLiveInfoList(): List<LiveInfo> = ArrayList(liveInfos)

    internal fun addLiveInfos(infos: List<LiveInfo>) {
        // Removing before adding moves an info that is already held to the end instead of listing
        // it twice, with equality per LiveInfo's equals.
        liveInfos.removeAll(infos)
        liveInfos.addAll(infos)
    }

    internal fun removeLiveInfos(infos: List<LiveInfo>) {
        liveInfos.removeAll(infos)
    }

    /**
     * For example, from [A] and to [B] over [A, C] gives [C, B].
     */
    internal fun updateLiveInfos(from: List<LiveInfo>, to: List<LiveInfo>) {
        liveInfos.removeAll(from)
        addLiveInfos(to)
    }
}
