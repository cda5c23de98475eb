/*
 * Requests and abandons system audio focus for the live audio. It turns focus changes into audio
 * on/off calls on IAudioApi and into start/stop calls on the radio player. Everything stays inert
 * until enableFocusControl(true): requests and releases return early, and focus events are only
 * recorded. The latest event is kept, so enabling control later applies it at once. Requests and
 * releases reset it to NONE, which the listener treats as no action.
 */
package tv.athena.live.component.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

import tv.athena.live.LivePlatformSdk
import tv.athena.live.api.audio.IAudioApi
import tv.athena.live.component.player.radioplayer.RadioPlayerManager
import tv.athena.live.utils.ALog

/**
 * 封装 AudioManager 的焦点申请与释放逻辑，并在系统焦点变化时驱动音频开关和电台播放器。
 */
internal class AudioFocusController(
    private val audioApi: IAudioApi,
    private val radioPlayer: RadioPlayerManager
) {

    /**
     * Null when the SDK config or its context is missing; every call on it then does nothing, and
     * request results are logged as null.
     */
    private val audioManager: AudioManager? =
        (LivePlatformSdk.getInstance().config?.context?.getSystemService(Context.AUDIO_SERVICE)) as? AudioManager

    /**
     * Defaults to false, so focus handling stays off until enableFocusControl(true) is called.
     */
    private var focusControlEnabled = false

    /**
     * 最后一次系统通知的音频焦点变化类型
     */
    private var lastFocusChange: Int? = null

    /**
     * Records every event before checking the enable flag, so a loss that arrives while control is
     * disabled is applied once control is turned on. Gain switches audio on; any kind of loss,
     * including ducking, switches it off; other values such as NONE do nothing.
     */
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        ALog.info(TAG, "onAudioFocusChange: ${describeFocusChange(focusChange)}, enableFocusControl=$focusControlEnabled")
        lastFocusChange = focusChange
        if (!focusControlEnabled) {
            return@OnAudioFocusChangeListener
        }
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> applyAudioEnabled(true)
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> applyAudioEnabled(false)
            else -> {
            }
        }
    }

    /**
     * On API 26 and above a built AudioFocusRequest is used, and below that the deprecated
     * stream-based call. A GAIN event leads through applyAudioEnabled(true) and enableAudio(true)
     * back here, which asks for focus again.
     */
    fun requestFocus() {
        if (!focusControlEnabled) {
            return
        }
        // Clears the stored event so that enableFocusControl does not replay an older loss.
        lastFocusChange = AudioManager.AUDIOFOCUS_NONE
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager?.requestAudioFocus(buildFocusRequest())
        } else {
            @Suppress("DEPRECATION")
            audioManager?.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
        ALog.info(TAG, "requestFocus, result=${describeRequestResult(result)}")

    }

    /**
     * A loss event also leads here through applyAudioEnabled(false) and enableAudio(false), which
     * abandons focus.
     */
    fun releaseFocus() {
        if (!focusControlEnabled) {
            return
        }
        ALog.info(TAG, "releaseFocus")
        lastFocusChange = AudioManager.AUDIOFOCUS_NONE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager?.abandonAudioFocusRequest(buildFocusRequest())
        } else {
            @Suppress("DEPRECATION")
            audioManager?.abandonAudioFocus(focusChangeListener)
        }
    }

    // true 的时候才正常的处理音频焦点请求和监听
    fun enableFocusControl(enable: Boolean) {
        ALog.info(TAG, "enableAudioFocusControl: $enable")
        focusControlEnabled = enable
        if (enable) {
            // 根据最后一次焦点变化来处理
            lastFocusChange?.let {
                focusChangeListener.onAudioFocusChange(it)
            }
        }
        // Turning control off always starts the radio player, even if an earlier loss had stopped
        // it.
        if (!enable) {
            radioPlayer.start()
        }
    }

    /**
     * Delayed gain is accepted, so a request can return DELAYED, and the GAIN then arrives later
     * through the listener.
     */
    private fun buildFocusRequest(): AudioFocusRequest {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
        return AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(audioAttributes)
            .setAcceptsDelayedFocusGain(true)
            .setOnAudioFocusChangeListener(focusChangeListener)
            .build()
    }

    /**
     * Also starts or stops the radio player directly, even when enableAudio ignores the call as a
     * duplicate.
     */
    private fun applyAudioEnabled(enable: Boolean) {
        ALog.info(TAG, "enableAudio=$enable")
        audioApi.enableAudio(enable)
        if (enable) {
            radioPlayer.start()
        } else {
            radioPlayer.stop()
        }
    }

    /**
     * Produces a log label; an unknown value gives its number and null gives null.
     */
    private fun describeFocusChange(focusChange: Int?): String? {
        return when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> "AUDIOFOCUS_GAIN(其它应用释放焦点)"
            AudioManager.AUDIOFOCUS_LOSS -> "AUDIOFOCUS_LOSS(长时间丢失焦点)"
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> "AUDIOFOCUS_LOSS_TRANSIENT(短暂性丢失焦点)"
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK(短暂性丢失焦点并要求作降音处理)"
            AudioManager.AUDIOFOCUS_NONE -> "NONE"
            else -> focusChange?.toString()
        }
    }

    private fun describeRequestResult(result: Int?): String? {
        return when (result) {
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> "AUDIOFOCUS_REQUEST_GRANTED"
            AudioManager.AUDIOFOCUS_REQUEST_FAILED -> "AUDIOFOCUS_REQUEST_FAILED"
            AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> "AUDIOFOCUS_REQUEST_DELAYED"
            else -> result?.toString()
        }
    }

    companion object {
        const val TAG = "AudioFocusController"
    }
}
