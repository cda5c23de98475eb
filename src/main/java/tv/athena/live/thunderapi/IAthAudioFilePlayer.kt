package tv.athena.live.thunderapi

/**
 * Getters return nullable values, so callers must handle null.
 */
interface IAthAudioFilePlayer {
    /**
     * open audio file
     * @param fils, mix audio file path
     */
    fun setFilePath(fils: String)

    /**
     * set audio player looping count
     */
    fun setLoopCount(count: Int)

    /**
     * return mixing audio file duration
     */
    fun getDuration(): Long?

    /**
     * return the position of the mixed local audio file now
     */
    fun getPosition(): Long?

    /**
     * the position start to mix local music file
     */

    fun setStartTime(pos: Int)

    /**
     * set local mix music file loop or not
     * @param loop true means loop mixing, false means not loop
     */
    fun setLooping(loop: Boolean): Int

    /**
     * is mix local music file loop or not
     */
    fun isLooping(): Boolean?

    /**
     * return music mixing volume
     */
    fun getVolume(): Int?

    /**
     * set music mixing volume
     */
    fun setVolume(volume: Float)

    /**
     * Mutes the channel for the given uid, unlike setMuted, which takes no uid.
     */
    fun setChannelMute(isMuteMic: Boolean, uid: Int)

    fun setMuted(muted: Boolean)


    /**
     * No range for pan is checked here.
     */
    fun setPan(pan: Int)

    /**
     * set buffer size
     */
    fun setBufferSize(bufferSize: Int)

    /**
     * set tone for local music mixing
     */
    fun setPitch(pitch: Int)

    /**
     * Takes an azimuth, not a playback position; playback is moved with seekTo.
     */
    fun setPosition(azimuth: Int)

    /**
     * get Audio sample rate
     */
    fun getSampleRate(): Int?

    /**
     * set Audio sample rate
     */
    fun setSampleRate(sampleRate: Int)

    /**
     * get Audio Bitrate
     */
    fun getBitrate(): Int?

    /**
     * set music fade in/out time
     */
    fun setFadeTime(fadeTime: Int)

    /**
     * @param pfn, callback to get audio file player event
     */
    fun setEventCallback(pfn: IAudioPlayerEventCallback): Int

    /**
     * Start mix local music file
     */
    fun play(): Int

    /**
     * pause mix local music file
     */
    fun pause(): Int

    /**
     * resume mix local music file
     */
    fun resume(): Int

    /**
     * stop mix local music file
     */
    fun stop(): Int

    /**
     * release local audio file player
     */
    fun close(): Int

    /**
     * get local audio file player state
     */
    fun getState(): Int

    /**
     * Takes a Long, the same type that getPosition returns.
     */
    fun seekTo(position: Long): Int
    /**
     * local audio file player call back
     */
    interface IAudioPlayerEventCallback {
        /**
         * local audio file player state call back function
         * @param state, player state
         * @param errorCode, error code
         */
        fun onStatusChanged(state: Int, errorCode: Int) {}


        /**
         * call back of playing progress
         * @param progressInMs, current playing progress in millisecond
         * @param durationInMs, duration of the music in millisecond
         * @param cacheProgressInMs,current cached progress in millisecond
         */
        fun onProgress(progressInMs: Long, durationInMs: Long, cacheProgressInMs: Long) {}
    }
}
