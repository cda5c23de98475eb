/*
 * Declares the audio effect controls that a publisher exposes through getAudioFilter; AudioFilter
 * implements them against a Thunder engine.
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.thunderapi.AthThunderRtcConstant

interface IAudioFilter {

    /**
     * 音效开关
     * @param enable 是否开启音效
     */
    fun setEnableEqualizer(enable: Boolean): Int

    /**
     * In AudioFilter, Int results are the engine's return code, or -1 when no engine is set.
     */
    fun setEnableLimiter(enable: Boolean): Int

    fun setEnableReverb(enabled: Boolean): Int

    fun setEqGains(gains: IntArray?): Int

    fun setLimiterParam(param: AthThunderRtcConstant.LimterParam?): Int

    fun setReverbExParameter(parameter: AthThunderRtcConstant.ReverbExParameter?): Int

    fun setSoundEffect(mode: Int)

    fun setVoiceChanger(mode: Int)

    /**
     * AudioFilter maps true to starting and false to stopping the engine's input device test.
     */
    fun enableAudioPreview(enable:Boolean)
}
