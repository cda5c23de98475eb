/*
 * Probes whether audio recording works by opening the microphone instead of querying permissions.
 * checkAudioAuth builds a 44100 Hz stereo 16-bit AudioRecord, starts it, requires the recording
 * state and a positive read, and releases the recorder on every exit path; any exception while
 * constructing or starting it counts as no access. The overload taking a flag performs no check
 * and returns false.
 */
package tv.athena.util

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import tv.athena.util.log.ULog

/**
 * 权限相关工具。
 *
 */
object PermissionUtils {
    const val TAG = "PermissionUtils"

    /**
     * 检测录音权限
     */
    @JvmStatic
    fun checkAudioAuth(): Boolean {
        val minBufferSize = AudioRecord.getMinBufferSize(
            44100,
            AudioFormat.CHANNEL_IN_STEREO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        val audioRecord: AudioRecord = try {
            AudioRecord(
                MediaRecorder.AudioSource.MIC,
                44100,
                AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize
            ).apply {
                // If starting fails, the recorder is released here before rethrowing, because the
                // outer catch has no reference to it.
                try {
                    startRecording()
                } catch (e: Throwable) {
                    release()
                    throw e
                }
            }
        } catch (e: Throwable) {
            ULog.errorLazy(TAG, { "checkAudioAuth No Auth" }, e)
            return false
        }
        if (audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING && audioRecord.recordingState != AudioRecord.RECORDSTATE_STOPPED) {
            audioRecord.release()
            return false
        }
        // A stopped state after startRecording means recording never began, so this counts as denied.
        if (audioRecord.recordingState == AudioRecord.RECORDSTATE_STOPPED) {
            audioRecord.release()
            return false
        }
        val bytes = ByteArray(minBufferSize)
        val readSize: Int =
            audioRecord.read(bytes, 0, 1024)
        // A positive byte count is taken as proof that the microphone delivers data; the recorder
        // is stopped and released before returning true.
        if (readSize != AudioRecord.ERROR_INVALID_OPERATION && readSize > 0) {
            audioRecord.stop()
            audioRecord.release()
            return true
        }
        audioRecord.release()
        return false
    }

    /**
     * 不做检测，始终返回false
     */
    @JvmStatic
    fun checkAudioAuth(ifCheck: Boolean): Boolean {
        return false
    }
}
