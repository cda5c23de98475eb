/*
 * Applies each audience change to the list holder before telling listeners, so a listener that
 * reads the holder during a notify sees the new list. The video count is refreshed last. Each set
 * is copied into a list once, and that same list goes to the holder and to the listeners.
 */
package tv.athena.live.component.liveinfo

import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * Takes the audience's live info changes: the list holder is brought up to date first, then the
 * change listeners are told and the video count is refreshed.
 */
internal class LiveInfoEntranceImpl(
    private val changeEventHandler: LiveInfoChangeEventHandlerImpl,
    private val listHolder: LiveInfoListHolderImpl,
    private val componentApi: YYViewerComponentApiImpl
) {
    fun addLiveInfoSet(freshSet: Set<LiveInfo>?) {
        // A null or empty set is ignored, so no listener ever hears an empty add.
        if (freshSet.isNullOrEmpty()) return
        val liveInfos = ArrayList(freshSet)
        listHolder.addLiveInfos(liveInfos)
        changeEventHandler.notifyAddLiveInfos(liveInfos)
        componentApi.getVideoCountManager().refreshVideoCount()
    }

    fun removeLiveInfoSet(staleSet: Set<LiveInfo>?) {
        if (staleSet.isNullOrEmpty()) return
        val liveInfos = ArrayList(staleSet)
        listHolder.removeLiveInfos(liveInfos)
        changeEventHandler.notifyRemoveLiveInfos(liveInfos)
        componentApi.getVideoCountManager().refreshVideoCount()
    }

    fun updateLiveInfoSet(fromSet: Set<LiveInfo>?, toSet: Set<LiveInfo>?) {
        // Unlike add and remove, update still runs when both sets are null or empty: they become
        // empty lists, listeners are notified and the count is refreshed.
        val from = ArrayList(fromSet.orEmpty())
        val to = ArrayList(toSet.orEmpty())
        listHolder.updateLiveInfos(from, to)
        changeEventHandler.notifyUpdateLiveInfos(from, to)
        componentApi.getVideoCountManager().refreshVideoCount()
    }
}
