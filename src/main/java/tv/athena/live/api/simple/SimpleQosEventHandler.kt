package tv.athena.live.api.simple

import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.LiveKitMsg

/**
 * @name SimpleQosEventHandler
 * @description YLK SDK Live Qos Service API Simple Implement
 */
open class SimpleQosEventHandler : ILivePlayer.QosEventHandler {

    /**
     * Each QoS callback ignores the player, live info and payload, so null for any of them is
     * accepted. Subclasses override only the events they want.
     */
    override fun onVideoSizeInfo(
        player: ILivePlayer?,
        info: LiveInfo?,
        videoSizeInfo: PlayerMessageObj.VideoSizeInfo?
    ) = Unit

    /**
     * The flag is dropped whether true or false.
     */
    override fun onQosFlag(player: ILivePlayer?, info: LiveInfo?, flag: Boolean) = Unit

    /**
     * 视频 Qos 打点事件
     */
    override fun onQosReport(timestamp: Long, code: Int) = Unit

    override fun onVideoEncodeInfoChange2(
        player: ILivePlayer?,
        info: LiveInfo?,
        change: LiveKitMsg.VideoEncodeInfoChange?
    ) = Unit

    override fun onVideoCodeRateChange(
        player: ILivePlayer?,
        info: LiveInfo?,
        change: LiveKitMsg.VideoCodeRateChange?
    ) = Unit

    override fun onVideoCodeRateInfo(
        player: ILivePlayer?,
        info: LiveInfo?,
        videoCodeRateInfo: LiveKitMsg.VideoCodeRateInfo?
    ) = Unit

    override fun onBitRateInfo(
        player: ILivePlayer?,
        info: LiveInfo?,
        bitRateInfo: PlayerMessageObj.BitRateInfo?
    ) = Unit

    override fun onFpsInfo(player: ILivePlayer?, info: LiveInfo?, fpsInfo: PlayerMessageObj.FpsInfo?) =
        Unit

    override fun onVideoDecoderInfo(
        player: ILivePlayer?,
        info: LiveInfo?,
        videoDecoderInfo: PlayerMessageObj.VideoDecoderInfo?
    ) = Unit

    override fun onFirstFrameSeeInfo(
        player: ILivePlayer?,
        info: LiveInfo?,
        firstFrameSeeInfo: PlayerMessageObj.FirstFrameSeeInfo?
    ) = Unit
}
