/*
 * Contract for a simpler main player. Play starts from LivePlayerStreamParams or MainPlayerParams,
 * followed by pause, resume, loop count, volume and audio/video toggles. The video view is placed
 * through a container, scale mode, z-order and corner styling. Status is observed through
 * VideoPlayStatusListener or AbsPlayStatusListener registrations.
 */
package tv.athena.live.api.player

import android.view.ViewGroup
import tv.athena.live.api.entity.LivePlayerStreamParams
import tv.athena.live.api.entity.MainPlayerParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.playstatus.AbsPlayStatusListener
import tv.athena.live.api.playstatus.VideoPlayStatusListener
import tv.athena.live.player.ScreenShotCallback

interface ISimpleMainPlayerApi {

    fun startPlay(livePlayerStreamParams: LivePlayerStreamParams)

    fun startPlay(params: MainPlayerParams)

    fun stopPlay()

    fun pausePlay()

    fun resumePlay()

    fun setNumberOfLoops(numberOfLoops: Int)

    /**
     * Deprecated in favour of the nullable AbsPlayStatusListener overload, which adds player
     * state, event, size and position callbacks.
     */
    @Deprecated("请使用addPlayEventHandler(listener: AbsPlayStatusListener?)")
    fun addPlayEventHandler(handler: VideoPlayStatusListener)

    fun addPlayEventHandler(listener: AbsPlayStatusListener?)

    @Deprecated("请使用removePlayEventHandler(listener: AbsPlayStatusListener?)")
    fun removePlayEventHandler(handler: VideoPlayStatusListener?)

    /**
     * Both removal overloads accept null, while the deprecated add overload requires a non-null
     * handler.
     */
    fun removePlayEventHandler(listener: AbsPlayStatusListener?)

    fun setScaleMode(scaleMode: VideoScaleMode)

    fun setZOrderTop(isZOrderTop: Boolean)

    fun setZOrderMediaOverlay(isMediaOverlay: Boolean)

    fun setAudioStreamsVolume(volume: Int)

    fun enableVideo(enable: Boolean)

    fun enableAudio(enable: Boolean)

    fun removeVideoView()

    fun releasePlayer()

    fun setVideoContainer(container: ViewGroup)

    /**
     * cornerType defaults to CORNER_TYPE_NONE (0); the other SimpleMainPlayerCorner codes are
     * CORNER_TYPE_ROUND (1) and CORNER_TYPE_CUT (2).
     */
    fun setVideoViewCorner(corner:Float, cornerType: Int = SimpleMainPlayerCorner.CORNER_TYPE_NONE)

    fun setPlayerStatisticInfo(uid: String, cdps: String)

    fun getVideoScreenShot(callback: ScreenShotCallback)
}
