/*
 * Callbacks that report LiveInfo lists when entries are added or removed, and when they change
 * from one list to another.
 */
package tv.athena.live.api.liveinfo.listener

import tv.athena.live.streamaudience.model.LiveInfo

interface LiveInfoChangeListener {
    fun onAddLiveInfos(liveInfos: List<LiveInfo>)
    fun onRemoveLiveInfos(liveInfos: List<LiveInfo>)
    fun onUpdateLiveInfos(fromLiveInfos: List<LiveInfo>, toLiveInfos: List<LiveInfo>)
}
