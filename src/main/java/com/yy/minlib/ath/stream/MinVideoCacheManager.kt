/*
 * Keeps the latest buzInfo map and metadata map that the audience SDK pushes, so other code can
 * read them later. initialize clears both caches and registers the event handler on the viewer
 * component; release unregisters it. Of all the handler's callbacks, only onUpdateBuzInfoMap and
 * onUpdateMetaData change state. The maps can be replaced from whatever thread delivers those
 * events.
 */
package com.yy.minlib.ath.stream

import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.log.MLog

import tv.athena.live.api.eventhandler.IAudienceEventHandler
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo

object MinVideoCacheManager {
    private const val tag = "MinVideoCacheManager"

    /**
     * Null until the first update after initialize, and whenever the SDK itself reports null.
     */
    var buzInfoMap: Map<BuzInfoKey, BuzInfo>? = null
        private set

    var metaDataMap: Map<Long, Map<Short, Long>>? = null
        private set

    var flagOne = false
    var flagTwo = false

    /**
     * A single handler instance is needed so that removeAudienceEventHandler in release gets the
     * same object that initialize added.
     */
    private val eventHandler = object : IAudienceEventHandler {
        override fun onVideoViewerLossNotifyInfo(videoViewLossNotifyInfo: PlayerMessageObj.VideoViewLossNotifyInfo?) {
            //no op.
        }

        override fun onFlvHttpStatusNotify(flvHttpStatusInfo: PlayerMessageObj.FlvHttpStatusInfo?) {
            //no op.
        }

        override fun onNetLinkInfoNotify(netLinkInfo: PlayerMessageObj.NetLinkInfo?) {
            //no op.
        }

        override fun onChannelAudioStateNotify(info: PlayerMessageObj.ChannelAudioStateInfo?) {
            //no op.
        }

        override fun onNoLiveInfoNotify() {
            //no op.
        }

        override fun onCdnPlayNoFastPlay(info: PlayerMessageObj.CdnPlayNoFastPlay?) {
            //no op.
        }

        override fun onUpdateBuzInfoMap(buzInfoMap: Map<BuzInfoKey, BuzInfo>?) {
            MLog.info(tag, "onUpdateBuzInfoMap $buzInfoMap")
            // Qualified with the object name because the parameter shadows the property of the
            // same name.
            MinVideoCacheManager.buzInfoMap = buzInfoMap
        }

        override fun onUpdateMetaData(metaData: Map<Long, Map<Short, Long>>?) {
            MLog.info(tag, "onUpdateMetaData $metaData")
            metaDataMap = metaData
        }

        override fun shouldSwitchSystem(switchModeInfo: PlayerMessageObj.SwitchModeInfo?) {
            //no op.
        }

        override fun onAudienceAudioParams(params: String?) {
            //no op.
        }

        override fun onGlobalChannelAudioBroadcast(controlInfo: GlobalAudioControlInfo?) {
            //no op.
        }

        override fun onAudioStreamStatusInfo(info: PlayerMessageObj.LiveAudioStreamStatusInfo?) {
            //no op.
        }

        override fun onAudioRenderVolume(audioRenderVolumeInfo: PlayerMessageObj.AudioRenderVolumeInfo?) {
            //no op.
        }

        override fun onRemoteAudioStats(audioStats: PlayerMessageObj.RemoteAudioStatsArray?) {
            //no op.
        }
    }

    private fun clearCaches() {
        buzInfoMap = null
        metaDataMap = null
    }

    /**
     * Clears first so that maps from an earlier session cannot be read while waiting for the first
     * new updates.
     */
    fun initialize() {
        MLog.info(tag, "init")

        clearCaches()

        val ath = AthRoomManager.instance.getViewerComponentApi()

        ath.addAudienceEventHandler(eventHandler)
    }

    /**
     * Does not clear the caches, so the last maps stay readable until the next initialize.
     */
    fun release() {
        MLog.info(tag, "release")
        val ath = AthRoomManager.instance.getViewerComponentApi()

        ath.removeAudienceEventHandler(eventHandler)
    }
}
