package tv.athena.live.api.liveinfo.listener

/**
 * Told the number of video streams whenever it changes.
 */
interface VideoCountChangeListener {
    fun onVideoCountChange(count: Int)
}
