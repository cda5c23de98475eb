/*
 * Declares a voice recognition contract: numeric state codes and calls to start recognition with a
 * callback and config string, then stop it, cancel it, or release the callback.
 */
package com.yy.mobile.internal.yy2union

/**
 * 语音识别
 */
interface YY2UnionVoiceRecognizeAction {
    /**
     * State codes run from 0 to 5 in the order of a recognition pass. DEFAULT and IDLE are
     * distinct values even though both describe an idle state.
     */
    companion object{
        /**
         * < 默认空闲状态
         */
        const val VOICE_STAT_DEFAULT = 0

        /**
         * < 空闲状态
         */
        const val VOICE_STAT_IDLE = 1

        /**
         * < 识别状态初始化完成
         */
        const val VOICE_STAT_READY = 2

        /**
         * < 识别过程进行中
         */
        const val VOICE_STAT_SPEAKING = 3

        /**
         * < 识别过程完成
         */
        const val VOICE_STAT_RECOGNITION = 4

        /**
         * < 异常
         */
        const val VOICE_STAT_EXCEPTION = 5
    }

    /**
     * @param callback 语音识别结果及状态回调
     * @param configParams 识别库参数配置
     * @param isPeripheralAudio 是否外接音频设备
     */
    @Throws(IllegalStateException::class)
    fun startVoiceRecognition(callback: VoiceRecogCallabck, configParams:String, isPeripheralAudio:Boolean)

    /**
     * 结束语音识别
     */
    fun stopVoiceRecognition()

    /**
     * 取消语音识别
     */
    fun cancelVoiceRecognition()

    fun releaseVoiceItemCallback()
}
