/*
 * Implements the live player's QoS callback interface with every callback body empty. Bitrate,
 * first-frame, fps, decoder, video size, code rate, encode info and QoS flag events are all
 * received and dropped, and no field or player state is touched.
 */
package com.yy.minlib.eventhandler

import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.LiveKitMsg

/**
 * 简单的qos数据处理
 */
class SimpleQosEventHandler : ILivePlayer.QosEventHandler {
    /**
     * Bitrate info arrives together with the player and LiveInfo that produced it, but nothing is
     * stored or forwarded.
     */
    override fun onBitRateInfo(
        player: ILivePlayer,
        info: LiveInfo,
        bitRateInfo: PlayerMessageObj.BitRateInfo
    ) {

    }

    override fun onFirstFrameSeeInfo(
        player: ILivePlayer,
        info: LiveInfo,
        firstFrameSeeInfo: PlayerMessageObj.FirstFrameSeeInfo
    ) {

    }

    override fun onFpsInfo(player: ILivePlayer, info: LiveInfo, fpsInfo: PlayerMessageObj.FpsInfo) {

    }

    /**
     * Unlike the other callbacks, this one gets no player or LiveInfo, only a channel message id
     * and a code.
     */
    override fun onQosReport(channelMessageId: Long, code: Int) {

    }

    override fun onVideoDecoderInfo(
        player: ILivePlayer,
        info: LiveInfo,
        decoderInfo: PlayerMessageObj.VideoDecoderInfo
    ) {

    }

    override fun onVideoSizeInfo(
        player: ILivePlayer,
        info: LiveInfo,
        sizeInfo: PlayerMessageObj.VideoSizeInfo
    ) {

    }

    override fun onVideoCodeRateChange(
        player: ILivePlayer,
        info: LiveInfo,
        codeRateChange: LiveKitMsg.VideoCodeRateChange
    ) {

    }

    override fun onVideoCodeRateInfo(
        player: ILivePlayer,
        info: LiveInfo,
        codeRateInfo: LiveKitMsg.VideoCodeRateInfo
    ) {

    }

    override fun onVideoEncodeInfoChange2(
        player: ILivePlayer,
        info: LiveInfo,
        encodeInfoChange: LiveKitMsg.VideoEncodeInfoChange
    ) {

    }

    /**
     * The flag is ignored as well, so nothing here changes how playback behaves.
     */
    override fun onQosFlag(player: ILivePlayer, info: LiveInfo, flag: Boolean) {

    }

}
