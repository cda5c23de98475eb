/*
 * Microphone control: audio profile and mode setup, and opening, pausing, resuming and closing the
 * mic. It also covers mute and enable flags, denoise and AGC, local capture and encoder switches,
 * and volume. Event handlers are added and removed in pairs. PCM capture and encoded-frame
 * observers give access to audio data, and an audio device path can be set.
 */
package com.yy.mobile.basicliveapi.api

import com.yy.mobile.basicliveapi.entity.MicEventHandlerEx
import com.yy.mobile.basicliveapi.entity.MicPcmDataCallback
import com.yy.mobile.sdkwrapper.flowmanagement.api.mic.SampleRate

import tv.athena.live.thunderapi.callback.IAthAudioEncodedFrameObserver

/**
 * desc: 麦克风相关的接口能力(可共享)
 */
interface IMicApi {

    //-----------录制麦克风的数据start(ARPlayer)---------------------//

    fun setAudioConfig(profile: Int, commutMode: Int, scenarioMode: Int): Int

    /**
     * Reads back an Int profile; setAudioConfig takes profile, communication mode and scenario
     * mode together.
     */
    fun getAudioProfile(): Int

    fun getMicVolumeLevel(): Int

    /**
     * openMic, stopMicCapture, resumeMic and closeMic each report their outcome as an Int.
     */
    fun openMic(): Int

    fun stopMicCapture(): Int

    fun resumeMic(): Int

    fun closeMic(): Int

    fun setMicEnabled(bOn: Boolean): Int

    fun setMicMute(bMuteMic: Boolean): Int

    /**
     * Handlers are added and removed by reference, so removal needs the same MicEventHandlerEx
     * instance that was added.
     */
    fun addMicEventHandler(handler: MicEventHandlerEx): Int

    fun removeMicEventHandler(handler: MicEventHandlerEx): Int

    fun enableDenoise(bDenoise: Boolean): Int

    fun enableAGC(bAGC: Boolean): Int

    fun enableLocalAudioCapture(enable: Boolean): Int

    fun isAudioCaptureEnabled(): Boolean

    fun enableLocalAudioEncoder(enable: Boolean): Int

    /**
     * isMicOn, isMicOpened, isMicDenoise and isMicSoundOn are separate Boolean queries, answered
     * independently of one another.
     */
    fun isMicOn(): Boolean

    fun isMicOpened(): Boolean

    fun isMicDenoise(): Boolean

    fun isMicSoundOn(): Boolean

    //-----------录制麦克风的数据end---------------------//

    fun setMicVolume(volume: Int): Boolean

    /**
     * Both volume setters report success as a Boolean, unlike the Int returns of the mic controls
     * above.
     */
    fun setLoudSpeakerVolume(volume: Int): Boolean

    /**
     * Both observer parameters are nullable; sampleRate takes the SampleRate type, and pcmReuse is
     * a Boolean flag.
     */
    fun startPcmCapture(pcmReuse: Boolean, sampleRate: SampleRate, observer: MicPcmDataCallback?): Int

    fun registerAudioEncodedFrameObserver(observer: IAthAudioEncodedFrameObserver?):Int

    /**
     * 设置麦克风设备，解决如果要采集多个麦克风，多实例下设备号会冲突
     * @param  path
     * @return
     */
    fun setAudioDevice(path: String):Int
}
