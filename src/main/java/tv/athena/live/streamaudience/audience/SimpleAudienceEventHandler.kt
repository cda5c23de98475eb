/*
 * Each override in this open class has an empty body, so a listener can extend it and override
 * only the AudienceEventHandler events it cares about. Nothing is stored or forwarded, and each
 * method ignores its argument, null included. A subclass that overrides a callback replaces the
 * no-op entirely, since there is no base behaviour to call through to.
 */
package tv.athena.live.streamaudience.audience

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo
import tv.athena.live.streamaudience.model.GroupInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.TransConfig

/**
 * 拉流回调基类
 */
open class SimpleAudienceEventHandler: AudienceEventHandler {
    /**
     * Also a no-op, so any switch decision carried by the message is dropped unless a subclass
     * acts on it.
     */
    override fun shouldSwitchSystem(switchModeInfo: PlayerMessageObj.SwitchModeInfo?) {
    }

    override fun onUpdateMetaData(metaData: Map<Long, Map<Short, Long>>?) {
    }

    override fun onUpdateBuzInfoMap(buzInfoMap: Map<BuzInfoKey, BuzInfo>?) {
    }

    override fun onGlobalChannelAudioBroadcast(globalAudioBCData: GlobalAudioControlInfo?) {
    }

    override fun onRemoteAudioStats(audioStats: PlayerMessageObj.RemoteAudioStatsArray?) {
    }

    override fun onAudioStreamStatusInfo(info: PlayerMessageObj.LiveAudioStreamStatusInfo?) {
    }

    override fun onAnchorSysIpInfo(info: PlayerMessageObj.AnchorSysIpInfo?) {
    }

    override fun onCdnPlayNoFastPlay(info: PlayerMessageObj.CdnPlayNoFastPlay?) {
    }

    override fun onChannelAudioStateNotify(info: PlayerMessageObj.ChannelAudioStateInfo?) {
    }

    /**
     * Takes no argument, so a subclass learns only that the notification happened.
     */
    override fun onNoLiveInfoNotify() {
    }

    override fun onNetLinkInfoNotify(netLinkInfo: PlayerMessageObj.NetLinkInfo?) {
    }

    override fun onVideoViewerLossNotifyInfo(videoViewLossNotifyInfo: PlayerMessageObj.VideoViewLossNotifyInfo?) {
    }

    override fun onGroupInfoUpdate(groupInfos: MutableSet<GroupInfo>?) {
    }

    override fun onGroupInfoRemove(groupInfos: MutableSet<GroupInfo>?) {
    }

    override fun onTransConfigUpdate(transConfigs: MutableSet<TransConfig>?) {
    }

    override fun onLiveInfoUpdate(liveInfos: MutableSet<LiveInfo>?) {
    }

    override fun onAudienceAudioParams(params: PlayerMessageObj.AudienceAudioParams?) {
    }

    /**
     * Receives both the current and the previous sets of live info, so a subclass can compare them
     * itself; nothing is compared here.
     */
    override fun onLiveInfoDiff(
        liveInfos: MutableSet<LiveInfo>?,
        oldLiveInfos: MutableSet<LiveInfo>?
    ) {
    }

    override fun onLiveInfoRemove(liveInfos: MutableSet<LiveInfo>?) {
    }

    override fun onAudioRenderVolume(audioRenderVolumeInfo: PlayerMessageObj.AudioRenderVolumeInfo?) {
    }

    override fun onFlvHttpStatusNotify(flvHttpStatusInfo: PlayerMessageObj.FlvHttpStatusInfo?) {
    }

}
