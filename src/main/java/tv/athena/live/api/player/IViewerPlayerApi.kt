/*
 * Contract for a viewer-side player. Play starts from StartVideoParams, and quality switches take
 * a VideoGearInfo plus a line and a source. Rendering goes into a nullable container with scale
 * and z-order control. Release is split by whether a player pool drives it, and optionally by
 * whether the caller is finishing.
 */
package tv.athena.live.api.player

import android.view.View
import android.view.ViewGroup
import tv.athena.live.api.entity.StartVideoParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.player.bean.ATHJoyPkPipParameter
import tv.athena.live.streamaudience.model.VideoGearInfo

interface IViewerPlayerApi {
    fun startPlay(params: StartVideoParams)

    fun release(byPlayerPool: Boolean)
    fun release(byPlayerPool: Boolean, isFinishing: Boolean)

    fun stopPlay(stopSigalingChannel: Boolean)

    fun enableVideo(b: Boolean)
    fun enableAudio(b: Boolean)

    val isAudioEnable: Boolean
    val isVideoEnable: Boolean

    fun setScaleMode(scaleMode: VideoScaleMode)

    /**
     * 设置视频容器顶层zOrder,是否在SurfaceView的顶层处理
     * @param onTop
     */
    fun setZOrderOnTop(onTop: Boolean)
    fun setZOrderMediaOverlay(isMediaOverlay: Boolean)

    fun setVideoContainer(container: ViewGroup?)
    /**
     * The second overload adds an explicit useHttps flag; the other arguments are the same.
     */
    fun switchQuality(quality: VideoGearInfo, line: Int, source: Int)
    fun switchQuality(quality: VideoGearInfo, line: Int, source: Int, useHttps: Boolean)

    fun enableMediaExtraInfoCallBack(enableMediaExtraInfoCallBack: Boolean)

    val renderView: View?

    fun init()
    /**
     * This method and prepareLivePlayerInstance both report their outcome as a Boolean.
     */
    fun bindPlayerId(playerId: String): Boolean
    fun prepareLivePlayerInstance(): Boolean

    /**
     * 设置PK动态画布参数
     */
    fun setDynamicParams(parameter: ATHJoyPkPipParameter?)
}
