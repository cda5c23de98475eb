/*
 * Wraps one AudioFilePlayerWrapper, forwarding playback calls to it and logging each through MLog.
 * playFile hands a path to the wrapper only for an existing .mp3, .aac, .m4a or .wav file, and
 * plays only if setFilePath accepts it. Any other file goes to ExceptionUtil.throwOrWriteLog.
 */
package com.garvato.core.facevalue

import android.text.TextUtils
import com.yy.mobile.sdkwrapper.valrelin.media.AudioFilePlayerWrapper
import com.yy.mobile.util.exception.ExceptionUtil
import com.yy.mobile.util.log.MLog
import java.io.File

class AudioPlayer {
    companion object {
        const val TAG = "AudioPlayer=="
    }

    var player = AudioFilePlayerWrapper()
    private fun isPlayableFile(file: File?): Boolean {
        return file?.run {
            exists() && (path?.run {
                // This return leaves isPlayableFile itself, because run is inline; the suffix
                // match is case-sensitive, so a path ending in ".MP3" is rejected.
                return endsWith(".mp3") || endsWith(".aac") || endsWith(".m4a") || endsWith(".wav")
            } ?: false)
        } ?: false
    }

    fun playFile(file: File?) {
        MLog.info(TAG, "play music: " + file)
        if (isPlayableFile(file)) {
            if (player.setFilePath(file?.path)) {
                player.play()
            } else {
                MLog.error(TAG, "open music failed")
            }
        } else {
            ExceptionUtil.throwOrWriteLog(TAG, "play music with invalid file: " + file)
        }
    }

    fun resume() {
        MLog.info(TAG, "resume play")
        player.resume()
    }

    fun stop() {
        MLog.info(TAG, "stop play")
        player.stop()
    }

    fun release() {
        MLog.info(TAG, "release")
        player.destroy()
    }

    fun pause() {
        MLog.info(TAG, "pause play")
        player.pause()
    }


    fun getDuration(path: String?): Long {
        var duration = 0L
        if (!TextUtils.isEmpty(path)) {
            // The path is only tested for emptiness, and the value comes from whatever the wrapper
            // has loaded, integer-divided by 1000, so 5300 becomes 5.
            duration = player.getDuration() / 1000
        }
        return duration
    }
}
