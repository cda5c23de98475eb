/*
 * Forwards audio effect settings to a Thunder engine that may be absent. The engine starts as the
 * constructor argument. A listener registered at construction replaces it whenever ThunderManager
 * reports an engine init. Each Int-returning setter passes back the engine's result, or -1 when no
 * engine is set; the Unit methods then do nothing.
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.AthThunderRtcConstant
import tv.athena.live.thunderapi.IAthThunderEngineApi

class AudioFilter(engine: IAthThunderEngineApi?) : IAudioFilter {

    private val tag = "AudioFilter"

    /**
     * Mutable so the init listener can swap in ThunderManager's engine; while null, setters return
     * errorCode or do nothing.
     */
    private var engine: IAthThunderEngineApi? = engine

    private val errorCode = -1

    private val eventListener = object : AbscThunderEventListener() {
        override fun onInitThunderEngine() {
            super.onInitThunderEngine()
            YLKLog.info(tag, "onInitThunderEngine call")
            // Refreshes the engine every time this callback fires, so calls made after a re-init
            // reach the new instance.
            this@AudioFilter.engine = ThunderManager.getInstance().getEngine()
        }
    }

    /**
     * Registering at construction makes the engine follow ThunderManager's from the first init
     * after this object exists.
     */
    init {
        ThunderManager.getInstance().registerThunderEventListener(eventListener)
    }

    override fun setEnableEqualizer(enable: Boolean): Int {
        AnchorLogWrapper.logInfo(tag, "setEnableEqualizer $enable")
        return engine?.setEnableEqualizer(enable) ?: errorCode
    }

    override fun setEnableLimiter(enable: Boolean): Int {
        AnchorLogWrapper.logInfo(tag, "setEnableLimiter ($enable)")
        return engine?.setEnableLimiter(enable) ?: errorCode
    }

    override fun setEnableReverb(enabled: Boolean): Int {
        AnchorLogWrapper.logInfo(tag, "setEnableReverb ($enabled)")
        return engine?.setEnableReverb(enabled) ?: errorCode
    }

    override fun setEqGains(gains: IntArray?): Int {
        // The log shows the IntArray's identity string, not its gain values.
        AnchorLogWrapper.logInfo(tag, "setEqGains ($gains)")
        return engine?.setEqGains(gains) ?: errorCode
    }

    override fun setLimiterParam(param: AthThunderRtcConstant.LimterParam?): Int {
        AnchorLogWrapper.logInfo(tag, "setLimiterParam ($param)")
        return engine?.setLimiterParam(param) ?: errorCode
    }

    override fun setReverbExParameter(parameter: AthThunderRtcConstant.ReverbExParameter?): Int {
        AnchorLogWrapper.logInfo(tag, "setReverbExParameter ($parameter)")
        return engine?.setReverbExParameter(parameter) ?: errorCode
    }

    override fun setSoundEffect(mode: Int) {
        AnchorLogWrapper.logInfo(tag, "setSoundEffect($mode)")
        engine?.setSoundEffect(mode)
    }

    override fun setVoiceChanger(mode: Int) {
        AnchorLogWrapper.logInfo(tag, "setVoiceChanger($mode)")
        engine?.setVoiceChanger(mode)
    }

    /**
     * True starts and false stops the engine's input device test, which serves as the preview;
     * with no engine, neither happens.
     */
    override fun enableAudioPreview(enable: Boolean) {
        AnchorLogWrapper.logInfo(tag, "enableAudioPreview($enable)")
        if (enable) {
            engine?.startInputDeviceTest()
        } else {
            engine?.stopInputDeviceTest()
        }
    }
}
