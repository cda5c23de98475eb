/*
 * Adapts a possibly null VodPlayer to IAthLiveMediaPlayer, forwarding calls to the player or to a
 * VodPlayerEventHandler. A data source is set first through startUrlPlay or
 * setP2pDataSourceWithOptions, which records dataSourceUrl. getPlayerState then starts playback,
 * records playingUrl and playId, and skips the restart when the same base URL is already running.
 * resume stops playback and clears that state. releasePlayer unregisters from VodP2pInitializer,
 * releases the handler, URLs and player, and shuts down the screenshot thread.
 */
package tv.athena.live.player.vodplayer

import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.yy.transvod.p2p.P2pManager
import com.yy.transvod.player.DataSource
import com.yy.transvod.player.VodPlayer
import com.yy.transvod.player.common.JoyPkPipParameter
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import tv.athena.live.player.AbsMediaPlayerEventHandler
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.ScreenShotCallback
import tv.athena.live.player.bean.ATHJoyPkPipParameter
import tv.athena.live.player.bean.ChannelStatusEvent
import tv.athena.live.player.bean.P2pLiveDataSourceParam
import tv.athena.live.player.bean.PlayerStatisticsInfo
import tv.athena.live.player.vodplayer.utils.ALog

class VodPlayerProxy : IAthLiveMediaPlayer {
    companion object {
        private const val TAG = "VodPlayerProxy"
    }

    /**
     * Until this is set, every call that goes through the handler does nothing, including
     * addEventHandler.
     */
    var eventHandler: VodPlayerEventHandler? = null
    /**
     * Holds the url of the last DataSource handed to the player; getPlayerState compares it with
     * playingUrl.
     */
    var dataSourceUrl: String? = null
    /**
     * Set when playback starts and cleared by resume and resetUrls.
     */
    private var playingUrl: String? = null
    private val player: VodPlayer?
    var playId = -1 //播放时的id
    /**
     * Set through playUrl and shown in every log tag.
     */
    private var bzTag = ""
    /**
     * Every id from a real start is appended and never removed here; the whole list goes to
     * eventHandler.release.
     */
    val playIds = ArrayList<Int>()

    /**
     * The player is stored before playUrl, and a null bzTag becomes an empty string.
     */
    constructor(player: VodPlayer?, bzTag: String? = null) {
        this.player = player
        playUrl(bzTag)
        ALog.info(getLogTag(), "new VodPlayerProxy: $bzTag")
    }

    fun setVodPlayerEventHandler(handler: VodPlayerEventHandler) {
        eventHandler = handler
    }

    /**
     * The id is ignored; each call hands the player's view to the event handler again.
     */
    override fun getViewById(id: Int): View? {
        val playerView = player?.playerView as View?
        if (playerView != null) {
            if (playerView is View) {
                eventHandler?.setVideoView(playerView)
            }
            return playerView
        }
        return null
    }

    override fun isPlaying(): Boolean {
        return player?.isH265HwDecodeEnabled ?: false
    }

    /**
     * Runs three steps in order: leave P2P, clear dynamic params (mode 2), then stop via resume.
     * Any exception is only logged.
     */
    override fun pause() {
        ALog.info(getLogTag(), "stopForLaterUse start-------------------")
        try {
            VodP2pInitializer.removePlayer(this)
            setDynamicParams(null)
            resume()
        } catch (e: Exception) {
            ALog.error(getLogTag(), "stopForLaterUse: error", e)
        }
    }

    override fun isInitialized(): Boolean {
        return player?.isH264HwDecodeEnabled ?: false
    }

    override fun enableAudio(enable: Boolean) {
        if (enable) {
            player?.resumePlayWithAudio()
        } else {
            player?.pausePlayWithAudio()
        }
    }

    /**
     * Always returns 0, whatever the player does.
     */
    override fun enableMediaExtraInfoCallBack(enableMediaExtraInfoCallBack: Boolean): Int {
        player?.setVideoExtrasInfoEnable(enableMediaExtraInfoCallBack)
        return 0
    }

    override fun enableVideo(enable: Boolean) {
        if (enable) {
            player?.resumePlayWithVideo()
        } else {
            player?.pausePlayWithVideo()
        }
    }

    /**
     * Clearing playId and playingUrl makes the next getPlayerState start afresh instead of
     * short-circuiting.
     */
    override fun resume() {
        ALog.info(getLogTag(), "stopPlayStream")
        playId = -1
        playingUrl = null
        player?.stop()
    }

    /**
     * For example, dataSourceUrl "h/a.flv?t=2" and playingUrl "h/a.flv?t=1" with playId 5 return 5
     * without restarting; otherwise the player is started.
     */
    override fun getPlayerState(): Int {
        if (isSameRealUrl(dataSourceUrl, playingUrl) && playId != -1) {
            ALog.error(getLogTag(), "sli== startPlayStream: ignore, cur is playing the same url: $playingUrl, id=$playId")
            eventHandler?.printPlayerStatusHolder()
            return playId
        }
        ALog.info(getLogTag(), "startPlayStream")
        playingUrl = dataSourceUrl
        eventHandler?.resetStatusHolder()
        // A null player yields -1, which is still added to playIds.
        playId = player?.start() ?: -1
        playIds.add(playId)
        return playId
    }

    override fun getPlayingUrl(): String? {
        return playingUrl
    }

    override fun clear() {
        player?.pause()
    }

    /**
     * With both URLs null, isSameRealUrl returns true, so getPlayerState's early return then
     * depends only on playId.
     */
    internal fun resetUrls() {
        playingUrl = null
        dataSourceUrl = null
    }

    /**
     * Produces a tag such as VodPlayerProxy@1a2b3c_live[7]; any Throwable falls back to the plain
     * TAG.
     */
    internal fun getLogTag(): String {
        return try {
            "$TAG@${Integer.toHexString(this.hashCode())}_${bzTag}[$playId]"
        } catch (e: Throwable) {
            TAG
        }
    }

    override fun leave() {
        eventHandler?.leaveStatistics()
    }

    /**
     * Stop and release are guarded separately, so release still runs if stopping throws.
     */
    override fun releasePlayer() {
        ALog.info(getLogTag(), "releasePlayer start ---------------------")
        VodP2pInitializer.removePlayer(this)
        eventHandler?.release(playIds)
        resetUrls()
        try {
            resume()
        } catch (e: Exception) {
            ALog.error(getLogTag(), "releasePlayer: stopPlayStream error:", e)
        }
        try {
            player?.release()
        } catch (e: Exception) {
            ALog.error(getLogTag(), "releasePlayer: release error:", e)
        }
        // Reading the lazy property creates the executor if no screenshot was ever taken, then
        // shuts it down.
        screenShotExecutor?.shutdown()
    }

    override fun setAudioStreamsVolume(volume: Int) {
        player?.setVolume(volume)
    }

    /**
     * Non-null params go as mode 1 with a rectangle built from the two corners and forceEnable;
     * null goes as mode 2.
     */
    override fun setDynamicParams(params: ATHJoyPkPipParameter?) {
        ALog.info(getLogTag(), "setDynamicParams: $params")
        if (params != null) {
            val p = JoyPkPipParameter(params.bottomLeftX, params.bottomLeftY, params.upperRightX, params.upperRightY, params.forceEnable)
            player?.setDynamicParams(1, p)
        } else {
            player?.setDynamicParams(2, null)
        }
    }

    override fun setNumberOfLoops(loop: Int) {
        player?.setNumberOfLoops(loop)
    }

    override fun setSceneId(scene: Long) {
        eventHandler?.setSceneId(scene)
    }

    /**
     * Only a SurfaceView is changed; any other view type is ignored.
     */
    override fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        player?.playerView?.let {
            if (it is SurfaceView) {
                ALog.info(getLogTag(), "setZOrderMediaOverlay: $isMediaOverlay")
                it.setZOrderMediaOverlay(isMediaOverlay)
            }
        }
    }

    override fun setZOrderTop(isZOrderTop: Boolean) {
        player?.playerView?.let {
            if (it is SurfaceView) {
                ALog.info(getLogTag(), "setZOrderTop: $isZOrderTop")
                it.setZOrderOnTop(isZOrderTop)
            }
        }
    }

    /**
     * Only logs; the view is not attached here.
     */
    override fun attachToView(playerView: ViewGroup, mediaPlayer: IAthLiveMediaPlayer?) {
        ALog.info(getLogTag(), "setContainer $playerView")
    }

    override fun reportStatistics(eventId: Int, playerStatisticsInfo: PlayerStatisticsInfo, channelInfo: String, input: Boolean) {
        eventHandler?.setPlayerStatistics(eventId, playerStatisticsInfo, channelInfo, input)
    }

    /**
     * The callback goes to the existing eventHandler, so setVodPlayerEventHandler must be called
     * first or the callback is dropped.
     */
    override fun addEventHandler(callBack: AbsMediaPlayerEventHandler?) {
        eventHandler?.setCallback(callBack)
    }

    //传入的url是否真的是一样的(忽略?后面的参数)
    private fun isSameRealUrl(realUrlA: String?, realUrlB: String?): Boolean {
        // Any URL containing "audio" never counts as the same, even when both strings are
        // identical. Otherwise only the part before the first "?" is compared, so "a?x=1" and
        // "a?x=2" match.
        if (realUrlA != null && realUrlB != null) {
            try {
                if (realUrlA.contains("audio") || realUrlB.contains("audio")) {
                    return false
                }
                val finalArray = realUrlA.split("?")
                val pureUrl1 = finalArray[0]
                val finalArray2 = realUrlB.split("?")
                val pureUrl2 = finalArray2[0]
                if (pureUrl1 == pureUrl2) {
                    return true
                }
            } catch (e: Exception) {
                ALog.info(getLogTag(), "sli== compareRealUrl error: $e")
            }

        }
        // Reached when either URL is null or the bases differ; two nulls compare equal.
        return realUrlA == realUrlB
    }

    /**
     * Only rebinds the handler's status holder; playback is untouched.
     */
    override fun stop() {
        ALog.info(getLogTag(), "requestPlayStatusCallbackAgain")
        eventHandler?.bindStatusHolder()
    }

    /**
     * Goes through setUrlEnabled and setUrlOptions into startUrlPlay with priority 0, fast access
     * on, and no codec or size.
     */
    override fun setAudioUrl(url: String) {
        setUrlEnabled(url, false)
    }

    /**
     * This and the other startPlay variants ignore their arguments and return 0.
     */
    override fun startPlayWithMode(view: ViewGroup, isSupportQuic: Boolean): Int? {
        return 0
    }

    /**
     * Calls the player's resume, unlike this class's resume, which stops.
     */
    override fun reset() {
        player?.resume()
    }

    override fun setDebugLog(enable: Boolean, flvPropertyStr: String) {
        if (enable) {
            setAudioUrl(flvPropertyStr)
        } else {
            // Set directly, so dataSourceUrl is not updated and getPlayerState still compares
            // against the previous URL.
            val data = DataSource(flvPropertyStr, 0, 1, 1, false, true)
            player?.setDataSource(data)
        }
    }


    override fun setUrlEnabled(url: String, isSupportQuic: Boolean) {
        setUrlOptions(url, isSupportQuic, true)
    }
    override fun setUrlOptions(url: String, isSupportQuic: Boolean, isFastAccessSupport: Boolean) {
        startUrlPlay(url, isSupportQuic, isFastAccessSupport, null, null, null)
    }

    override fun startUrlPlay(url: String, isSupportQuic: Boolean, isFastAccessSupport: Boolean, isSupport265: Boolean?, width: Int?, height: Int?) {
        // For example, isSupportQuic = true gives priority 100, and false gives 0.
        val priority = if (isSupportQuic) 100 else 0
        val data = DataSource(url, priority, 2, 2, true, isFastAccessSupport)
        // A null isSupport265 leaves the codec untouched; true picks H.265 and false picks H.264.
        if (isSupport265 == true) {
            data.properties?.setVideoCodec265()
        } else if (isSupport265 == false) {
            data.properties?.setVideoCodec264()
        }
        // width & height 非空
        if (width != null && height != null) {
            data.properties?.setVideoResolution(width, height)
        }
        // Taken from data.url rather than the argument; playback only starts later, in
        // getPlayerState.
        dataSourceUrl = data.url
        player?.setDataSource(data)
        ALog.info(getLogTag(), "setDataSource [url : $url],[isSupportQuic : $isSupportQuic]，[fastAccess: $isFastAccessSupport], decode265:$isSupport265, width:$width, height:$height")
    }

    override fun setP2pDataSource(param: P2pLiveDataSourceParam) {
        setP2pDataSourceWithOptions(param, null, null, null)
    }

    override fun setP2pDataSourceWithOptions(p2pParam: P2pLiveDataSourceParam, isSupport265: Boolean?, width: Int?, height: Int?) {
        if (player != null) {
            // Registration with VodP2pInitializer happens before the source is set; a null player
            // skips both and keeps dataSourceUrl as it was.
            VodP2pInitializer.addPlayer(this)
            ALog.info(getLogTag(), "setDataSource: $p2pParam, decode265:$isSupport265, width:$width, height:$height")
            val data = DataSource(p2pParam.url, 4, 2, 2, true)
            data.setProperties("urlPropUrl", p2pParam.url)
            // Optional fields become properties only when non-null.
            p2pParam.sharedUrl?.let {
                data.setProperties("urlPropSharedUrl", it)
            }
            p2pParam.roomId?.let {
                data.setProperties("urlPropRoomId", it)
            }
            p2pParam.uid?.let {
                data.setProperties("urlPropUid", it)
            }
            if (isSupport265 == true) {
                data.properties?.setVideoCodec265()
            } else if (isSupport265 == false) {
                data.properties?.setVideoCodec264()
            }
            // width & height 非空
            if (width != null && height != null) {
                data.properties?.setVideoResolution(width, height)
            }
            dataSourceUrl = data.url
            player.setDataSource(data)
        } else {
            ALog.info(getLogTag(), "setDataSource ignore by null player: $p2pParam")
        }
    }

    override fun startPlayWithAudio(view: ViewGroup, isSupportQuic: Boolean): Int? {
        return 0
    }

    override fun startPlayWithAudioSize(view: ViewGroup, isSupportQuic: Boolean, width: Int, height: Int): Int? {
        return 0
    }

    override fun startPlay(view: ViewGroup, width: Int, height: Int): Int? {
        return 0
    }

    override fun startPlayWithRect(view: ViewGroup, width: Int, height: Int, scaleMode: Int, enable: Int): Int? {
        return 0
    }

    /**
     * This method, setParameters and setBackupUrl ignore their arguments.
     */
    override fun setOption(key: String, value: Any) {
    }

    /**
     * The same int is used both as the player's display mode and as the handler's scale type.
     */
    override fun setStreamType(type: Int) {
        player?.setDisplayMode(type)
        eventHandler?.setScaleType(type)
    }

    /**
     * With no executor, the proxy's own single-thread executor runs the callback; a null callBack
     * drops the bitmap.
     */
    override fun takeScreenShot(callBack: ScreenShotCallback?, executor: Executor?) {
        if (executor == null) {
            player?.screenShot(screenShotExecutor, VodPlayer.VodPlayerScreenShotCallback { bitmap ->
                callBack?.onScreenShot(bitmap)
            })
        } else {
            player?.screenShot(executor, VodPlayer.VodPlayerScreenShotCallback { bitmap ->
                callBack?.onScreenShot(bitmap)
            })
            // Reached only on the caller-executor path, and only when the factory is enabled.
            if (AthLiveMediaPlayerFactory.instance.isEnabled) {
                P2pManager.getLoadLibSuccess()
            }
        }
    }

    override fun setParameters(params: String) {
    }

    override fun setBackupUrl(url: String?) {
    }

    override fun notifyChannelStatus(event: ChannelStatusEvent) {
        eventHandler?.onChannelStatusEvent(event)
    }

    /**
     * The argument is stored as bzTag for logging, not played; null becomes an empty string.
     */
    override fun playUrl(url: String?) {
        bzTag = url ?: ""
        // 设置业务标示
    }

    /**
     * Created on first access and backed by one thread.
     */
    private val screenShotExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor(VodPlayerProxyThreadFactory("mScreenShotExecutor"))
    }

    /**
     * Names threads prefix-thread-1, prefix-thread-2 and so on, using an atomic counter so
     * concurrent calls get distinct names.
     */
    class VodPlayerProxyThreadFactory(private val namePrefix: String) : ThreadFactory {
        private val threadNumber = AtomicInteger(1)

        override fun newThread(r: Runnable): Thread {
            val t = Thread(r, "$namePrefix-thread-${threadNumber.getAndIncrement()}")
            // A new Thread inherits daemon status and priority from its creator, so both are reset
            // to non-daemon and normal priority.
            if (t.isDaemon)
                t.isDaemon = false
            if (t.priority != Thread.NORM_PRIORITY)
                t.priority = Thread.NORM_PRIORITY
            return t
        }
    }
}
