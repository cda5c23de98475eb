/*
 * Contract for a single player. Play starts either from the deprecated LiveInfo JSON string with a
 * uid or from BasePlayerStartParams. After that, callers toggle audio and video, set a video
 * container, a scale mode and z-order, and register AbsBasePlayerEventHandler instances for
 * events. The player ends with stopPlay and release.
 */
package tv.athena.live.api.player

import android.graphics.Bitmap
import android.view.ViewGroup
import tv.athena.live.api.entity.BasePlayerStartParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.playstatus.AbsBasePlayerEventHandler
import tv.athena.live.player.ScreenShotCallback
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo

interface IBasicPlayerApi {

    /**
     * 播放
     * @param uid 播放流的uid
     * @param enableAudio 是否启用音频
     *
     * @return false 表示播放失败
     */
    @Deprecated("切换到: startPlay(param: BasePlayerStartParams)")
    fun startPlay(inputLiveInfoJson: String, uid: Long, enableVideo: Boolean = true, enableAudio: Boolean = true): Boolean

    /**
     * Replacement named by the deprecation note above; all start options travel in one params
     * object instead of separate flags.
     */
    fun startPlay(param: BasePlayerStartParams): Boolean

    val playerId: String?

    val playingUrl: String?

    val playLiveInfo: LiveInfo?
    val playStreamInfo: StreamInfo?

    fun enableAudio(b: Boolean)
    fun enableVideo(b: Boolean)
    val isAudioEnable: Boolean
    val isVideoEnable: Boolean
    fun stopPlay()
    /**
     * Mutable and nullable, so the render target can be swapped or cleared at any time.
     */
    var videoContainer: ViewGroup?
    fun release(byPlayerPool: Boolean = false)

    var scaleMode: VideoScaleMode?

    fun addPlayEventHandler(playerEventListener: AbsBasePlayerEventHandler?)
    fun removePlayEventHandler(playerEventListener: AbsBasePlayerEventHandler?)

    /**
     * 设置视频容器顶层zOrder,是否在SurfaceView的顶层处理
     * @param onTop
     */
    fun setZOrderOnTop(onTop: Boolean)
    fun setZOrderMediaOverlay(isMediaOverlay: Boolean)

    /**
     * Asynchronous form that delivers the result through the callback; getVideoScreenShotSync
     * below returns the Bitmap directly and may yield null.
     */
    fun getVideoScreenShot(callback: ScreenShotCallback?)
    fun getVideoScreenShotSync(): Bitmap?
}
