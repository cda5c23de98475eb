/*
 * Gives every IAudienceEventHandler callback a body that does nothing, so an instance can be
 * passed wherever a handler is required when no reaction to audience events is wanted. Each method
 * ignores its argument, null included, and returns at once. The class is not open, so its
 * behaviour cannot be changed by subclassing.
 */
package tv.athena.live.api.eventhandler

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo

/**
 * @Description 观众sdk 事件给上层回调空实现
 */
internal class SimpleAudienceEventHandler: IAudienceEventHandler {
    override fun onNetLinkInfoNotify(netLinkInfo: PlayerMessageObj.NetLinkInfo?) {
    }

    override fun onAudioRenderVolume(audioRenderVolumeInfo: PlayerMessageObj.AudioRenderVolumeInfo?) {
    }

    override fun onCdnPlayNoFastPlay(info: PlayerMessageObj.CdnPlayNoFastPlay?) {
    }

    override fun onNoLiveInfoNotify() {
    }

    override fun onChannelAudioStateNotify(info: PlayerMessageObj.ChannelAudioStateInfo?) {
    }

    override fun onFlvHttpStatusNotify(flvHttpStatusInfo: PlayerMessageObj.FlvHttpStatusInfo?) {
    }

    override fun onVideoViewerLossNotifyInfo(videoViewLossNotifyInfo: PlayerMessageObj.VideoViewLossNotifyInfo?) {
    }

    override fun onAudienceAudioParams(params: String?) {
    }

    override fun onRemoteAudioStats(audioStats: PlayerMessageObj.RemoteAudioStatsArray?) {
    }

    /**
     * The map of changed stream info is dropped unread, whether it is null, empty or filled.
     */
    override fun onUpdateBuzInfoMap(buzInfoMap: Map<BuzInfoKey, BuzInfo>?) {
    }

    override fun onUpdateMetaData(metaData: Map<Long, Map<Short, Long>>?) {
    }

    override fun onAudioStreamStatusInfo(info: PlayerMessageObj.LiveAudioStreamStatusInfo?) {
    }

    /**
     * A request to switch system ends here with no effect, so nothing downstream learns of it
     * through this handler.
     */
    override fun shouldSwitchSystem(switchModeInfo: PlayerMessageObj.SwitchModeInfo?) {
    }

    override fun onGlobalChannelAudioBroadcast(controlInfo: GlobalAudioControlInfo?) {
    }

}
