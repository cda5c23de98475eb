package tv.athena.live.api.audio

import tv.athena.live.streamaudience.model.GlobalAudioBCData

/**
 * Audio control for a live channel: tracking who is speaking (with change listeners), switching
 * the audio module and speaker detection on or off, subscribing audio automatically or per uid,
 * and subscribing to or querying global audio.
 */
interface IAudioApi {

    /**
     * 获取当前说话人 uid
     */
    fun getSpeakingUids(): List<Long>

    /**
     * 添加说话人 uid change 监听器
     */
    fun addSpeakingUidChangeListener(listener: SpeakingUidChangeListener)

    /**
     * 移除说话人 uid change 监听器
     */
    fun removeSpeakingUidChangeListener(listener: SpeakingUidChangeListener)

    /**
     * 启用音频模块
     *
     * @param enable true:开启，false:关闭
     */
    fun enableAudio(enable: Boolean)

    /**
     * 查询音频模块是否开启
     * @return 是否开启
     */
    fun isAudioEnable(): Boolean

    /**
     * 开启或关闭说话人监测
     * @param enable true: 开启所有谁在说话的监测，false:关闭
     */
    fun enableAudioFocusControl(enable: Boolean)

    /**
     * @param enable true 开启， false 不开启
     */
    fun enableRenderVolumeDisplay(enable: Boolean)

    /**
     *  自动订阅音频增量
     * @param auto true, 自动订阅，false 手动订阅
     */
    fun autoSubscribeAudio(auto: Boolean)

    /**
     * 手动订阅指定Uid
     * @param uid 需要订阅的 uid
     */
    fun subscribeAudioByUid(uid: Long)

    /**
     * 开启或者关闭对全局音频的监听和订阅操作
     * @param subscribe 开关:true,false
     * @param subInfo 具体期望监听的频道，业务和组信息
     */
    fun subGlobalAudioInfo(subscribe: Boolean, subInfo: GlobalAudioBCData.AudioSubInfo)

    /**
     * 查询全局音频信息
     */
    fun queryGlobalAudioInfo()

    /**
     * 设置订阅组的AppId
     */
    fun setSubscribeGroupAppId(appId: Int)

}
