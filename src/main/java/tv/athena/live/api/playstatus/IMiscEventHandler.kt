/*
 * Callbacks for side events outside normal play status: a failed quality switch, plus CDN and
 * anchor IP details carried in PlayerMessageObj types.
 */
package tv.athena.live.api.playstatus

import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj

interface IMiscEventHandler {
    /**
     * Takes no arguments, so the handler learns only that a switch failed.
     */
    fun onSwitchQualityFail()

    /**
     * 获取cdn Ip 信息
     */
    fun onCdnIpInfo(typePlayer: ILivePlayer, cdnIpInfo: PlayerMessageObj.CdnIpInfo)

    /**
     * cdn 播放线路调试信息
     */
    fun onCdnPlayerLineDebugInfo(typePlayer: ILivePlayer, cdnPlayLineInfo: PlayerMessageObj.CdnPlayLineInfo)

    /**
     * 主播系统ip信息回调
     */
    fun onAnchorSysIpInfo(anchorSysIpInfo: PlayerMessageObj.AnchorSysIpInfo)
}
