/*
 * Declares a player that lays out several seats in one container from VideoLocation entries,
 * optionally over a background bitmap. It plays, stops and screenshots users by uid or by seat
 * position. A layout update takes the same locations and background arguments as the initial
 * set-up, and a seat callback maps a uid to its seat.
 */
package tv.athena.live.api.player

import android.graphics.Bitmap
import android.util.Pair
import android.view.ViewGroup
import tv.athena.live.api.entity.VideoLocation
import tv.athena.live.api.player.callback.UpdateVideoSeatCallback

/**
 * A player that shows several users' videos at once, each in a seat of one container.
 */
interface IViewerMultiPlayerApi {
    fun initVideoView(videoContainer: ViewGroup, videoLocations: Array<VideoLocation>,
                      videoBgLocation: VideoLocation?, videoBackground: Bitmap?)

    fun playVideo(position: Int, uid: Long)

    fun setVideoEnable(enable: Boolean)

    fun stopVideoByUid(uid: Long)

    fun stopVideoByPosition(position: Int)

    fun stopAll()

    fun getVideoScreenshot(): Bitmap?

    fun getVideoScreenShot(seatIndex: Int): Bitmap?

    fun updateBackground(bitmap: Bitmap)

    fun updateMultiVideoLayout(videoLocations: Array<VideoLocation>, videoBgLocation: VideoLocation?, videoBackground: Bitmap?)

    fun setUpdateSeatCallback(updateSeatCallback: UpdateVideoSeatCallback?)

    fun setZOrderOnTop(onTop: Boolean)

    fun setZOrderMediaOverlay(isMediaOverlay: Boolean)

    fun batchUpdateSeat(positions: List<Pair<Long, Int>>)

    fun release(needAudio: Boolean)
}
