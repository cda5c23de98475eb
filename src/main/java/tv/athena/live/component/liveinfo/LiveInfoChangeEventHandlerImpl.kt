/*
 * Keeps an ordered list of live info change listeners with no duplicates, and passes the lists
 * given to each notify method to every listener in list order. The loops run over a snapshot of
 * the copy-on-write list, so a listener may add or remove listeners during a notify without
 * breaking the loop.
 */
package tv.athena.live.component.liveinfo

import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.live.api.liveinfo.LiveInfoChangeEventHandler
import tv.athena.live.api.liveinfo.listener.LiveInfoChangeListener
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * Tells the live info change listeners of one viewer component what the audience added, removed
 * or updated.
 */
internal class LiveInfoChangeEventHandlerImpl(componentApi: YYViewerComponentApiImpl) : LiveInfoChangeEventHandler {
    private val listeners = CopyOnWriteArrayList<LiveInfoChangeListener>()

    override fun addLiveInfoChangeListener(listener: LiveInfoChangeListener) {
        // Registering the same listener twice keeps one entry in its first place.
        listeners.addIfAbsent(listener)
    }

    /**
     * Removing first moves a listener that is already registered instead of duplicating it; with
     * toHead false it goes to the end.
     */
    override fun addLiveInfoChangeListenerToHead(listener: LiveInfoChangeListener, toHead: Boolean) {
        listeners.remove(listener)
        if (toHead) listeners.add(0, listener) else listeners.add(listener)
    }

    override fun removeLiveInfoChangeListener(listener: LiveInfoChangeListener) {
        listeners.remove(listener)
    }

    internal fun notifyAddLiveInfos(liveInfos: List<LiveInfo>) {
        listeners.forEach { it.onAddLiveInfos(liveInfos) }
    }

    internal fun notifyRemoveLiveInfos(liveInfos: List<LiveInfo>) {
        listeners.forEach { it.onRemoveLiveInfos(liveInfos) }
    }

    internal fun notifyUpdateLiveInfos(from: List<LiveInfo>, to: List<LiveInfo>) {
        listeners.forEach { it.onUpdateLiveInfos(from, to) }
    }
}
