package tv.athena.live.api.stream

import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.entity.JoinChannelParam
import tv.athena.live.api.stream.param.PublishStreamParam
import tv.athena.live.streambase.YLKLive

/**
 * @desc：Stream Publish Api
 */
interface ILiveStreamPublishApi {
    /**
     * 加入媒体频道
     *
     * @param joinChannelParam JoinChannelParam
     */
    fun joinMediaChannel(joinChannelParam: JoinChannelParam)

    /**
     * 以uid和字符串频道号加入媒体频道
     * @param uid Long
     * @param topStr String
     * @param subStr String
     */
    fun joinMediaChannel(uid: Long, topStr: String, subStr: String)

    /**
     * 退出多媒体频道
     */
    fun leaveMediaChannel()

    /**
     * 开启推流
     *
     * @param param [PublishStreamParam]
     * @return Int
     * @see Int
     */
    fun startVideoPublish(param: PublishStreamParam): Int

    /**
     * 开启音频推流
     *
     * @param isFirstMic Boolean true：开第一路mic， false：开第二路mic，只用于音乐推流
     * @return Int
     * @see Int
     */
    fun startAudioPublish(isFirstMic: Boolean = true): Int

    /**
     * startAudioGroupPublish 开启分组推流
     *
     * @param mediaMode MediaMode
     * @return Int
     */
    fun startAudioGroupPublish(mediaMode: YLKLive.MediaMode): Int

    /**
     * 停止音频推流
     *
     */
    fun stopAudioPublish()

    /**
     * 停止推流
     *
     */
    fun stopVideoPublish()

    /**
     * 停止音频分组推流
     */
    fun stopAudioGroupPublish()

    /**
     * 发送sei信息
     *
     * @param sei
     */
    fun sendSeiInfo(sei: ByteArray?)

    /**
     * 添加【自己】YLK SDK转推相关事件回调监听：
     * 1.主要包括 onPublishStateChange、onCameraStateChange等。使用详见具体监听者注释。
     * 2.更详细事件，主要用于错误监听。
     * 3.只能监听自己主播的推流状态。
     *
     * @param handler 回调监听
     */
    fun addPublisherEventHandler(handler: PublisherEventHandlerEx)

    /**
     * 清除【自己】YLK SDK转推相关事件回调监听。使用详见具体监听者注释。
     *
     * @param handler 回调监听
     */
    fun removePublisherEventHandler(handler: PublisherEventHandlerEx)

    /**
     * 添加加入/离开频道的回调监听
     *
     * @param listener 回调监听
     */
    fun addJoinChannelListener(listener: JoinChannelListener)

    /**
     * 清除加入/离开频道的回调监听
     *
     * @param listener 回调监听
     */
    fun removeJoinChannelListener(listener: JoinChannelListener)

    /**
     * 更新推流混流信息
     *
     * @param buzMap 混流信息
     */
    fun updateBuzInfo(buzMap: Map<String, Any>)

    /**
     * 设置扩展信息
     *
     * @param businessExtendParams 扩展字段
     */
    fun updateBusinessExtendParams(businessExtendParams: Map<String, Any>)

    /**
     * 设置tokens
     *
     * @param token token信息
     */
    fun updateAvpTokenWithExtra(token: Map<String, Any?>)

    /**
     * whether audio group publish mode
     *
     * @return true if audio group publish mode
     */
    fun isAudioGroupPublishMode(): Boolean

    /**
     * setAudioConfig
     *
     * @param selector 音频配置选择策略
     */
    fun setAudioConfig(selector: IAudioConfigSelector?)

    /**
     * update extra metadata
     *
     * @param extraMetaData extra metadata is a map with uint16 key and int32 value.
     */

    fun setExtraMetaData(extraMetaData: Map<Short, Int>)

}
