package com.yy.mobile.basicliveapi.api

import tv.athena.live.thunderapi.AthThunderRtcConstant

/**
 * EQ, limiter and reverb settings take effect only once ENA is on. Limiter and reverb parameters
 * also need their own enable call first. setEqGains takes five gains in [-12,12] for 63, 250, 1k,
 * 4k and 16k; for example [0,0,0,3,6] raises only the top two bands.
 */
interface IAudioFilterApi {

    /**
     * 开启/关闭本地音频预处理。默认值为关闭。
     * @param enable  是否开启
     * @return 错误码
     */
    fun enableAudioFilter(enable:Boolean) :Int

    /**
     * 设置变声效果。
     * @param voice  目标
     * @return
     */
    fun setVoiceChanger(voice:Int) :Int

    /**
     * 设置音效的模式。默认为0
     * @param  type  目标 : 0-关闭(默认)，1-KTV, 2-剧场，3-演唱会
     */
    fun setSoundEffect(type:Int) :Int

    /**
     * 设置5段均衡参数
     * @param  [-12,12]从左到右依次是63,250, 1k, 4k, 16k
     * @return 0 表示方法调用成功，<0 表示有错误
     */
    fun setEqGains(gains:IntArray) :Int

    /**
     * 设置是否开启EQ
     * 注意:需要在开启ENA后，该接口才会生效
     * @param  enable 目标: true-开启EQ(默认值)，false-关闭EQ
     * @return 0 表示方法调用成功，<0 表示有错误
     */
    fun setEnableEqualizer(enable:Boolean) :Int

    /**
     * 设置是否开启limiter
     * 注意:需要在开启ENA后，该接口才会生效
     * @param  enable 目标 : true-开启Limiter，false-关闭Limiter(默认值)
     * @return 0 表示方法调用成功，<0 表示有错误
     */
    fun setEnableLimiter(enable:Boolean) :Int

    /**
     * limiter参数设置
     * 注意:需要在开启ENA并且开启limiter后，该接口才会生效
     * @param param 参数
     * @return 0 表示方法调用成功，<0 表示有错误
     */
    fun setLimiterParam(param: AthThunderRtcConstant.LimterParam) :Int

    /**
     * 是否开启混响效果
     * @param enable 目标
     * @return  0 表示方法调用成功，<0 表示有错误
     */
    fun setEnableReverb(enable :Boolean) :Int

    /**
     * 设置混响
     * 注意:需要在开启ENA并且开启混响后，该接口才会生效
     * @param param 参数
     * @return 0 表示方法调用成功，<0 表示有错误
     */
    fun setReverbExParameter(param: AthThunderRtcConstant.ReverbExParameter) :Int
}
