/*
 * Wraps one ThunderAudioFilePlayer, created from the engine given to the constructor, and forwards
 * each interface call to one player method, logging it through ThunderLogWrapper. The log written
 * when the player exists names the call actually made, which often differs from the interface
 * method's name. While the player is null, calls only log: Int-returning ones give RESULT_ERROR,
 * the time getters -1 and isLooping false. setEventCallback turns the player's state and progress
 * events into onStatusChanged and onProgress on the interface callback.
 */
package tv.athena.live.thunderimpl

import com.thunder.livesdk.IThunderAudioFilePlayerEventCallback
import com.thunder.livesdk.ThunderAudioFilePlayer
import com.thunder.livesdk.ThunderEngine
import tv.athena.live.thunderapi.IAthAudioFilePlayer
import tv.athena.live.thunderapi.IAthAudioFilePlayer.IAudioPlayerEventCallback

/**
 * engine is used only here in init and by setStartTime, which calls it directly; the other methods
 * go through audioFilePlayer.
 */
class AthAudioFilePlayerImpl(var engine: ThunderEngine?) : IAthAudioFilePlayer {

    /**
     * Set only by setEventCallback and read by the registered adapter each time an event arrives,
     * so the newest callback receives the events.
     */
    private var eventCallback: IAudioPlayerEventCallback? = null

    /**
     * Null when engine was null at construction; every method except setStartTime checks it before
     * use.
     */
    var audioFilePlayer: ThunderAudioFilePlayer? = null

    init {
        // Created once here; the safe call leaves it null if no engine was passed.
        audioFilePlayer = engine?.createAudioFilePlayer()
        ThunderLogWrapper.log(TAG, "init")
    }


    companion object {
        const val TAG = "AudioFilePlayerImpl"

        /**
         * Returned by the Int methods once the player call is made; whatever the player call
         * returns is not passed on.
         */
        const val RESULT_OK = 0
        /**
         * Returned when the player is null, including by the Int getters getVolume, getSampleRate
         * and getBitrate.
         */
        const val RESULT_ERROR = -1
    }

    override fun setStartTime(gameVoiceStart: Int) {
        ThunderLogWrapper.log(TAG, "setAudioSourceType($gameVoiceStart)")
        // Unlike the rest, this goes to the engine, not the file player, and does nothing if the
        // engine is null.
        engine?.setAudioSourceType(gameVoiceStart)
    }

    /**
     * Returns the player's audioTrackCount, or RESULT_ERROR with no player.
     */
    override fun getVolume(): Int? {
        if (audioFilePlayer != null) {
            val audioTrackCount = audioFilePlayer!!.audioTrackCount
            ThunderLogWrapper.log(TAG, "getAudioTrackCount localVolume : $audioTrackCount")
            return audioTrackCount
        }
        ThunderLogWrapper.log(TAG, "player == null, can not getAudioTrackCount")
        return RESULT_ERROR
    }

    override fun close(): Int {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "close()")
            audioFilePlayer!!.close()
            return RESULT_OK
        }
        ThunderLogWrapper.log(TAG, "player == null, can not close")
        return RESULT_ERROR
    }

    /**
     * Passes the value to the player's setSemitone; with no player the value is dropped.
     */
    override fun setBufferSize(semitone: Int) {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "setSemitone leval : $semitone")
            audioFilePlayer!!.setSemitone(semitone)
        } else {
            ThunderLogWrapper.log(TAG, "player == null, can not setSemitone")
        }
    }

    /**
     * Returns the player's total play time, not the current one, or -1 with no player; getDuration
     * returns the current play time.
     */
    override fun getPosition(): Long? {
        if (audioFilePlayer != null) {
            val totalPlayTimeMs: Long = audioFilePlayer!!.totalPlayTimeMS
            ThunderLogWrapper.log(TAG, "getTotalPlayTimeMS totalPlayTimeMs : $totalPlayTimeMs")
            return totalPlayTimeMs
        }
        ThunderLogWrapper.log(TAG, "player == null, can not getCurrentPlayTimeMS")
        return -1L
    }

    override fun setPan(volume: Int) {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "setPlayerPublishVolume volume : $volume")
            audioFilePlayer!!.setPlayerPublishVolume(volume)
        } else {
            ThunderLogWrapper.log(TAG, "player == null, can not setPlayerPublishVolume")
        }
    }

    /**
     * Sets the player's local volume, while setPan sets its publish volume.
     */
    override fun setFadeTime(volume: Int) {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "setPlayerLocalVolume volume : $volume")
            audioFilePlayer!!.setPlayerLocalVolume(volume)
        } else {
            ThunderLogWrapper.log(TAG, "player == null, can not setPlayerLocalVolume")
        }
    }

    /**
     * pause, play, resume, stop, close and seekTo share one shape: RESULT_OK once the player call
     * is made, RESULT_ERROR with no player.
     */
    override fun pause(): Int {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "pause()")
            audioFilePlayer!!.pause()
            return RESULT_OK
        }
        ThunderLogWrapper.log(TAG, "player == null, can not pause")
        return RESULT_ERROR
    }

    override fun play(): Int {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "play()")
            audioFilePlayer!!.play()
            return RESULT_OK
        }
        ThunderLogWrapper.log(TAG, "player == null, can not play")
        return RESULT_ERROR
    }

    override fun resume(): Int {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "resume()")
            audioFilePlayer!!.resume()
            return RESULT_OK
        }
        ThunderLogWrapper.log(TAG, "player == null, can not resume")
        return RESULT_ERROR
    }

    /**
     * Passes azimuth to the player's setPosition; seekTo is the call that moves playback.
     */
    override fun setPosition(azimuth: Int) {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "setPosition azimuth : $azimuth")
            audioFilePlayer!!.setPosition(azimuth)
        } else {
            ThunderLogWrapper.log(TAG, "player == null, can not setPosition")
        }
    }

    override fun stop(): Int {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "stop()")
            audioFilePlayer!!.stop()
            return RESULT_OK
        }
        ThunderLogWrapper.log(TAG, "player == null, can not stop")
        return RESULT_ERROR
    }

    /**
     * Opens the file on the player; the log is written after open, so it appears only once open
     * has returned.
     */
    override fun setFilePath(path: String) {
        if (audioFilePlayer != null) {
            audioFilePlayer!!.open(path)
            ThunderLogWrapper.log(TAG, "open $path")
        } else {
            ThunderLogWrapper.log(TAG, "player == null, can not open")
        }
    }

    /**
     * Calls setMixStandard; isLooping reads the same flag back.
     */
    override fun setMuted(standard: Boolean) {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "setMixStandard standard: $standard")
            audioFilePlayer!!.setMixStandard(standard)
        } else {
            ThunderLogWrapper.log(TAG, "player == null, can not setMixStandard")
        }
    }

    /**
     * Destroys the player through destroyAudioFilePlayer and returns RESULT_OK once the call is
     * made.
     */
    override fun getState(): Int {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "destroyAudioFilePlayer ")
            audioFilePlayer!!.destroyAudioFilePlayer()
            return RESULT_OK
        }
        ThunderLogWrapper.log(TAG, "player == null, can not destroyAudioFilePlayer")
        return RESULT_ERROR
    }

    /**
     * Returns playerLocalVolume; getBitrate below returns playerPublishVolume, and both give
     * RESULT_ERROR with no player.
     */
    override fun getSampleRate(): Int? {
        if (audioFilePlayer != null) {
            val localVolume: Int = audioFilePlayer!!.playerLocalVolume
            ThunderLogWrapper.log(TAG, "getPlayerLocalVolume localVolume : $localVolume")
            return localVolume
        }
        ThunderLogWrapper.log(TAG, "player == null, can not setPlayerPublishVolume")
        return RESULT_ERROR
    }

    override fun getBitrate(): Int? {
        if (audioFilePlayer != null) {
            val localVolume: Int = audioFilePlayer!!.playerPublishVolume
            ThunderLogWrapper.log(TAG, "getPlayerPublishVolume localVolume : $localVolume")
            return localVolume
        }
        ThunderLogWrapper.log(TAG, "player == null, can not getPlayerPublishVolume")
        return RESULT_ERROR
    }

    override fun seekTo(seek: Long): Int {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "seek($seek)")
            audioFilePlayer!!.seek(seek)
            return RESULT_OK
        }
        ThunderLogWrapper.log(TAG, "player == null, can not seek")
        return RESULT_ERROR
    }

    /**
     * Reads isMixStandard; with no player it returns false, so false does not tell a missing
     * player from an unset flag.
     */
    override fun isLooping(): Boolean? {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "isMixStandard ")
            return audioFilePlayer!!.isMixStandard
        }
        ThunderLogWrapper.log(TAG, "player == null, can not setMixStandard")
        return false
    }

    /**
     * Passes the value to selectAudioTrack; getVolume returns the track count.
     */
    override fun setLoopCount(audioTrack: Int) {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "selectAudioTrack audioTrack : $audioTrack")
            audioFilePlayer!!.selectAudioTrack(audioTrack)
        } else {
            ThunderLogWrapper.log(TAG, "player == null, can not selectAudioTrack")
        }
    }

    /**
     * Passes the value to setPlayVolume, separate from the local and publish volumes set by
     * setFadeTime and setPan.
     */
    override fun setPitch(localVolume: Int) {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "setPlayVolume volume : $localVolume")
            audioFilePlayer!!.setPlayVolume(localVolume)
        } else {
            ThunderLogWrapper.log(TAG, "player == null, can not setPlayVolume")
        }
    }

    /**
     * With no player the callback is not stored and nothing is registered; each successful call
     * registers a fresh adapter on the player.
     */
    override fun setEventCallback(callback: IAudioPlayerEventCallback): Int {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "setPlayerEventCallback($callback)")
            this.eventCallback = callback
            audioFilePlayer!!.setPlayerEventCallback(object : IThunderAudioFilePlayerEventCallback() {
                override fun onAudioFileStateChange(state: Int, errCode: Int) {
                    // The base method runs first, then the event goes on as onStatusChanged with
                    // state and error code unchanged.
                    super.onAudioFileStateChange(state, errCode)
                    eventCallback?.onStatusChanged(state, errCode)
                }

                // The three times are in milliseconds; onProgress takes the play time, the total
                // file time, then the publish time.
                override fun onAudioFileVolume(currentPlayTimeMs: Long, currentPublishTimeMs: Long, currentAudioFileTotalTimeMs: Long) {
                    super.onAudioFileVolume(currentPlayTimeMs, currentPublishTimeMs, currentAudioFileTotalTimeMs)
                    eventCallback?.onProgress(currentPlayTimeMs, currentAudioFileTotalTimeMs, currentPublishTimeMs)
                }

            })
            return RESULT_OK
        }
        ThunderLogWrapper.log(TAG, "player == null, can not setPlayerEventCallback")
        return RESULT_ERROR
    }

    /**
     * Returns currentPlayTimeMS, the current play time, or -1 with no player.
     */
    override fun getDuration(): Long? {
        if (audioFilePlayer != null) {
            val timeMs: Long = audioFilePlayer!!.currentPlayTimeMS
            ThunderLogWrapper.log(TAG, "getCurrentPlayTimeMS timeMs : $timeMs")
            return timeMs
        }
        ThunderLogWrapper.log(TAG, "player == null, can not getCurrentPlayTimeMS")
        return -1L
    }

    /**
     * Sets the file player's loop cycle. setLooping(Boolean) below toggles publishing.
     */
    override fun setSampleRate(cycle: Int) {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "setLooping cycle : $cycle")
            audioFilePlayer!!.setLooping(cycle)
        } else {
            ThunderLogWrapper.log(TAG, "player == null, can not setLooping")
        }
    }

    /**
     * Passes the float to the player's setTempo.
     */
    override fun setVolume(temp: Float) {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "setTempo temp : $temp")
            audioFilePlayer!!.setTempo(temp)
        } else {
            ThunderLogWrapper.log(TAG, "player == null, can not setTempo")
        }
    }

    /**
     * Passes both values to the player's enableVolumeIndication.
     */
    override fun setChannelMute(enable: Boolean, interval: Int) {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "enableVolumeIndication enable : $enable, interval: $interval")
            audioFilePlayer!!.enableVolumeIndication(enable, interval)
        } else {
            ThunderLogWrapper.log(TAG, "player == null, can not enableVolumeIndication")
        }
    }

    /**
     * Turns publishing on or off through enablePublish; RESULT_ERROR only when there is no player.
     */
    override fun setLooping(publish: Boolean): Int {
        if (audioFilePlayer != null) {
            ThunderLogWrapper.log(TAG, "enablePublish $publish ")
             audioFilePlayer!!.enablePublish(publish)
            return RESULT_OK
        }
        ThunderLogWrapper.log(TAG, "player == null, can not enablePublish")
        return RESULT_ERROR
    }
}
