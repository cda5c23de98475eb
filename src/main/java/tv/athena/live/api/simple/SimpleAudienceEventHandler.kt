/*
 * Gives an open base for IAudienceEventHandler whose callbacks are all expression-bodied no-ops,
 * so a subclass can register for audience playback events and override only those it handles. The
 * callbacks share no state and need no particular call order.
 */
package tv.athena.live.api.simple

import tv.athena.live.api.eventhandler.IAudienceEventHandler
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo

/**
 * @name SimpleAudienceEventHandler
 * @description YLK SDK Live Audience Service API Simple Implement
 */
open class SimpleAudienceEventHandler : IAudienceEventHandler {
    /**
     * Every callback here is a no-op returning Unit, so any argument, null included, is ignored.
     * Subclasses override only the events they want.
     */
    override fun onAudioRenderVolume(audioRenderVolumeInfo: PlayerMessageObj.AudioRenderVolumeInfo?) = Unit

    /**
     * The nested metadata map is neither read nor kept, so an override decides what its keys and
     * values mean.
     */
    override fun onUpdateMetaData(metaData: Map<Long, Map<Short, Long>>?) = Unit

    override fun onChannelAudioStateNotify(info: PlayerMessageObj.ChannelAudioStateInfo?) = Unit

    override fun onNoLiveInfoNotify() = Unit

    override fun onNetLinkInfoNotify(netLinkInfo: PlayerMessageObj.NetLinkInfo?) = Unit

    override fun onCdnPlayNoFastPlay(info: PlayerMessageObj.CdnPlayNoFastPlay?) = Unit

    override fun onVideoViewerLossNotifyInfo(videoViewLossNotifyInfo: PlayerMessageObj.VideoViewLossNotifyInfo?) = Unit

    override fun onRemoteAudioStats(audioStats: PlayerMessageObj.RemoteAudioStatsArray?) = Unit

    override fun onAudioStreamStatusInfo(info: PlayerMessageObj.LiveAudioStreamStatusInfo?) = Unit

    /**
     * Despite its name, this returns Unit and does not switch anything; acting on the switch info
     * is left to an override.
     */
    override fun shouldSwitchSystem(switchModeInfo: PlayerMessageObj.SwitchModeInfo?) = Unit

    override fun onUpdateBuzInfoMap(buzInfoMap: Map<BuzInfoKey, BuzInfo>?) = Unit

    override fun onFlvHttpStatusNotify(flvHttpStatusInfo: PlayerMessageObj.FlvHttpStatusInfo?) = Unit

    /**
     * The params string, null included, is not parsed here; an override handles it.
     */
    override fun onAudienceAudioParams(params: String?) = Unit

    override fun onGlobalChannelAudioBroadcast(controlInfo: GlobalAudioControlInfo?) = Unit
}
