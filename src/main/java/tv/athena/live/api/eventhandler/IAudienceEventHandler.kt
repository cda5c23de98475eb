package tv.athena.live.api.eventhandler

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo

/**
 * @Description 观众sdk 事件给上层回调接口
 */
internal interface IAudienceEventHandler {
    /**
     * @param netLinkInfo flv网络状态改变 包括当前播放的流所有流类型 cdn节点 相关流信息等信息 参考[PlayerMessageObj.NetLinkInfo]
     */
    fun onNetLinkInfoNotify(netLinkInfo: PlayerMessageObj.NetLinkInfo?)

    /**
     * 播放引擎报告的视渲染音量
     * @param audioRenderVolumeInfo 播放引擎报告的视渲染音量 [PlayerMessageObj.AudioRenderVolumeInfo]
     */
    fun onAudioRenderVolume(audioRenderVolumeInfo: PlayerMessageObj.AudioRenderVolumeInfo?)

    /**
     * 播放引擎报告CDN播放无法快速播放的原因
     * @param info CDN播放无法快速播放的原因  [PlayerMessageObj.CdnPlayNoFastPlay]
     */
    fun onCdnPlayNoFastPlay(info: PlayerMessageObj.CdnPlayNoFastPlay?)

    /**
     * 直播间无直播
     */
    fun onNoLiveInfoNotify()

    /**
     * 关注频道音视频有无流信息通知
     * @param info  关注频道音视频有无流信息通知info [PlayerMessageObj.ChannelAudioStateInfo]
     */
    fun onChannelAudioStateNotify(info: PlayerMessageObj.ChannelAudioStateInfo?)

    /**
     * Flv http连接状态回调
     * @param flvHttpStatusInfo  参考 [PlayerMessageObj.FlvHttpStatusInfo]
     */
    fun onFlvHttpStatusNotify(flvHttpStatusInfo: PlayerMessageObj.FlvHttpStatusInfo?)

    /**
     * 接收对端视频可见性的变更情况 [PlayerMessageObj.VideoViewLossNotifyInfo]
     * @param videoViewLossNotifyInfo 接收对端视频可见性的变更通知 参考 [PlayerMessageObj.VideoViewLossNotifyInfo]
     */
    fun onVideoViewerLossNotifyInfo(videoViewLossNotifyInfo: PlayerMessageObj.VideoViewLossNotifyInfo?)

    /**
     * 解析完成一次audiogroup的回调参数
     * @param params 参数
     */
    fun onAudienceAudioParams(params: String?)

    /**
     * 参考[PlayerMessageObj.RemoteAudioStatsArray]
     * 拉流音频详细信息
     * @param audioStats 根据频率调用PlayerCallback传递audio统计信息
     */
    fun onRemoteAudioStats(audioStats: PlayerMessageObj.RemoteAudioStatsArray?)

    /**
     * 主播流信息发生变化
     * @param buzInfoMap 主播流信息发生变化的map集合
     */
    fun onUpdateBuzInfoMap(buzInfoMap: Map<BuzInfoKey, BuzInfo>?)

    /**
     * 媒体元数据变化回调
     * @param metaData 媒体元数据
     */
    fun onUpdateMetaData(metaData: Map<Long, Map<Short, Long>>?)

    /**
     * 播放引擎报告的CDN流的状态和信息
     * @param info  LiveAudioStreamStatusInfo [PlayerMessageObj.LiveAudioStreamStatusInfo]
     */
    fun onAudioStreamStatusInfo(info: PlayerMessageObj.LiveAudioStreamStatusInfo?)

    /**
     * 通知业务方需要切换系统
     * @param switchModeInfo  切换通知参数
     */
    fun shouldSwitchSystem(switchModeInfo: PlayerMessageObj.SwitchModeInfo?)

    /**
     * 获取全局直播间中频道音频状态的变化信息的回调
     * @param controlInfo  GlobalAudioControlInfo
     *
     */
    fun onGlobalChannelAudioBroadcast(controlInfo: GlobalAudioControlInfo?)

}
