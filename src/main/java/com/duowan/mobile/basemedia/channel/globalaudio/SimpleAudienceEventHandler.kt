/*
 * Implements every IAudienceEventHandler callback as an empty body, so a subclass overrides only
 * the events it needs and all others are ignored. GlobalAudioProcessor extends it with an
 * anonymous object that overrides only onGlobalChannelAudioBroadcast, caching and processing the
 * received control info. Because the class is internal and open, such subclasses exist only inside
 * this module.
 */
package com.duowan.mobile.basemedia.channel.globalaudio

import tv.athena.live.api.eventhandler.IAudienceEventHandler
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo

internal open class SimpleAudienceEventHandler : IAudienceEventHandler {
    override fun onUpdateMetaData(metaData: Map<Long, Map<Short, Long>>?) {
    }

    override fun onChannelAudioStateNotify(channelAudioStateInfo: PlayerMessageObj.ChannelAudioStateInfo?) {
    }

    override fun onRemoteAudioStats(audioStatsArray: PlayerMessageObj.RemoteAudioStatsArray?) {
    }

    override fun onAudioRenderVolume(audioRenderVolume: PlayerMessageObj.AudioRenderVolumeInfo?) {
    }

    override fun onNetLinkInfoNotify(netLinkInfo: PlayerMessageObj.NetLinkInfo?) {
    }

    override fun onFlvHttpStatusNotify(flvHttpStatusInfo: PlayerMessageObj.FlvHttpStatusInfo?) {
    }

    override fun onAudioStreamStatusInfo(audioStreamStatus: PlayerMessageObj.LiveAudioStreamStatusInfo?) {
    }

    override fun onCdnPlayNoFastPlay(noFastPlay: PlayerMessageObj.CdnPlayNoFastPlay?) {
    }

    override fun onVideoViewerLossNotifyInfo(info: PlayerMessageObj.VideoViewLossNotifyInfo?) {
    }

    override fun onNoLiveInfoNotify() {
    }

    override fun shouldSwitchSystem(switchModeInfo: PlayerMessageObj.SwitchModeInfo?) {
    }

    override fun onAudienceAudioParams(accompanyParams: String?) {
    }

    override fun onUpdateBuzInfoMap(topBuzInfo: Map<BuzInfoKey, BuzInfo>?) {
    }

    /**
     * The subclass in GlobalAudioProcessor calls this through super before its own handling; it
     * does nothing, so that call has no effect on the order of work.
     */
    override fun onGlobalChannelAudioBroadcast(controlInfo: GlobalAudioControlInfo?) {
    }

}
