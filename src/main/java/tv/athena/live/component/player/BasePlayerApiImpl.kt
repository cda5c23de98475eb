/*
 * Implements a basic live player. startPlay parses live-info JSON into a LiveInfo, picks a
 * StreamInfo for the requested gear and strategy, and builds the play URL. It then creates the
 * engine player if needed, starts either a P2P data source or a direct URL play, and reports
 * statistics. Settings made before a player exists (container, scale mode, z-order, audio and
 * video flags) are kept in fields and pushed to the player during startPlay. The instance
 * registers itself in BasePlayerTempHolder under its playerId when constructed and removes itself
 * in release.
 */
package tv.athena.live.component.player

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import java.util.UUID
import tv.athena.core.axis.Axis
import tv.athena.live.api.entity.BasePlayerStartParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.player.IBasicPlayerApi
import tv.athena.live.api.playstatus.AbsBasePlayerEventHandler
import tv.athena.live.component.eventhandler.BasePlayerEventHandlerImpl
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.ScreenShotCallback
import tv.athena.live.player.bean.P2pLiveDataSourceParam
import tv.athena.live.player.bean.PlayerStatisticsInfo
import tv.athena.live.player.vodplayer.VodPlayerPreference
import tv.athena.live.streamaudience.VodPlayerInit
import tv.athena.live.streamaudience.audience.streamline.StreamLineSelector
import tv.athena.live.streamaudience.config.AudienceConfigManager
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.utils.PlayerUtils
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.abtest.YLKAbTest
import tv.athena.live.streambase.config.ipv6.IPv6Manager
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.ALog
import tv.athena.live.streambase.YLKEngine

class BasePlayerApiImpl constructor() : IBasicPlayerApi {
    companion object {
        const val TAG = "BasePlayerApiImpl"
    }

    /**
     * Appending hashCode lets log lines from several player instances be told apart.
     */
    private fun getTag(): String {
        return try {
            "${TAG}${this.hashCode()}"
        } catch (e: Throwable) {
            ALog.errorThrowable(getTag(), "getTag: exception:", e)
            TAG
        }
    }

    /**
     * Null until createPlayer runs inside startPlay, and reset to null by release, so every use of
     * it here is null-guarded.
     */
    var player: IAthLiveMediaPlayer? = null
        private set
    private var mVideoContainer: ViewGroup? = null
    /**
     * Assigning a container goes through setContainer, which detaches the view from a previous
     * container and attaches it to the new one.
     */
    override var videoContainer: ViewGroup?
        get() = mVideoContainer
        set(container) {
            setContainer(container)
        }
    private var videoView: View? = null
    /**
     * Generated once per instance. It is the key in BasePlayerTempHolder and is passed to the
     * engine when creating and destroying the player.
     */
    override val playerId: String = generatePlayerId()

    var liveInfo: LiveInfo? = null
        private set
    private var streamInfo: StreamInfo? = null

    private var uid: Long = 0

    /**
     * The value is stored even when no player exists yet; applyScaleMode then only logs, and
     * startPlay applies the stored mode once the player is created.
     */
    override var scaleMode: VideoScaleMode? = null
        set(scaleMode) {
            ALog.info(getTag(), "setScaleMode from $field to $scaleMode")
            field = scaleMode
            applyScaleMode(scaleMode)
        }
    /**
     * These flags remember the last request, so isAudioEnable and isVideoEnable answer without a
     * player; startPlay overwrites them from its params.
     */
    private var videoEnabled = true
    private var audioEnabled = true

    private val streamLineSelector = StreamLineSelector()

    /**
     * Cached z-order flags are pushed to a newly created player in startPlay and reset to false by
     * release.
     */
    private var zOrderMediaOverlay: Boolean = false
    private var zOrderOnTop: Boolean = false

    /**
     * Fans player events out to the handlers added through addPlayEventHandler.
     */
    private val eventHandler = BasePlayerEventHandlerImpl(getTag(), this)

    init {
        ALog.info(getTag(), "init: mPlayerId=${playerId}")
        // Registration happens at construction, so the holder can find this instance before any
        // play starts.
        BasePlayerTempHolder.put(playerId, this)
    }

    /**
     * ASPECT_FIT gives 1, CLIP_TO_BOUNDS gives 2, and any other mode gives 0; the result is passed
     * to setStreamType.
     */
    private fun mapScaleMode(videoScaleMode: VideoScaleMode): Int {
        return when (videoScaleMode) {
            VideoScaleMode.ASPECT_FIT -> 1
            VideoScaleMode.CLIP_TO_BOUNDS -> 2
            else -> 0
        }
    }

    private fun applyScaleMode(scaleMode: VideoScaleMode?) {
        val p = player
        if (p != null && scaleMode != null) {
            p.setStreamType(mapScaleMode(scaleMode))
            ALog.info(getTag(), "-----set scale mode called with: scaleMode = [$scaleMode]")
        } else {
            ALog.infoFormat(getTag(), "set scale mode ignored, invalid argument, player: %s, scaleMode: %s", player, scaleMode)
        }
    }

    /**
     * Needs both a container and a player. It is called from setContainer and from startPlay, so
     * whichever of the two happens second attaches the view.
     */
    private fun addVideoToContainerIfNeed() {
        if (mVideoContainer == null) {
            ALog.warn(getTag(), "addVideoToContainerIfNeed: ignore, video container is null")
            return
        }
        val p = player
        if (p == null) {
            ALog.warn(getTag(), "addVideoToContainerIfNeed: ignore, player is null")
            return
        }
        // The view is remembered in videoView so removeOldVideoView can detach it later.
        val vv = p.getViewById(2)
        videoView = vv

        if (vv != null) {
            // Android's addView throws IllegalStateException for a view that already has a parent,
            // so the view is detached from its old parent first.
            if (vv.parent != null) { // 可能有，先移除
                ALog.info(getTag(), "addVideoToContainerIfNeed: VodPlayerView has already added, try to remove")
                (vv.parent as? ViewGroup)?.removeView(vv)
            }

            ALog.info(getTag(), "addVideoToContainerIfNeed: videoView: $vv, container=${mVideoContainer}")
            mVideoContainer?.addView(vv)
        } else {
            ALog.warn(getTag(), "addVideoToContainerIfNeed: ignore, mVideoView is null")
        }
    }

    /**
     * An existing player is reused. If the engine service is missing, player stays null. The event
     * handler is added on every call.
     */
    private fun createPlayer() {
        if (player == null) {
            val engine = Axis.getService(IAthLivePlayerEngine::class.java)
            player = engine?.createPlayer(playerId, tag = "预播放")
            ALog.info(getTag(), "createPlayer: mPlayerId=${playerId}, mPlayer=${player}")
        }
        player?.addEventHandler(eventHandler)
    }

    /**
     * 生成一个PlayerId
     */
    private fun generatePlayerId(): String {
        try {
            val uuid = UUID.randomUUID().toString()
            val id = uuid.replace("-", "").lowercase()
            return if (TextUtils.isEmpty(id)) System.currentTimeMillis().toString() else id
        } catch (e: Exception) {
            ALog.errorThrowable(getTag(), "UUidUtil", e)
        }
        return System.currentTimeMillis().toString()
    }

    /**
     * Detaches the view from the container currently held. It must run before mVideoContainer is
     * reassigned, which is why setContainer calls it first.
     */
    private fun removeOldVideoView() {
        val oldContainer = mVideoContainer
        val oldVideoView = videoView

        if (oldVideoView != null) {
            ALog.info(getTag(), "removeOldVideoView, oldContainer: $oldContainer, oldVideoView: $oldVideoView")
            oldContainer?.removeView(oldVideoView)
            videoView = null
        }
    }

    override fun addPlayEventHandler(handler: AbsBasePlayerEventHandler?) {
        ALog.info(getTag(), "addPlayEventHandler: $handler")
        eventHandler.addHandler(handler)
    }

    override fun enableAudio(enable: Boolean) {
        ALog.info(getTag(), "enableAudio: $enable")
        audioEnabled = enable
        player?.enableAudio(enable)
    }

    override fun enableVideo(enable: Boolean) {
        ALog.info(getTag(), "enableVideo: $enable")
        videoEnabled = enable
        player?.enableVideo(enable)
    }


    override val playLiveInfo: LiveInfo?
        get() {
        return liveInfo
    }

    override val playStreamInfo: StreamInfo?
        get() {
        return streamInfo
    }



    override val playingUrl: String?
        get() {
        return player?.getPlayingUrl()
    }

    /**
     * Without a player the callback gets null at once instead of never being called.
     */
    override fun getVideoScreenShot(callback: ScreenShotCallback?) {
        val p = player
        if (p != null) {
            p.takeScreenShot(callback, null)
        } else {
            callback?.onScreenShot(null)
        }
    }

    /**
     * Blocks the calling thread, using a fresh synchronizer for each call.
     */
    override fun getVideoScreenShotSync(): Bitmap? {
        val p = player
        if (p != null) {
            val videoScreenShot = VideoScreenShotThreadSynchronize()
            return videoScreenShot.waitForScreenShot(p)
        } else {
            return null
        }
    }

    override val isAudioEnable: Boolean
        get() {
        return audioEnabled
    }

    override val isVideoEnable: Boolean
        get() {
        return videoEnabled
    }

    /**
     * With keepPlayer true, the engine player is not destroyed, no stop is dispatched and the view
     * stays in its container. In both cases this object detaches its event handler, clears every
     * cached reference and handler, and unregisters from the holder.
     */
    override fun release(keepPlayer: Boolean) {
        ALog.info(TAG, "release, keepPlayer=$keepPlayer")
        // 清理播放器
        if (!keepPlayer && player != null) { // 不保留,才释放
            Axis.getService(IAthLivePlayerEngine::class.java)?.destroyPlayer(player!!, playerId, true)
            eventHandler.dispatchStop()
            removeOldVideoView()
        }
        player?.addEventHandler(null)
        player = null
        streamInfo = null
        liveInfo = null
        zOrderMediaOverlay = false
        zOrderOnTop = false
        videoView = null
        mVideoContainer = null
        eventHandler.clearHandlers()
        BasePlayerTempHolder.remove(playerId)
    }

    override fun removePlayEventHandler(handler: AbsBasePlayerEventHandler?) {
        ALog.info(getTag(), "removePlayEventHandler: $handler")
        eventHandler.removeHandler(handler)
    }

    private fun setContainer(container: ViewGroup?) {
        val oldContainer = mVideoContainer
        // True only when an old container exists and the new one differs from it, including a new
        // null. For example, old A and new B removes the view from A and adds it to B, while an
        // old null removes nothing.
        val diffContainer = oldContainer != null && !FP.equalsNullable(container, oldContainer)
        ALog.info(getTag(), "setVideoContainer, diffContainer: $diffContainer, container: $container")
        if (diffContainer) {
            removeOldVideoView()
        }

        mVideoContainer = container
        // 尝试添加视图, 如果需要的话
        addVideoToContainerIfNeed()
    }

    override fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        zOrderMediaOverlay = isMediaOverlay
        val p = player
        if (p != null) {
            ALog.info(getTag(), "setZOrderMediaOverlay isMediaOverlay = $isMediaOverlay")
            p.setZOrderMediaOverlay(isMediaOverlay)
        } else {
            ALog.info(getTag(), "setZOrderMediaOverlay isMediaOverlay = $isMediaOverlay, player is null")
        }
    }

    override fun setZOrderOnTop(onTop: Boolean) {
        zOrderOnTop = onTop
        val p = player
        if (p != null) {
            ALog.info(getTag(), "setZOrderOnTop, onTop = $onTop")
            p.setZOrderTop(onTop)
        } else {
            ALog.info(getTag(), "setZOrderOnTop, onTop = $onTop, player is null")
        }
    }

    /**
     * Returns false if the JSON yields no LiveInfo, if no StreamInfo matches, or if the URL is
     * empty. Otherwise it returns true, even when the player could not be created.
     */
    override fun startPlay(param: BasePlayerStartParams): Boolean {
        ALog.info(getTag(), "startPlay: $param")
        uid = param.uidLong
        var playUrl: String?
        // 解析输入源
        val li = parseInputSource(param.liveInfoJson, param.gear).also {
            liveInfo = it
        }
        if (li == null) {
            ALog.errorFormat(getTag(), "startPlay: ignore, invalid input json")
            return false
        }

        // 拿到档位信息
        val si = findMatchGearStreamInfo(li, param.gear, param.strategy)
        if (si == null) {
            ALog.errorFormat(getTag(), "startPlay: ignore, findMatchGearStreamInfo is null, curPreferGear=$param.videoGear")
            return false
        }
        streamInfo = si
        ALog.info(getTag(), "startPlay: find si=$si")
        // 地址信息
        playUrl = findPlayUrl(si, param.gear)
        // 是否p2p设置
        val isP2pEnable = isP2pEnable(si)
        if (playUrl.isNullOrEmpty()) {
            ALog.info(getTag(), "startPlay: ignore, url is invalid")
            return false
        }

        // Created only after all inputs are valid, so a failed lookup never allocates an engine
        // player. The cached z-order and scale settings are then applied to it.
        createPlayer()
        addVideoToContainerIfNeed() // 如果需要的话添加view
        if (player == null) {
            ALog.info(getTag(), "startPlay: ignore, player is null")
        }
        player?.setZOrderTop(zOrderOnTop)
        player?.setZOrderMediaOverlay(zOrderMediaOverlay)
        applyScaleMode(scaleMode)

        ALog.info(getTag(), "startPlay: url=$playUrl, isP2pEnable=$isP2pEnable")

        var quicEnable = false
        if (isP2pEnable) {
            // Only the part before "?" is passed as the second argument; for a URL ".../abc?x=1"
            // that is ".../abc". quicEnable stays false on this branch, so statistics report
            // false.
            val split = playUrl.split("?")
            val dataSource = P2pLiveDataSourceParam(playUrl, split.getOrNull(0), "", param.uidLong.toString())
            VodPlayerPreference.setUid(param.uidLong)
            player?.setP2pDataSource(dataSource)
        } else {
            // QUIC is used only when the line's isQuic equals 0 and the audience config also
            // enables it.
            val isQuicLine = si.lineHasUrl?.isQuic == 0
            val isQuicConfig = AudienceConfigManager.INSTANCE.isQuic()
            quicEnable = isQuicLine && isQuicConfig

            val isDefaultConfig = YLKEngine.getInstance().isFetchDefaultConfig()
            player?.startUrlPlay(
                playUrl,
                quicEnable,
                isDefaultConfig,
                si.video?.encode.let {
                    when (it) {
                        101 -> true
                        100 -> false
                        else -> null
                    }
                },
                si.video?.width,
                si.video?.height
            )
        }
        eventHandler.dispatchLoading()
        // The player state serves as the task id for statistics, or -1 without a player.
        val taskId = player?.getPlayerState() ?: -1
        // Applied after the start so the param flags reach the running player and are also
        // recorded in the cached fields.
        enableAudio(param.isAudioEnabled)
        enableVideo(param.isVideoEnabled)
        ALog.info(getTag(), "startPlay: playerTaskId=$taskId")
        setPlayerStatisticInfo(param.uidLong, taskId, playUrl, param.cdpsUrls, quicEnable)
        return true
    }

    override fun stopPlay() {
        ALog.info(TAG, "stopPlay")
        player?.resume()
    }

    /**
     * Reports only when Env has both appIdSet and versions; otherwise it logs and sends nothing.
     * appId is converted to Int.
     */
    private fun setPlayerStatisticInfo(
        uid: Long,
        taskId: Int,
        playingUrl: String,
        cdps: String?,
        quicEnable: Boolean
    ) {
        val appIdSet = Env.getInstance().appIdSet
        val versions = Env.getInstance().versions

        if (appIdSet != null && versions != null) {
            val clientVersion = versions.clientVersion
            val packageName = versions.pkg
            val playerStatisticsInfo = PlayerStatisticsInfo(
                appIdSet.appId.toInt(),
                uid.toString(),
                "",
                clientVersion,
                "",
                "",
                packageName,
                "",
                "",
                "",
                cdps
            )
            ALog.info(getTag(), "setPlayerStatisticInfo playerStatisticsInfo:$playerStatisticsInfo")

            player?.reportStatistics(
                taskId,
                playerStatisticsInfo,
                playingUrl,
                true
            )

        } else {
            ALog.errorFormat(getTag(), "setPlayerStatisticInfo null return")
        }
    }

    /**
     * 解析输入源
     */
    private fun parseInputSource(inputSource: String?, curPreferGear: Int): LiveInfo? {
        if (!inputSource.isNullOrEmpty()) {
            val result = LiveInfo.generateByJson(inputSource, curPreferGear)
            if (result.isNullOrEmpty()) {
                ALog.warn(getTag(), "parseInputSource: ignore, json parse result is empty, curPreferGear=$curPreferGear")
                return null
            } else {
                return result.first()
            }
        } else {
            ALog.warn(getTag(), "parseInputSource: ignore, json is empty")
            return null
        }
    }

    /**
     * 找到正确档位的直播信息，根据策略返回最合适的
     */
    private fun findMatchGearStreamInfo(liveInfo: LiveInfo?, gear: Int, strategy: Int): StreamInfo? {
        liveInfo?.let {
            val bestMatch = streamLineSelector.findBestMatch(liveInfo.videoQuality, gear, strategy)  // 找到最合适的档位
            val bestStreamInfo = streamLineSelector.findAvailableUrlStreamInfo(liveInfo.streamsForCurrentProperties(), bestMatch) // 从该档位中找到地址
            ALog.info(getTag(), "findMatchGearStreamInfo: needGear=$gear, bestMatch=$bestMatch, bestStreamInfo=$bestStreamInfo")
            return bestStreamInfo
        } ?: kotlin.run {
            return null
        }
    }

    /**
     *  取到播放地址
     */
    private fun findPlayUrl(streamInfo: StreamInfo?, preGear: Int): String? {
        // A null stream, line or URL gives null, which startPlay treats as a failure.
        streamInfo?.lineHasUrl?.url?.let {
            return generateFinalUrl(it)
        } ?: kotlin.run {
            ALog.warn(getTag(), "findPlayUrl: ignore, not find preferGear($preGear)")
            return null
        }
    }

    /**
     * 根据原始Url生成播放用的url
     */
    private fun generateFinalUrl(originalUrl: String): String {
        val ori = "$originalUrl&ptype=slide"
        val finalUrl = PlayerUtils.appendPlayerUid(ori, uid)
        ALog.info(getTag(), "generateFinalUrl: ori=$originalUrl, \nfinalUrl=$finalUrl")
        return finalUrl
    }

    /**
     *  是否开启到一手p2p
     */
    private fun isP2pEnable(streamInfo: StreamInfo): Boolean {
        var enable = (streamInfo.lineHasUrl?.isP2p == 1 && SystemConfigManager.INSTANCE.isCdnP2p())
        if (VodPlayerPreference.preferenceFlag == 1) {
            ALog.info(getTag(), "Local force open p2p")
            enable = true
        } else if (VodPlayerPreference.preferenceFlag == 2) {
            ALog.info(getTag(), "Local force close p2p")
            enable = false
        }

        val isIpv6abtestRus = YLKAbTest.INSTANCE.getAbTestValue(YLKAbTest.IPV6) == 2

        val userIpStack = IPv6Manager.getInstance().userIpStack
        // Because && binds tighter than ||, userIpStack 1 always passes, while 3 passes only when
        // the IPv6 A/B value is not 2. A forced-on preference still returns false if cdnEnabled is
        // off, the IP-stack check fails, or video info is missing.
        return VodPlayerInit.cdnEnabled && enable &&
            (userIpStack == 1L || userIpStack == 3L && !isIpv6abtestRus) &&
            streamInfo.video != null
    }

    override fun startPlay(inputLiveInfoJson: String, uid: Long, enableVideo: Boolean, enableAudio: Boolean): Boolean {
        return false
    }

    /**
     * The fields are volatile because the callback may arrive on another thread while the caller
     * polls.
     */
    class VideoScreenShotThreadSynchronize : ScreenShotCallback {
        @Volatile
        private var finished = false
        @Volatile
        private var result: Bitmap? = null

        fun waitForScreenShot(player: IAthLiveMediaPlayer?): Bitmap? {
            player?.takeScreenShot(this, null)

            var blockTimeout = 0
            // Polls every 20 ms. After 50 sleeps blockTimeout is 1000 and still passes the check,
            // so one more sleep runs and the wait ends at about 1020 ms.
            while (!finished && blockTimeout <= 1000) {
                try {
                    Thread.sleep(20)
                    blockTimeout += 20
                } catch (e: Exception) {
                    break
                }
            }

            ALog.info(TAG, "getVideoScreenShot: blockTimeout=$blockTimeout result=$result")
            return result
        }

        override fun onScreenShot(bitmap: Bitmap?) {
            ALog.info(TAG, "onVideoScreenShot: $bitmap")
            result = bitmap
            finished = true
        }
    }
}
