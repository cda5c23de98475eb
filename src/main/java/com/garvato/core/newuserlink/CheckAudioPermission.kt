/*
 * Decides whether the app can record audio, and requests the permission when needed. hasPermission
 * does one of two things. On older platform levels, and on the brands matched by the two brand
 * checks, it probes the microphone by starting a real AudioRecord. Otherwise it returns
 * AndPermission.a for the permission group. realCheckAudioPermission runs a library request, calls
 * hasPermission again, and reports the result to a GrantCallBack. The recording parameters are
 * mutable object fields shared by the probe and the getters and setters, so a setter changes the
 * next probe.
 */
package com.garvato.core.newuserlink

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import com.yy.mobile.util.log.MLog

object CheckAudioPermission {
    private var TAG = "CheckAudioPermission"
    private var brandVivo = "vivo"
    private var brandOppo = "oppo"
    private var brandMeizu = "meizu"

    /**
     * Probe parameters default to the MIC source, 44100 Hz, stereo and 16-bit PCM; each is read
     * when hasPermission builds its AudioRecord.
     */
    private var audioSource = MediaRecorder.AudioSource.MIC
    private var sampleRate = 44100
    private var channelConfig = AudioFormat.CHANNEL_IN_STEREO
    private var audioFormat = AudioFormat.ENCODING_PCM_16BIT
    /**
     * Zero until the first probe, then holds the minimum buffer size that the most recent probe
     * computed.
     */
    private var bufferSize = 0

    /**
     * 魅族 Android N 以下，或 vivo/oppo Android O 以下的机型，通过实际录音来判断是否有权限
     */
    private fun needsRuntimeCheck(): Boolean {
        return isMeizuBelowN() || isVivoOppoBelowO()
    }

    private fun isMeizuBelowN(): Boolean {
        MLog.info(TAG, "brand name:" + Build.BRAND)
        // The brand is lowercased before comparing, so any capitalisation of the device brand
        // matches the stored string.
        return Build.BRAND.toLowerCase() == brandMeizu && Build.VERSION.SDK_INT < Build.VERSION_CODES.N
    }

    private fun isVivoOppoBelowO(): Boolean {
        MLog.info(TAG, "brand name:" + Build.BRAND)

        return (Build.BRAND == this.brandVivo || Build.BRAND.toLowerCase() == brandOppo) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O

    }

    fun hasPermission(context: Context?): Boolean {
        MLog.info(TAG, "isHasPermission version:" + Build.VERSION.SDK_INT + " context:" + context)
        // A null context returns false without probing or asking the library.
        if (context != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || needsRuntimeCheck()) {
                bufferSize = 0
                // Sized to the platform minimum for the current sample rate, channel and format
                // fields, so changing those through the setters changes this size too.
                bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
                val audioRecord = AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize)

                // A failed start is only logged, so the recording-state check below decides the
                // result rather than the exception.
                try {
                    audioRecord.startRecording()
                } catch (e: IllegalStateException) {
                    MLog.errorWithThrowableTag(TAG, "try startRecording error = %s", e)
                    e.printStackTrace()
                }

                // Only RECORDSTATE_RECORDING counts as granted; the recorder is released on both
                // paths so the probe does not keep holding the microphone.
                return if (audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop()
                    audioRecord.release()
                    true
                } else {
                    audioRecord.release()
                    false
                }
            } else {
                return AndPermission.a(context!!, Permission.Group.d)
            }
        }

        return false
    }

    fun hasRecordPermission(act: Activity): Boolean {
        val permission = "android.permission.RECORD_AUDIO"
        // Asks the package manager whether the fixed package name written here holds RECORD_AUDIO.
        val res = act.packageManager.checkPermission(permission, "com.duowan.mobile")
        return res == PackageManager.PERMISSION_GRANTED
    }

    /**
     * request audio record permisions
     * @param context Context
     * @param back GrantCallBack
     */
    fun realCheckAudioPermission(context: Context?, back: GrantCallBack?) {
        // The first lambda calls hasPermission again, so on probe devices an actual recording must
        // succeed before onGranted is called; the second lambda reports onDenied. With a null
        // back, both lambdas only log.
        AndPermission.b(context).c().a(Permission.Group.d).a(Action<List<String>> { permissions ->
            MLog.info(TAG, "grant permission success.")
            if (hasPermission(context)) {
                MLog.info(TAG, "real grant permission success.")
                back?.onGranted()
            } else {
                back?.onDenied()
                MLog.info(TAG, "grant permission success, but actually not.")
            }
        }).b({ permissions ->
            MLog.info(TAG, "grant permission fail,do nothing.")
            back?.onDenied()
        }).start()
    }

    fun getAudioSource(): Int {
        return this.audioSource
    }

    fun setAudioSource(audioSource: Int) {
        this.audioSource = audioSource
    }

    fun getSampleRate(): Int {
        return this.sampleRate
    }

    fun setSampleRate(sampleRate: Int) {
        this.sampleRate = sampleRate
    }

    fun getBrandVivo(): String {
        return this.brandVivo
    }

    fun getBrandOppo(): String {
        return this.brandOppo
    }

    fun getBrandMeizu(): String {
        return this.brandMeizu
    }

    fun getChannelConfig(): Int {
        return this.channelConfig
    }

    fun setChannelConfig(channelConfig: Int) {
        this.channelConfig = channelConfig
    }

    fun getAudioFormat(): Int {
        return this.audioFormat
    }

    fun setAudioFormat(audioFormat: Int) {
        this.audioFormat = audioFormat
    }

    fun getBufferSize(): Int {
        return this.bufferSize
    }

    /**
     * A value set here lasts only until the next probe in hasPermission overwrites it.
     */
    fun setBufferSize(bufferSize: Int) {
        this.bufferSize = bufferSize
    }

    /**
     * Receives the outcome of realCheckAudioPermission; each lambda there calls exactly one of
     * these two methods.
     */
    interface GrantCallBack {
        fun onGranted()

        fun onDenied()
    }
}
