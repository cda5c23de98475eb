/*
 * Drives one slide-room live player from a room JSON string. startPlay parses the JSON into a
 * LiveInfo and picks a StreamInfo for the preferred gear. It then builds the play URL, creates an
 * IAthLiveMediaPlayer from the engine service if there is none yet, starts it as a P2P source or a
 * plain URL play, and reports statistics. The z-order flags, scale mode and video container are
 * kept in fields, so they can be set before a player exists; startPlay applies them once the
 * player is there. Player events from the engine reach the caller's handlers through one shared
 * BasePlayerEventHandlerImpl. The instance registers itself in BasePlayerTempHolder under a random
 * playerId when it is built, and release removes that entry and drops all cached state.
 */
package tv.athena.live.component.player

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import java.util.Locale
import java.util.UUID
import tv.athena.core.axis.Axis
import tv.athena.live.api.entity.BasePlayerStartParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.player.IViewerSlidePlayerApi
import tv.athena.live.api.playstatus.AbsBasePlayerEventHandler
import tv.athena.live.component.YYViewerComponentApiImpl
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

/**
 * desc : 下个个直播间的player   拥有自己的IAthLiveMediaPlayer
 * 定义开始停止播放接口，和播放状态回调设置接口，管理播放器实例
 */
internal class ViewerSlidePlayerApiImpl(
    private val componentApi: YYViewerComponentApiImpl
) : IViewerSlidePlayerApi {

    companion object {
        private const val TAG = "sli==ViewerSlidePlayerApiImpl"
    }

    /**
     * Stays null until createPlayer runs inside startPlay, and is set back to null by release;
     * every use below is null-safe for that reason.
     */
    private var player: IAthLiveMediaPlayer? = null


    /**
     * Attached to each player in createPlayer; release detaches it from the player and clears all
     * handlers that callers added.
     */
    private val eventHandler =
        BasePlayerEventHandlerImpl(
            tag,
            this
        )

    private var mVideoContainer: ViewGroup? = null
    /**
     * Writes go through setContainer, so the video view is taken out of the old container before
     * the new one is stored.
     */
    override var videoContainer: ViewGroup?
        get() = mVideoContainer
        set(container) {
            setContainer(container)
        }
    private var videoView: View? = null
    private var mPlayLiveInfo: LiveInfo? = null
    private var mPlayStreamInfo: StreamInfo? = null
    /**
     * Taken from the start params at the top of startPlay; generateFinalUrl reads it later to
     * append the uid to the play URL.
     */
    private var uid = 0L
    /**
     * The value is stored even when there is no player yet; applyScaleMode then only logs, and
     * startPlay applies the stored value after it creates the player.
     */
    override var scaleMode: VideoScaleMode? = null
        set(scaleMode) {
            ALog.info(tag, "setScaleMode from $field to $scaleMode")
            field = scaleMode
            applyScaleMode(scaleMode)
        }
    private var zOrderMediaOverlay = false
    private var zOrderOnTop = false
    /**
     * Generated once per instance; it is the key in BasePlayerTempHolder and the id passed to
     * createPlayer and destroyPlayer.
     */
    override val playerId: String = generatePlayerId()
    private var videoEnable = true
    private var audioEnable = true
    private val streamLineSelector = StreamLineSelector()

    init {
        ALog.info(tag, "init: mPlayerId=$playerId")
        BasePlayerTempHolder.put(playerId, this)
    }


    /**
     * 播放器ID
     */

    override val playStreamInfo: StreamInfo?
        get() {
        return mPlayStreamInfo
    }

    override val playLiveInfo: LiveInfo?
        get() {
        return mPlayLiveInfo
    }


    override fun enableAudio(enable: Boolean) {
        ALog.info(tag, "enableAudio: $enable")
        // The flag is stored even without a player, but startPlay overwrites it with the value
        // from its params.
        audioEnable = enable
        player?.enableAudio(enable)
    }

    override fun enableVideo(enable: Boolean) {
        ALog.info(tag, "enableVideo: $enable")
        videoEnable = enable
        player?.enableVideo(enable)
    }

    override val isAudioEnable: Boolean
        get() {
        return audioEnable
    }

    override val isVideoEnable: Boolean
        get() {
        return videoEnable
    }

    /**
     * 设置画面填充模式
     *
     * @param scaleMode 画面填充模式
     */



    /**
     * 添加视频播放状态监听回调
     *
     * @param eventHandler 介绍 [AbsBasePlayerEventHandler]
     */
    override fun addPlayEventHandler(eventHandler: AbsBasePlayerEventHandler?) {
        ALog.info(tag, "addPlayEventHandler: $eventHandler")
        this.eventHandler.addHandler(eventHandler)
    }

    /**
     * 移除视频播放状态监听回调
     *
     * @param eventHandler
     */
    override fun removePlayEventHandler(eventHandler: AbsBasePlayerEventHandler?) {
        ALog.info(tag, "removePlayEventHandler: $eventHandler")
        this.eventHandler.removeHandler(eventHandler)
    }

    /**
     * 获取当前正在播放的url
     */
    override val playingUrl: String?
        get() {
        return player?.getPlayingUrl()
    }

    /**
     * 设置其中一个视频的ZOrderMediaOverlay值
     *
     * @param isMediaOverlay
     */
    override fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        // Cached so that startPlay can pass it to a player that does not exist yet; startPlay
        // reapplies it together with zOrderOnTop.
        zOrderMediaOverlay = isMediaOverlay
        if (player != null) {
            ALog.info(tag, "setZOrderMediaOverlay isMediaOverlay = $isMediaOverlay")
            player?.setZOrderMediaOverlay(isMediaOverlay)
        } else {
            ALog.info(tag, "setZOrderMediaOverlay isMediaOverlay = $isMediaOverlay, player is null")
        }
    }

    /**
     * 设置其中一个视频的ZOrderOnTop值
     */
    override fun setZOrderOnTop(onTop: Boolean) {
        zOrderOnTop = onTop
        if (player != null) {
            ALog.info(tag, "setZOrderOnTop, onTop = $onTop")
            player?.setZOrderTop(onTop)
        } else {
            ALog.info(tag, "setZOrderOnTop, onTop = $onTop, player is null")
        }
    }



    /**
     * 设置当前视频的容器
     *
     * @param container 视频容器
     */
    private fun setContainer(container: ViewGroup?) {
        // True only when a container was already set and the new one differs, so it is false for
        // the first container and for the same container set again.
        val diffContainer = mVideoContainer != null
                && !FP.equalsNullable(container, mVideoContainer)
        ALog.info(
            tag,
            "setVideoContainer, diffContainer: $diffContainer, container: $container"
        )
        if (diffContainer) {
            removeVideoView()
        }
        mVideoContainer = container
        // If the player already exists, the view is attached now; otherwise startPlay attaches it
        // after it creates the player.
        addVideoToContainerIfNeed()
    }

    /**
     * 释放播放器
     */
    override fun release(keepPlayer: Boolean) {
        ALog.info(TAG,"release, keepPlayer=$keepPlayer")
        // With keepPlayer true, the player is not destroyed, no stop is dispatched and its view
        // stays in the container, but this instance still drops its reference and all cached state
        // below.
        if (!keepPlayer) {
            if (player != null) {
                Axis.getService(IAthLivePlayerEngine::class.java)
                    ?.destroyPlayer(
                        player!!,
                        playerId,
                        true
                    )
                eventHandler.dispatchStop()
                removeVideoView()
            }
        }
        // Detaches this instance's handler before the reference is dropped, so events from a kept
        // player no longer reach the caller's handlers.
        player?.addEventHandler(null)
        player = null
        mPlayStreamInfo = null
        mPlayLiveInfo = null
        zOrderMediaOverlay = false
        zOrderOnTop = false
        videoView = null
        mVideoContainer = null
        eventHandler.clearHandlers()
        BasePlayerTempHolder.remove(playerId)
    }


    override fun startPlay(
        inputLiveInfoJson: String,
        uid: Long,
        enableVideo: Boolean,
        enableAudio: Boolean
    ): Boolean {
        // Fills the remaining start params from the component's live module: its last gear, its
        // quality strategy, and its extra info as the cdps urls.
        val videoGearInfo = componentApi.getYlkLive().getLastGear()
        val strategy = componentApi.getYlkLive().getQualityStrategy()
        val cdpsUrls = componentApi.getYlkLive().getExtraInfo()
        val params = BasePlayerStartParams(
            inputLiveInfoJson, uid, enableVideo, enableAudio,
            videoGearInfo.gear, strategy, cdpsUrls
        )
        ALog.info(tag, "startPlay: make a SlidePlayerStartParams")
        return startPlay(params)
    }


    /**
     * 开始播放
     */
    override fun startPlay(param: BasePlayerStartParams): Boolean {
        ALog.info(tag, "startPlay: $param")
        // Must be set before findPlayUrl, because generateFinalUrl appends this uid to the URL.
        uid = param.uidLong
        mPlayLiveInfo =
            parseInputSource(param.liveInfoJson, param.gear)
        if (mPlayLiveInfo == null) {
            ALog.errorFormat(tag, "startPlay: ignore, invalid input json")
            return false
        } else {
            // If this returns null, mPlayLiveInfo keeps the newly parsed value while
            // mPlayStreamInfo keeps whatever the previous call stored.
            val streamInfo = findMatchGearStreamInfo(mPlayLiveInfo,
                param.gear, param.strategy
            )
            if(streamInfo==null){
                ALog.errorFormat(tag, "startPlay: ignore, findMatchGearStreamInfo is null, curPreferGear=${param}.videoGear")
                return false
            }
            mPlayStreamInfo = streamInfo
            ALog.info(tag, "startPlay: find si=$streamInfo")
            val url: String? = findPlayUrl(streamInfo, param.gear)
            val isP2pEnable = isP2pEnabled(streamInfo)
            var isQuicEnable = false
            if (url == null || url.isEmpty()) {
                ALog.info(tag, "startPlay: ignore, url is invalid")
                return false
            } else {
                // createPlayer reuses an existing player; if the engine service gives none, the
                // calls below are null-safe no-ops.
                createPlayer()
                addVideoToContainerIfNeed()
                if (player == null) {
                    ALog.info(tag, "startPlay: ignore, player is null")
                }
                player?.setZOrderTop(zOrderOnTop)
                player?.setZOrderMediaOverlay(zOrderMediaOverlay)
                applyScaleMode(scaleMode)
                ALog.info(tag, "startPlay: url=$url, isP2pEnable=$isP2pEnable")
                //如果开启cdn直播流的p2p
                if (isP2pEnable) {
                    // Removes the query part to get the source address, for example
                    // "host/a.flv?k=1&ptype=slide" gives "host/a.flv" as the first element.
                    val sourceUrls = url.split("?")
                    val p2pLiveDataSourceParam = P2pLiveDataSourceParam(
                        url, sourceUrls.getOrNull(0),
                        "", param.uidLong.toString()
                    )
                    VodPlayerPreference.setUid(param.uidLong)
                    player?.setP2pDataSource(p2pLiveDataSourceParam)
                } else {
                    val isQuicEnabled: Int? = streamInfo.lineHasUrl?.isQuic
                    //是否开启Quic
                    isQuicEnable = isQuicEnabled == 0 && AudienceConfigManager.INSTANCE.isQuic()
                    val isFetchDefaultConfig = YLKEngine.getInstance().isFetchDefaultConfig()
                    val encode: Boolean? =
                        if (streamInfo.video?.encode == 101) true else if (streamInfo.video?.encode == 100) false else null
                    val width = streamInfo.video?.width
                    val height = streamInfo.video?.height
                    player?.startUrlPlay(
                        url,
                        isQuicEnable,
                        isFetchDefaultConfig,
                        encode, width, height
                    )
                }
                eventHandler.dispatchLoading()
                // Is -1 when there is no player; this value is logged as the task id and passed to
                // setPlayerStatisticInfo as playerTaskId.
                val playerState: Int = player?.getPlayerState() ?: -1
                // Applied after the play starts, so the params decide the audio and video flags,
                // not the values set earlier through enableAudio or enableVideo.
                enableAudio(param.isAudioEnabled)
                enableVideo(param.isVideoEnabled)
                ALog.info(tag, "startPlay: playerTaskId=$playerState")
                setPlayerStatisticInfo(
                    param.uidLong,
                    playerState,
                    url,
                    param.cdpsUrls,
                    isQuicEnable
                )
                return true
            }
        }
    }

    override fun stopPlay() {
        ALog.info(TAG, "stopPlay")
        // Only stops playback; the player, its view and its handlers are kept, so a later
        // startPlay reuses the same player.
        player?.stop()
    }


    /**
     * set the statistic info of play.
     * @param uid uid.
     * @param playerTaskId taskId.
     */
    private fun setPlayerStatisticInfo(
        uid: Long, playerTaskId: Int,
        currentUrl: String, cdpsUrls: String?, isQuicEnable: Boolean
    ) {
        val appIdModel = Env.getInstance().appIdSet
        val versions = Env.getInstance().versions
        // Without the app id set or the versions from Env, nothing is reported for this play.
        if (appIdModel == null || versions == null) {
            ALog.errorFormat(tag, "setPlayerStatisticInfo null return")
            return
        }
        val appId = appIdModel.appId
        // The env field of the statistics is filled with the uid as a string.
        val env: String = uid.toString()
        val spid: String = ""
        val botVersion: String = versions.clientVersion
        val appMetrix: String = ""
        val appClientMetrix: String = ""
        val cid: String = versions.cid
        val networkStatus: String = ""
        val streaminsColl: String = ""
        val streaminsVideo: String = ""
        val playerStatisticsInfo: PlayerStatisticsInfo = PlayerStatisticsInfo(
            appId.toInt(),
            env,
            spid,
            botVersion,
            appMetrix,
            appClientMetrix,
            cid,
            networkStatus,
            streaminsColl,
            streaminsVideo,
            cdpsUrls
        )
        ALog.info(tag, "setPlayerStatisticInfo playerStatisticsInfo:$playerStatisticsInfo")
        // The final flag is passed as true on every report.
        player?.reportStatistics(playerTaskId, playerStatisticsInfo, currentUrl, true)
    }

    /**
     *
     * 创建实际播放器实例，内部会把播放事件回调进行分发
     */
    private fun createPlayer() {
        // The player is created only once; later calls reuse it until release sets it back to
        // null.
        if (player == null) {
            val playerEngine = Axis.getService(IAthLivePlayerEngine::class.java)
            player = playerEngine?.createPlayer(playerId, tag = "预播放")
            ALog.info(tag, "createPlayer: mPlayerId=$playerId, mPlayer=$player")
        }
        // The shared handler is attached on every call, including when the existing player is
        // reused.
        player?.addEventHandler(eventHandler)
    }

    /**
     * 如果videoContainer存在且VideoView已经生成，则进行添加处理
     */
    private fun addVideoToContainerIfNeed() {
        // Both a container and a player are needed, so the view is attached by whichever comes
        // last: setContainer or startPlay.
        if (mVideoContainer == null) {
            ALog.infoFormat(tag, "addVideoToContainerIfNeed: ignore, video container is null")
            return
        } else if (player == null) {
            ALog.infoFormat(tag, "addVideoToContainerIfNeed: ignore, player is null")
            return
        }
        // The reference is replaced on each call, so removeVideoView acts on the view fetched most
        // recently.
        videoView = player?.getViewById(2)
        if (videoView == null) {
            ALog.infoFormat(tag, "addVideoToContainerIfNeed: ignore, mVideoView is null")
            return
        } else {
            // Android's addView throws if the child already has a parent, so the view is first
            // removed from any previous parent.
            if (videoView?.getParent() != null) {
                ALog.info(
                    tag,
                    "addVideoToContainerIfNeed: VodPlayerView has already added, try to remove"
                )
                (videoView?.getParent() as? ViewGroup)?.removeView(videoView)
            }
            ALog.info(
                tag,
                "addVideoToContainerIfNeed: videoView: $videoView, container=$mVideoContainer"
            )
            mVideoContainer?.addView(videoView)
        }
    }

    /**
     * 直播数据源解析成model
     * @param json 直播数据源
     * @param curPreferPlayGear 当前首选档位
     */
    private fun parseInputSource(
        json: String?,
        curPreferPlayGear: Int
    ): LiveInfo? {
        // A null or empty JSON string makes startPlay return false without creating a player.
        if (json == null || json.isEmpty()) {
            ALog.infoFormat(tag, "parseInputSource: ignore, json is empty")
            return null
        }
        val liveInfoColl: Collection<LiveInfo>? =
            LiveInfo.generateByJson(json, curPreferPlayGear)
        if (liveInfoColl.isNullOrEmpty()) {
            ALog.infoFormat(
                tag,
                "parseInputSource: ignore, json parse result is empty, curPreferGear=$curPreferPlayGear"
            )
            return null
        }
        // Only the first parsed LiveInfo is used; any further entries are ignored.
        return liveInfoColl.first()
    }

    /**
     * 找到与首选档位匹配的StreamInfo
     * @param liveInfo 输入的直播数据源
     * @param curPreferPlayGear 当前首选档位
     * @param strategy 码率计算策略
     */
    private fun findMatchGearStreamInfo(
        liveInfo: LiveInfo?, curPreferPlayGear: Int,
        strategy: Int
    ): StreamInfo? {
        // The selector first picks the best match for the preferred gear and strategy from the
        // video quality list, then looks for a stream with that match among the streams for the
        // current properties; a null liveInfo gives null.
        liveInfo?.let { curInputSource ->
            val videoQuality = curInputSource.videoQuality
            val bestMatch =
                streamLineSelector.findBestMatch(videoQuality, curPreferPlayGear, strategy)
            val streamsForCurrentProperties =
                curInputSource.streamsForCurrentProperties()
            val bestStreamInfo = streamLineSelector.findAvailableUrlStreamInfo(
                streamsForCurrentProperties,
                bestMatch
            )
            ALog.info(
                tag,
                "findMatchGearStreamInfo: needGear=" + curPreferPlayGear + ", bestMatch=" + bestMatch + ", bestStreamInfo=" + bestStreamInfo
            )
            return bestStreamInfo
        }
        return null
    }

    /**
     * 找寻与首选档位匹配的播放url
     * @param streamInfo 直播数据流
     * @param curPreferGear 首选档位
     */
    private fun findPlayUrl(streamInfo: StreamInfo?, curPreferGear: Int): String? {
        // Returns null when the stream info, its lineHasUrl or that line's url is null.
        streamInfo?.let { si ->
            si.lineHasUrl?.let {
                val oriPlayUrl = it.url
                if (oriPlayUrl != null) {
                    return generateFinalUrl(oriPlayUrl)
                }
            }

        }
        ALog.infoFormat(tag, "findPlayUrl: ignore, not find preferGear($curPreferGear)")
        return null
    }

    /**
     * 通过原始url生成最终可用url
     * @param oriPlayUrl 原始播放url
     */
    private fun generateFinalUrl(oriPlayUrl: String): String? {
        val ptype = "ptype"
        val ptypeKind = "slide"
        // For example, "u?a=1" becomes "u?a=1&ptype=slide", and then the uid is appended by
        // PlayerUtils.
        var newPlayUrl = "$oriPlayUrl&$ptype=$ptypeKind"
        newPlayUrl = PlayerUtils.appendPlayerUid(newPlayUrl, uid)
        ALog.info(
            tag,
            "generateFinalUrl: ori=$oriPlayUrl, \nfinalUrl=$newPlayUrl"
        )
        return newPlayUrl
    }

    /**
     * 是否启动CDN分发模式
     * @param streamInfo 直播数据流
     */
    private fun isP2pEnabled(streamInfo: StreamInfo): Boolean {
        // P2P needs all of these: CDN enabled, the P2P flag, an allowed IP stack and a present
        // video info.
        val isCdn: Boolean = VodPlayerInit.cdnEnabled
        val isP2pEnabled: Int? = streamInfo.lineHasUrl?.isP2p
        var isFlag = isP2pEnabled == 1 && SystemConfigManager.INSTANCE.isCdnP2p()
        // A local preference of 1 forces the P2P flag on and 2 forces it off, whatever the line
        // and the system config say.
        if (VodPlayerPreference.preferenceFlag == 1) {
            ALog.info(tag, "Local force open p2p")
            isFlag = true
        } else if (VodPlayerPreference.preferenceFlag == 2) {
            ALog.info(tag, "Local force close p2p")
            isFlag = false
        }
        //是否使用ipv6
        var isIpv6 = false
        val abValue: Int? = YLKAbTest.INSTANCE.getAbTestValue(YLKAbTest.IPV6)
        //AB实验，应该走ipv6 abValue 为2
        if (abValue != null && abValue == 2) {
            isIpv6 = true
        }
        val ipv6Manager = IPv6Manager.getInstance()
        val ipStack = ipv6Manager.getUserIpStack()
        // Since && binds tighter than ||, stack 1 is always allowed and stack 3 only when the IPv6
        // experiment value is not 2; for example, stack 3 with value 2 gives false.
        return isCdn && isFlag && (ipStack == 1L || ipStack == 3L && !isIpv6) && streamInfo.video != null
    }

    /**
     * Removes the view from the current mVideoContainer, so setContainer must call this before it
     * overwrites the container field.
     */
    private fun removeVideoView() {
        if (videoView != null) {
            ALog.info(
                tag,
                "removeOldVideoView, oldContainer: $mVideoContainer, oldVideoView: $videoView"
            )
            mVideoContainer?.removeView(videoView)
            videoView = null
        }
    }

    private fun toPlayerScaleType(scaleMode: VideoScaleMode): Int {
        // Every branch below overwrites the initial 2: ASPECT_FIT gives 1, CLIP_TO_BOUNDS gives 2
        // and any other mode gives 0.
        var playerScaleType = 2
        if (scaleMode == VideoScaleMode.ASPECT_FIT) {
            //以适应窗口的形式缩放，可能会有黑边
            playerScaleType = 1
        } else if (scaleMode == VideoScaleMode.CLIP_TO_BOUNDS) {
            //以边界对齐的形式铺满窗口，可能会裁剪内容
            playerScaleType = 2
        } else {
            playerScaleType = 0
        }
        return playerScaleType
    }

    private fun applyScaleMode(scaleMode: VideoScaleMode?) {
        // With no player or no mode, nothing is applied; startPlay calls this again after it
        // creates the player.
        if (player == null || scaleMode == null) {
            ALog.infoFormat(
                tag, "set scale mode ignored, invalid argument, player: %s, scaleMode: %s",
                player, scaleMode
            )
        } else {
            player?.setStreamType(toPlayerScaleType(scaleMode))

            ALog.info(tag, "-----set scale mode called with: scaleMode = [" + scaleMode + "]")
        }
    }


    /**
     * A random UUID with its dashes removed and lower-cased gives 32 hex characters; the current
     * time in milliseconds is used if that is empty or throws.
     */
    private fun generatePlayerId(): String {
        var id = System.currentTimeMillis().toString()
        try {
            val uuid = UUID.randomUUID().toString()
            id = uuid.replace("-", "").lowercase(Locale.ROOT)
            if (TextUtils.isEmpty(id)) {
                id = System.currentTimeMillis().toString()
            }
        } catch (e: Exception) {
            ALog.errorThrowable(
                tag, "UUidUtil", e
            )
        }
        return id
    }


    override fun getVideoScreenShot(callback: ScreenShotCallback?) {
        if (player != null) {
            player?.takeScreenShot(callback, null)
        } else {
            // With no player, the callback is still answered at once, with a null bitmap.
            callback?.onScreenShot(null)
        }
    }


    /**
     * Blocks the calling thread for up to about one second while it waits for the asynchronous
     * screenshot.
     */
    override fun getVideoScreenShotSync(): Bitmap? {
        return if (player != null) {
            VideoScreenShotThreadSynchronize().capture(player)
        } else {
            null
        }
    }

    /**
     * Adding hashCode gives each instance its own log tag.
     */
    private val tag: String
        get() = try {
            TAG + this.hashCode()
        } catch (e: Throwable) {
            ALog.errorThrowable(
                tag,
                "getTag: exception:", e
            )
            TAG
        }

    /**
     * Turns the asynchronous screenshot callback into a blocking call by polling a flag that the
     * callback sets.
     */
    private class VideoScreenShotThreadSynchronize : ScreenShotCallback {
        @Volatile
        var screenShot: Bitmap? = null
        @Volatile
        var finished = false
        fun capture(player: IAthLiveMediaPlayer?): Bitmap? {
            player?.takeScreenShot(this, null)
            var blockTimeout = 0
            // Sleeps 20 ms per round until finished or the counter passes 1000, so it makes at
            // most 51 sleeps, about 1020 ms; on a timeout or an interruption the result is
            // whatever bitmap has arrived, usually null.
            while (!finished && blockTimeout <= 1000) {
                try {
                    Thread.sleep(20)
                    blockTimeout += 20
                } catch (e: Exception) {
                    break
                }
            }
            ALog.info(TAG, "getVideoScreenShot: blockTimeout=$blockTimeout result=$screenShot")
            return screenShot
        }

        /**
         * Both fields are volatile, so the polling thread sees these writes; the bitmap is stored
         * before finished is set, so the poller never reads finished without the bitmap.
         */
        override fun onScreenShot(bitmap: Bitmap?) {
            ALog.info(TAG, "onVideoScreenShot: $bitmap")
            screenShot = bitmap
            finished = true
        }
    }

}
