package tv.athena.live.api.liveinfo.listener

/**
 * Told the number of video streams in the channel whenever it changes.
 */
interface VideoCountChangeListener {
    fun onVideoCountChange(videoCount: Int)
}
