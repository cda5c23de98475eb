package tv.athena.live.api.stream

import tv.athena.live.api.entity.ChannelNum
import tv.athena.live.api.stream.param.ForwardStreamParam

/**
 * @desc：Stream Forward Api
 */
interface ILiveStreamForwardApi {
    /**
     * 启动直播流的转发
     *
     * @param forward ForwardStreamParam
     * @return 错误码
     */
    fun startForwardChannels(forward: ForwardStreamParam): Int

    /**
     * 停止直播流的转发
     *
     * @param channelNum List<[ChannelNum]> 需要停止的channel列表
     * @param autoReset 是否自动触发频道信息的重置
     */
    fun stopForwardChannels(channelNum: List<ChannelNum>, autoReset: Boolean)

    /**
     * 停止所有的直播流的转发
     *
     * @param autoReset 是否自动触发频道信息的重置
     */
    fun stopAllForwardChannels(autoReset: Boolean)
}
