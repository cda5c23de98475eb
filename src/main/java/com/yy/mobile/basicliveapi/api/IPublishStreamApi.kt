/*
 * Stream publishing: video and audio publish start and stop, single- and multi-channel publish,
 * and forwarding to custom targets. State queries cover video, audio, grouping and the live
 * config. Listeners for config changes and publisher events are added and removed in pairs. Side
 * data can be attached: extra metadata keyed by Short, SEI bytes, and business parameters. Every
 * call returns an Int except the state and config getters, which return bean objects, the
 * encoder-type getter, and the Boolean group-mode check.
 */
package com.yy.mobile.basicliveapi.api

import tv.athena.live.api.entity.ChannelNum
import tv.athena.live.api.stream.IAudioConfigSelector
import tv.athena.live.api.stream.LiveConfigChangeListener
import tv.athena.live.api.stream.PublisherEventHandlerEx
import tv.athena.live.api.stream.param.ForwardStreamParam
import tv.athena.live.api.stream.param.PublishStreamParam
import tv.athena.live.streamanagerchor.bean.AudioState
import tv.athena.live.streamanagerchor.bean.GroupState
import tv.athena.live.streamanagerchor.bean.LiveConfig
import tv.athena.live.streamanagerchor.bean.VideoEncoderType
import tv.athena.live.streamanagerchor.bean.VideoState

interface IPublishStreamApi {

    /**
     * Video publish needs a PublishStreamParam to start; the stop call takes no arguments.
     */
    fun startVideoPublish(param: PublishStreamParam):Int

    fun stopVideoPublish():Int

    /**
     * Quality is returned as an Int code, and the encoder in use as a VideoEncoderType.
     */
    fun getCurrentQuality():Int

    fun getVideoEncoderType():VideoEncoderType


    /**
     * isFirstMic is the only argument to audio publish; group audio has its own stop call below.
     */
    fun startAudioPublish(isFirstMic: Boolean):Int

    /**
     * Stops audio publishing and, like the start call, reports its outcome as an Int.
     */
    fun stopAudioPublish():Int

    /**
     * 合唱上麦人离开需停止混音
     *
     */
    fun stopAudioGroupPublish():Int

    /**
     *音频流是否为独立音频流发布模式。
     */
   fun isAudioGroupPublishMode():Boolean

    /**
     * 自定义推流视频(cdn,转推流)
     *
     * @param param [ForwardStreamParam]
     */
    fun startForwardChannels(param: ForwardStreamParam):Int

    /**
     * 增加 [LiveConfigChangeListener]
     *
     * @param listener [LiveConfigChangeListener]
     */
    fun addLiveConfigChangeListener(listener: LiveConfigChangeListener): Int

    /**
     * 移除 [LiveConfigChangeListener]
     *
     * @param listener [LiveConfigChangeListener]
     */
    fun removeLiveConfigChangeListener(listener: LiveConfigChangeListener): Int

    /**
     * 获取当前视频配置状态
     */
    fun getVideoState(): VideoState

    /**
     * 获取当前音频配置状态
     */
    fun getAudioState(): AudioState

    /**
     * 获取当前频道推流分组状态
     */
    fun getGroupState(): GroupState

    /**
     * 获取直播配置信息
     */
    fun getCurrentLiveConfig(): LiveConfig

    /**
     * 设置音频配置选项
     *
     * @param selector [IAudioConfigSelector]
     */
    fun setAudioConfig(selector: IAudioConfigSelector): Int

    /**
     * 开始推流
     *
     * @param list List<channelNum> 进行推流的 uid 频道列表
     */
    fun startMultiChannelPublish(list: MutableList<ChannelNum>): Int

    /**
     * 开始推流
     */
    fun startPublish(): Int

    /**
     * 停止推流
     */
    fun stopPublish(): Int

    /**
     * 增加 [PublisherEventHandlerEx]
     *
     * @param handler [PublisherEventHandlerEx]
     */
    fun addPublisherEventHandler(handler: PublisherEventHandlerEx): Int

    /**
     * 移除 [PublisherEventHandlerEx]
     *
     * @param handler [PublisherEventHandlerEx]
     */
    fun removePublisherEventHandler(handler: PublisherEventHandlerEx): Int

    /**
     * 同步扩展元数据信息
     */
    fun setExtraMetaData(extraMetaData: MutableMap<Short, Int>): Int


    /**
     * 发送Sei
     */
    fun sendSeiInfo(seiInfo: ByteArray): Int

    /**
     * 更新业务拓展参数
     */
    fun updateBusinessExtendParams(extendParams: MutableMap<String,Any>):Int

    /**
     * 更新业务信息
     */
    fun updateBuzInfo(buzInfo: Map<String,Any>):Int

}
