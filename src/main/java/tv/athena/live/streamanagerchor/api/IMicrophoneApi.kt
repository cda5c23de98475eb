package tv.athena.live.streamanagerchor.api

import tv.athena.live.streamanagerchor.MicEventHandler
import tv.athena.live.thunderapi.callback.IAthAudioEncodedFrameObserver

/**
 * Microphone control for the anchor side. Int methods return 0 on success and a negative value on
 * failure. Boolean setters return true on success.
 */
interface IMicrophoneApi {
    /**
     * 查询麦克风状态
     */
    fun queryMicStatus()

    /**
     * 开关本地音频采集
     * @param enable true : 开麦 、false : 关麦
     * return
     * 0 表示调用成功
     * < 0 表示调用失败
     */
    fun enableLocalAudioCapture(enable: Boolean): Int

    /**
     * 开启麦克风编码
     * @param enable true : 开编码，false : 关编码
     * return
     * 0 表示调用成功
     * < 0 表示调用失败
     */
    fun enableLocalAudioEncoder(enable: Boolean): Int

    /**
     * 设置麦克风音量
     * @param volume 音量
     * return boolean, true 表示调用成功，false 表示调用失败
     */
    fun setMicVolume(volume: Int): Boolean

    /**
     * 设置扬声器音量
     * @param volume 音量
     * return boolean, true 表示调用成功，false 表示调用失败
     */
    fun setLoudSpeakerVolume(volume: Int): Boolean

    /**
     * 设置audio
     */
    fun setAudioConfig(
        profile: Int,
        commutMode: Int,
        scenarioMode: Int
    ): Int

    /**
     * 设置麦克风事件监听
     * @param handler handler
     */
    fun setMicEventHandler(
        handler: MicEventHandler?
    )

    /**
     * 开启音量回调
     * @param interval 回调间隔
     * @param moreThanThd 高于阈值
     * @param lessThanThd 低于阈值
     * @param smooth 平滑
     */
    fun enableCaptureVolumeDisplay(
        interval: Int,
        moreThanThd: Int,
        lessThanThd: Int,
        smooth: Int
    )

    /**
     * 是否使用自动增益控制(AGC)
     * @param enabled true 开，false 关，恢复初始
     */
    fun enableAGC(enabled: Boolean)

    /**
     * 使用降噪
     * @param enable true 开，false 关,恢复初始
     */
    fun enableDenoise(enable: Boolean)

    /**
     * 是否实时了降噪
     * @return 麦克风实时降噪状态，展示主要给调试用。实时改变
     *   当前是否开启了降噪
     *   true, 已计算，且开启了降噪
     *   false, 不降噪
     */
    val isMicDenoise: Boolean

    /**
     * @param enable 启动关闭音频采集PCM数据的Callback功能
     *              true 表示打开
     *              false 表示关闭
     * @param sampleRate 采样率
     * @param channel 声道数
     */
    fun enableAudioCapturePcmDataCallback(enable: Boolean, sampleRate: Int, channel: Int)

    /**
     * Current state of local audio capture, as switched by enableLocalAudioCapture.
     */
    val isAudioCaptureEnabled: Boolean

    /**
     * 添加音频帧编码器观察者
     */
    fun registerAudioEncodedFrameObserver(observer: IAthAudioEncodedFrameObserver) : Int

}
