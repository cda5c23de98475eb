/*
 * Receives audience playback callbacks from the stream layer and routes each one to its consumer.
 * Live-info diffs, additions and removals go to the live-info entrance, and group-info changes go
 * to the radio player manager. Anchor system IP info goes to the misc handlers held by the video
 * play status handler. Audio render volume first updates the audio API and is then broadcast. Most
 * other events are broadcast to the registered IAudienceEventHandler set, with that set's lock
 * held during the loop, while transConfigs are only logged.
 */
package tv.athena.live.component.livekitcallback

import java.util.Collections
import java.util.LinkedHashSet

import tv.athena.live.api.eventhandler.IAudienceEventHandler
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.component.liveinfo.LiveInfoEntranceImpl
import tv.athena.live.streamaudience.audience.AudienceEventHandler
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo
import tv.athena.live.streamaudience.model.GroupInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.TransConfig
import tv.athena.live.utils.ALog

/**
 * 管理音视频播放事件监听回调。
 */

private const val TAG = "AudienceEventHandlerImpl"
internal class AudienceEventHandlerImpl(
    private val liveInfoEntrance: LiveInfoEntranceImpl,
    private val componentApi: YYViewerComponentApiImpl
) : AudienceEventHandler {

    /**
     * Handlers are called in registration order, and an instance already present is not added
     * again. Because add, remove and the dispatch loops all lock this set's monitor, registration
     * changes made during a dispatch wait until the dispatch finishes.
     */
    private val eventHandlers = Collections.synchronizedSet(LinkedHashSet<IAudienceEventHandler>())

    override fun onLiveInfoDiff(
        fromSet: Set<LiveInfo>?,
        toSet: Set<LiveInfo>?,
    ) {
        ALog.info(TAG, "lic=========didUpdateLiveInfoSet=========: toSet = [$toSet], ===fromSet = [$fromSet]")

        // Both sets are passed through unchanged, nulls included, and the entrance decides how to
        // apply the difference.
        liveInfoEntrance.updateLiveInfoSet(fromSet, toSet)
    }

    override fun onLiveInfoUpdate(freshSet: Set<LiveInfo>?) {
        ALog.infoFormat(
            TAG,
            "lic=========didAddLiveInfoSet=========, %s ",
            freshSet
        )
        liveInfoEntrance.addLiveInfoSet(freshSet)
    }

    override fun onLiveInfoRemove(staleSet: Set<LiveInfo>?) {
        ALog.infoFormat(
            TAG,
            "lic=========didRemoveLiveInfoSet=========, %s",
            staleSet
        )
        liveInfoEntrance.removeLiveInfoSet(staleSet)
    }

    override fun onTransConfigUpdate(transConfigs: Set<TransConfig>?) {
        ALog.info(
            TAG,
            "onTransConfigNotify called with: transConfigs = $transConfigs"
        )

    }

    override fun onUpdateMetaData(metaData: Map<Long, Map<Short, Long>>?) {
        ALog.info(TAG, "onUpdateMetaData called with: metaData = $metaData")
        // Holding the set's monitor is required to iterate a synchronized set. If a handler
        // throws, the exception leaves forEach and the handlers after it are not called; the same
        // holds for every fan-out below.
        synchronized(eventHandlers) {
            eventHandlers.forEach() {
                it.onUpdateMetaData(metaData)
            }
        }
    }

    override fun onGroupInfoUpdate(freshSet: Set<GroupInfo>) {
        ALog.info(TAG, "didAddGroupInfoSet called with: freshSet = $freshSet")
        // Group-info changes are not broadcast to eventHandlers; only the radio player manager
        // receives them.
        componentApi.getRadioPlayerManager().onAddGroupInfo(freshSet)
    }

    override fun onGroupInfoRemove(staleSet: Set<GroupInfo>) {
        ALog.info(TAG, "didRemoveGroupInfoSet called with: staleSet = $staleSet")
        componentApi.getRadioPlayerManager().onRemoveGroupInfo(staleSet)
    }

    override fun onAudienceAudioParams(params: PlayerMessageObj.AudienceAudioParams?){
        ALog.debug(TAG, "onAudienceAudioParams")
        synchronized(eventHandlers) {
            eventHandlers.forEach {
                // Handlers receive the inner params rather than the wrapper object, and a null
                // message reaches each handler as null.
                it.onAudienceAudioParams(params?.params)
            }
        }
    }

    override fun onNoLiveInfoNotify() {
        ALog.info(TAG, "lic==onNoLiveInfoNotify called")
        synchronized(eventHandlers) {
            eventHandlers.forEach() {
                it.onNoLiveInfoNotify()
            }
        }

    }

    override fun shouldSwitchSystem(switchModeInfo: PlayerMessageObj.SwitchModeInfo?) {
        ALog.info(TAG, "shouldSwitchSystem called with: switchModeInfo = $switchModeInfo")
        synchronized(eventHandlers) {
            eventHandlers.forEach() {
                it.shouldSwitchSystem(switchModeInfo)
            }
        }
    }

    override fun onCdnPlayNoFastPlay(cdnPlayNoFastPlay: PlayerMessageObj.CdnPlayNoFastPlay?) {
        ALog.info(TAG, "lic==onCdnPlayNoFastPlay called")
        synchronized(eventHandlers) {
            eventHandlers.forEach() {
                it.onCdnPlayNoFastPlay(cdnPlayNoFastPlay)
            }
        }
    }

    override fun onRemoteAudioStats(remoteAudioStatsArray: PlayerMessageObj.RemoteAudioStatsArray?) {
        synchronized(eventHandlers) {
            eventHandlers.forEach() {
                it.onRemoteAudioStats(remoteAudioStatsArray)
            }
        }
    }

    override fun onAudioRenderVolume(audioRenderVolumeInfo: PlayerMessageObj.AudioRenderVolumeInfo?) {
        // The audio API is updated before any handler is called, so the speaking uids are
        // refreshed first even if a handler throws.
        componentApi.getAudioApiImpl().updateSpeakingUids(audioRenderVolumeInfo)
        synchronized(eventHandlers) {
            eventHandlers.forEach() {
                it.onAudioRenderVolume(audioRenderVolumeInfo)
            }
        }
    }

    override fun onVideoViewerLossNotifyInfo(videoViewLossNotifyInfo: PlayerMessageObj.VideoViewLossNotifyInfo?) {
        ALog.info(TAG, "onVideoViewerLossNotifyInfo called with: videoViewLossNotifyInfo = $videoViewLossNotifyInfo")
        synchronized(eventHandlers) {
            eventHandlers.forEach() {
                it.onVideoViewerLossNotifyInfo(videoViewLossNotifyInfo)
            }
        }
    }

    override fun onAnchorSysIpInfo(anchorSysIpInfo: PlayerMessageObj.AnchorSysIpInfo) {
        ALog.info(TAG, "onAnchorSysIpInfo called with: info = $anchorSysIpInfo")
        // This event uses another component's handler collection, so handlers registered through
        // addAudienceEventHandler do not receive it.
        val miscEventHandlers = componentApi.getVideoPlayStatusEventHandlerImpl().miscEventHandlers
        // The lock is taken on that collection's own monitor while it is iterated.
        synchronized(miscEventHandlers) {
            miscEventHandlers.forEach {
                it.onAnchorSysIpInfo(anchorSysIpInfo)
            }
        }
    }

    override fun onAudioStreamStatusInfo(liveAudioStreamStatusInfo: PlayerMessageObj.LiveAudioStreamStatusInfo?) {
        ALog.info(
            TAG,
            "onAudioStreamStatusInfo called with: info = $liveAudioStreamStatusInfo"
        )
        synchronized(eventHandlers) {
            eventHandlers.forEach() {
                it.onAudioStreamStatusInfo(liveAudioStreamStatusInfo)
            }
        }
    }

    override fun onChannelAudioStateNotify(channelAudioStateInfo: PlayerMessageObj.ChannelAudioStateInfo?) {
        ALog.info(
            TAG, "onChannelAudioStateNotify called with: info = $channelAudioStateInfo"
        )
        synchronized(eventHandlers) {
            eventHandlers.forEach() {
                it.onChannelAudioStateNotify(channelAudioStateInfo)
            }
        }
    }

    override fun onFlvHttpStatusNotify(flvHttpStatusInfo: PlayerMessageObj.FlvHttpStatusInfo?) {
        ALog.info(
            TAG,
            "onFlvHttpStatusNotify called with: flvHttpStatusInfo = $flvHttpStatusInfo"
        )
        synchronized(eventHandlers) {
            eventHandlers.forEach() {
                it.onFlvHttpStatusNotify(flvHttpStatusInfo)
            }
        }
    }

    override fun onNetLinkInfoNotify(netLinkInfo: PlayerMessageObj.NetLinkInfo?) {
        ALog.info(
            TAG,
            "onNetLinkInfoNotify called with: netLinkInfo = $netLinkInfo"
        )
        synchronized(eventHandlers) {
            eventHandlers.forEach() {
                it.onNetLinkInfoNotify(netLinkInfo)
            }
        }
    }

    override fun onUpdateBuzInfoMap(buzInfoMap: Map<BuzInfoKey, BuzInfo>?) {
        ALog.info(
            TAG,
            "onUpdateBuzInfoMap called with: buzInfoMap = $buzInfoMap"
        )
        synchronized(eventHandlers) {
            eventHandlers.forEach() {
                it.onUpdateBuzInfoMap(buzInfoMap)
            }
        }
    }

    override fun onGlobalChannelAudioBroadcast(controlInfo: GlobalAudioControlInfo?) {
        ALog.info(
            TAG,
            "onGlobalChannelAudioBroadcast called with: controlInfo = $controlInfo"
        )
        synchronized(eventHandlers) {
            eventHandlers.forEach() {
                it.onGlobalChannelAudioBroadcast(controlInfo)
            }
        }
    }

    internal fun addAudienceEventHandler(eventHandler: IAudienceEventHandler) {
        // Adding an instance that is already registered leaves the set unchanged.
        ALog.info(TAG, "addAudienceEventHandler called with: handler = $eventHandler")
        eventHandlers.add(eventHandler)
    }

    internal fun removeAudienceEventHandler(eventHandler: IAudienceEventHandler) {
        // Removing a handler that was never added is a no-op, and afterwards the handler receives
        // no further broadcasts from this class.
        ALog.info(TAG, "removeAudienceEventHandler called with: handler = $eventHandler")
        eventHandlers.remove(eventHandler)
    }
}
