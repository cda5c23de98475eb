package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler

import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.StreamBuzInfoChangeEvent
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.caton.ViewerLostNotifyEvent
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.metadata.AudienceMetadataManagerImpl
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videoinfo.VideoDebugInfoManagerImpl
import com.yy.mobile.sdkwrapper.valrelin.media.event.AudioRenderVolumeInfoEventArgs
import com.yy.mobile.sdkwrapper.valrelin.media.event.MetaDataChangeEventArgs
import com.yy.mobile.sdkwrapper.valrelin.media.event.SwitchSystemEventArgs
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import tv.athena.live.api.eventhandler.IAudienceEventHandler
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo
import tv.athena.live.utils.ALog

/**
 * Forwards player SDK callbacks to local managers and RxBus events. Overrides with empty bodies
 * ignore those notifications.
 */
class AudienceEventHandlerImpl : IAudienceEventHandler {
    override fun onAudienceAudioParams(status: String?) {
        MLog.info(tag, "onAudienceAudioParams = $status");
        VideoDebugInfoManagerImpl.getInstance().onAudioTypeStatusNotify(status);
    }

    override fun onRemoteAudioStats(audioStatsArray: PlayerMessageObj.RemoteAudioStatsArray?) {
        MLog.info(tag, "onRemoteAudioStats = $audioStatsArray");
        audioStatsArray?.run {
            val stringBuffer = StringBuffer()
            // Each entry becomes a "key: bitrate" line. A null map still passes an empty string
            // on.
            audioStatsArray.remoteAudioStatsMap?.forEach {
                stringBuffer.append(it.key + ": ")
                    .append(it.value.receivedBitrate)
                    .append("\n")
            }
            VideoDebugInfoManagerImpl.getInstance().onAudioTypeRate(stringBuffer.toString());
        }
    }

    override fun onFlvHttpStatusNotify(info: PlayerMessageObj.FlvHttpStatusInfo?) {
        // Null info is dropped without notifying.
        info?.run {
            VideoDebugInfoManagerImpl.getInstance().onFlvHttpStatusNotify(this);
        }
    }

    override fun onAudioStreamStatusInfo(info: PlayerMessageObj.LiveAudioStreamStatusInfo?) {
    }

    override fun onCdnPlayNoFastPlay(info: PlayerMessageObj.CdnPlayNoFastPlay?) {
    }

    override fun onChannelAudioStateNotify(info: PlayerMessageObj.ChannelAudioStateInfo?) {
    }

    override fun onUpdateMetaData(metaData: MutableMap<Long, Map<Short, Long>>?) {
        // The event carries no data, so the store is updated before posting. Reversing the order
        // would let subscribers read the old metadata.
        AudienceMetadataManagerImpl.getInstance().updateMetadata(metaData)
        val event = MetaDataChangeEventArgs()
        RxBus.getDefault().post(event)
    }

    override fun onGlobalChannelAudioBroadcast(controlInfo: GlobalAudioControlInfo?) {

    }

    override fun onNoLiveInfoNotify() {
        NoLiveManager.getInstance().onNoLiveInfoSetNotify();
    }

    override fun onNetLinkInfoNotify(netLinkInfo: PlayerMessageObj.NetLinkInfo?) {
    }

    override fun onAudioRenderVolume(audioRenderVolumeInfo: PlayerMessageObj.AudioRenderVolumeInfo?) {
        audioRenderVolumeInfo?.run {
            audioRenderVolumeInfo.volumeInfos?.forEach {
                // The uid arrives as a string and is parsed into a Long for the event.
                val audioVolumeEvent = AudioRenderVolumeInfoEventArgs(StringUtils.safeParseLong(it.uid), it.volume)
                MLog.debugWithObject(tag, "post AudioRenderVolume %s", audioVolumeEvent)
                RxBus.getDefault().post(audioVolumeEvent)
            }
        }
    }

    override fun onUpdateBuzInfoMap(buzInfoMap: MutableMap<BuzInfoKey, BuzInfo>?) {
        // The stored map is updated before the event is posted. A null map is passed to both
        // unchanged.
        VideoStreamCompat.getInstance().updateBuzInfoMap(buzInfoMap);
        RxBus.getDefault().post(StreamBuzInfoChangeEvent(buzInfoMap))
    }

    override fun onVideoViewerLossNotifyInfo(info: PlayerMessageObj.VideoViewLossNotifyInfo?) {
        MLog.info(tag, "err==onVideoViewerLossNotifyInfocalled with: info = ${info}")
        // Only the statMap entry under key 0 is forwarded. A missing info, map or entry posts
        // nothing.
        val reason = (info?.statMap?.get(0)) ?: return
        RxBus.getDefault().post(ViewerLostNotifyEvent(reason))
    }

    override fun shouldSwitchSystem(switchModeInfo: PlayerMessageObj.SwitchModeInfo?) {
        ALog.info(tag, "shouldSwitchSystem() called with: switchModeInfo = ${switchModeInfo}")
        // A null switchModeInfo posts no event.
        if (switchModeInfo != null) {
            RxBus.getDefault().post(SwitchSystemEventArgs(switchModeInfo.useAudienceSystem))
        }
    }
}
