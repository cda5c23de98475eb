/*
 * Declares the control contract for one live media player: starting playback into a ViewGroup,
 * feeding URLs or P2P sources, tuning options, querying state and tearing down. Events flow back
 * through AbsMediaPlayerEventHandler instances registered with addEventHandler. Screenshots come
 * back through ScreenShotCallback, with an optional Executor.
 */
package tv.athena.live.player

import android.view.View
import android.view.ViewGroup
import java.util.concurrent.Executor
import tv.athena.live.player.bean.ATHJoyPkPipParameter
import tv.athena.live.player.bean.ChannelStatusEvent
import tv.athena.live.player.bean.P2pLiveDataSourceParam
import tv.athena.live.player.bean.PlayerStatisticsInfo

interface IAthLiveMediaPlayer {
    /**
     * Every startPlay variant returns a nullable Int, so callers must handle a null result as well
     * as any codes an implementation returns.
     */
    fun startPlay(view: ViewGroup, userId: Int, extra: Int): Int?

    fun startPlayWithRect(view: ViewGroup, userId: Int, left: Int, top: Int, right: Int): Int?

    fun startPlayWithAudio(view: ViewGroup, audio: Boolean): Int?

    fun startPlayWithAudioSize(view: ViewGroup, audio: Boolean, extra: Int, userId: Int): Int?

    fun reset()

    fun setStreamType(streamType: Int): Unit

    /**
     * The parameter named sessionId is a PlayerStatisticsInfo object, not an id string.
     */
    fun reportStatistics(contentType: Int, sessionId: PlayerStatisticsInfo, channelId: String, subId: Boolean): Unit

    fun attachToView(view: ViewGroup, player: IAthLiveMediaPlayer?): Unit

    fun playUrl(url: String?): Unit

    fun setOption(key: String, value: Any)

    fun setUrlEnabled(option: String, enabled: Boolean)

    fun setUrlOptions(option: String, enabled: Boolean, value: Boolean)

    fun startUrlPlay(url: String, enabled: Boolean, value: Boolean, mediaStreamRes: Boolean?, soundEnabled: Int?, videoEnabled: Int?)

    fun addEventHandler(eventHandler: AbsMediaPlayerEventHandler?)

    fun takeScreenShot(callback: ScreenShotCallback?, executor: Executor?): Unit

    fun notifyChannelStatus(channelEvent: ChannelStatusEvent)

    fun setP2pDataSource(p2pParams: P2pLiveDataSourceParam)

    /**
     * The three trailing options are nullable, as in startUrlPlay.
     */
    fun setP2pDataSourceWithOptions(p2pParams: P2pLiveDataSourceParam, enabled: Boolean?, value: Int?, showLogo: Int?)

    fun setDebugLog(enabled: Boolean, path: String)

    /**
     * The result is nullable, so callers must handle a missing View.
     */
    fun getViewById(value: Int): View?

    fun startPlayWithMode(view: ViewGroup, value: Boolean): Int?

    fun stop()

    fun setAudioUrl(url: String)

    fun isPlaying(): Boolean

    fun setBackupUrl(value: String?)

    fun pause()

    fun isInitialized(): Boolean

    fun resume()

    fun getPlayerState(): Int

    fun clear()

    fun enableAudio(enable: Boolean): Unit

    /**
     * Unlike enableAudio and enableVideo, which return Unit, this method returns an Int result.
     */
    fun enableMediaExtraInfoCallBack(enableMediaExtraInfoCallBack: Boolean): Int

    fun enableVideo(enable: Boolean): Unit

    fun getPlayingUrl(): String?

    fun leave()

    fun releasePlayer()

    fun setAudioStreamsVolume(volume: Int)

    fun setDynamicParams(parameter: ATHJoyPkPipParameter?)

    fun setNumberOfLoops(numberOfLoops: Int)

    fun setParameters(params: String)

    fun setSceneId(sceneId: Long): Unit

    fun setZOrderMediaOverlay(isMediaOverlay: Boolean)

    fun setZOrderTop(isZOrderTop: Boolean)

}
