package tv.athena.live.streamaudience.audience.play.cdn

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import java.util.UUID
import java.util.concurrent.Executor
import tv.athena.core.axis.Axis
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.ScreenShotCallback
import tv.athena.live.player.bean.ATHJoyPkPipParameter
import tv.athena.live.player.bean.ChannelStatusEvent
import tv.athena.live.player.bean.P2pLiveDataSourceParam
import tv.athena.live.player.bean.PlayerStatisticsInfo
import tv.athena.live.player.vodplayer.VodPlayerPreference
import tv.athena.live.player.vodplayer.utils.ALog
import tv.athena.live.player.vodplayer.utils.SystemUtil
import tv.athena.live.streamaudience.AudienceProvider
import tv.athena.live.streamaudience.VodPlayerInit
import tv.athena.live.streamaudience.audience.fortest.FastLineInfo
import tv.athena.live.streamaudience.audience.fortest.FastLineInfoHandler
import tv.athena.live.streamaudience.audience.play.AbsMediaPlayer
import tv.athena.live.streamaudience.audience.play.IPlayInfoController
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.audience.play.screenshot.VideoScreenShotCallback
import tv.athena.live.streamaudience.audience.services.OpCdnPlayInfoHeartBeatV2
import tv.athena.live.streamaudience.audience.services.OpQueryGearLineInfoV2
import tv.athena.live.streamaudience.audience.streamline.CdnPlayFailEvent
import tv.athena.live.streamaudience.audience.streamline.LineStage
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo
import tv.athena.live.streamaudience.config.AudienceConfigManager
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.StreamLineInfo
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.streamaudience.model.VideoScale
import tv.athena.live.streamaudience.utils.PlayerUtils
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKEngine
import tv.athena.live.streambase.abtest.YLKAbTest
import tv.athena.live.streambase.config.ipv6.IPv6Manager
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.hiidoreport.CdnPlayerFunction
import tv.athena.live.streambase.hiidoreport.SMCdnPlayerReportUtil
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.model.LiveEventHandler
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import tv.athena.live.streambase.services.LaunchCompletionWrapper
import tv.athena.live.streambase.services.Service
import tv.athena.live.streambase.services.retrystrategies.RetryStrategy
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.streambase.trigger.PeriodicJob
import tv.athena.live.streambase.trigger.PeriodicTrigger
import tv.athena.live.streambase.utils.NetworkUtils
import tv.athena.live.streambase.utils.PlayerBelongActivityRecorder

class CdnMediaPlayerImpl(
    private val playInfoController: IPlayInfoController,
    reusePlayerUUID: String? = null
) : AbsMediaPlayer(), StreamLineRepo.LineStageChangeListener,
    StageChangeManager.StageReqCallback, IPv6Manager.OnNetStackChangeListener,
    SpecialErrorRetryProcessor.RetryCallback, StreamLineRepo.BackupLineListener {

    /**
     * 内部播放器
     */
    private var playerEngine: IAthLivePlayerEngine? = null
    private var mediaPlayer: IAthLiveMediaPlayer? = null
    private var playerReused = false
    private val playerUuid: String

    private var videoView: View? = null
    private var videoScale = VideoScale.ClipToBounds
    private var needRecoverVideo = false
    private var videoEnabled = true

    //音频开关
    private var audioEnabled = true
    private var heartBeatStarted = false
    private var heartBeatJob: PeriodicJob? = null
    private val periodicTrigger = PeriodicTrigger()

    /**
     * 当前播放信息
     */
    private var curPlayInfo: CurPlayInfo? = null
    private var onlyAudioMode = false
    private var onlyAudioSuffix: String? = null
    private var playingUrlAndStreamKey: PlayingUrlAndStreamKey? = null

    private var belongActivityId: Int? = null // 所属Activity的Id

    private val mainHandler = Handler(Looper.getMainLooper())

    private var playState = PlayState.INIT

    private var p2pInterrupted = false // 同一个频道内是否出现过IP切换p2p中断

    private var cdnPlayerId = -1

    private var streamInfo: StreamInfo? = null
    private var innerPlayingData: CurInnerPlayingData? = null

    private val cdnEventHandler: CdnEventHandlerWithListener
    private val liveEventHandler: LiveEventHandler

    private var fastLineInfoHandler: FastLineInfoHandler? = null

    private var stageChangeManager: StageChangeManager? = null
    private var specialErrorRetryProcessor: SpecialErrorRetryProcessor? = null

    init {
        YLKLog.info(getLogTag(), "init: hash:$this")
        val handler = cdnEventListener(this)
        cdnEventHandler = CdnEventHandlerWithListener(handler)
        playerEngine = Axis.getService(IAthLivePlayerEngine::class.java)
        YLKLog.info(getLogTag(), "sli== reusePlayerUUID=$reusePlayerUUID")
        if (reusePlayerUUID != null) {
            mediaPlayer = playerEngine?.getPlayer(reusePlayerUUID)
            YLKLog.info(getLogTag(), "sli== getPlayer with reusePlayerUUID: $reusePlayerUUID, player=$mediaPlayer")
        }
        // Decided before any player is created. When true, innerStartPlay does not stop the player
        // before each new URL.
        playerReused = mediaPlayer != null
        // The given UUID is kept only if a player was actually found for it. Otherwise a new UUID
        // is generated, so createPlayer and releasePlayer use the same id.
        playerUuid = if (mediaPlayer == null || reusePlayerUUID.isNullOrEmpty()) {
            generateUuid()
        } else {
            reusePlayerUUID
        }
        liveEventHandler = object : LiveEventHandler {
            override fun onJoining(channel: Channel?) {
                YLKLog.info(getLogTag(), "onJoining")
                val channelId = playInfoController.ylkLive.channel?.topStr
                channelId?.let {
                    val message =
                        ChannelStatusEvent(0, it, System.currentTimeMillis())
                    // The player is looked up by UUID on each event. After destroy clears
                    // playerEngine, these events go nowhere.
                    playerEngine?.getPlayer(playerUuid)?.notifyChannelStatus(message)
                }
            }

            override fun onJoinSuccess(channel: Channel?) {
                YLKLog.info(getLogTag(), "onJoinSuccess, ch=$channel")
                val channelId = playInfoController.ylkLive.channel?.topStr
                channelId?.let {
                    val message =
                        ChannelStatusEvent(1, it, System.currentTimeMillis())
                    playerEngine?.getPlayer(playerUuid)?.notifyChannelStatus(message)
                }
                cdnEventHandler.setChannel(channel)
            }

            override fun onJoinFailed(statusCode: Int, message: String?) {
                YLKLog.info(getLogTag(), "onJoinFailed")
                val channelId = playInfoController.ylkLive.channel?.topStr
                channelId?.let {
                    val message1 =
                        ChannelStatusEvent(-1, it, System.currentTimeMillis())
                    playerEngine?.getPlayer(playerUuid)?.notifyChannelStatus(message1)
                }
            }

            override fun onLeave() {

            }
        }
        if (mediaPlayer == null) {
            mediaPlayer = playerEngine?.createPlayer(
                uuid = playerUuid,
                desc = "直播间"
            )
            YLKLog.info(getLogTag(), "sli== getPlayer with generateUUID: $playerUuid, player=$mediaPlayer")
        } else {
            // A reused player is not recreated; playUrl is called on it with the same label that
            // createPlayer receives.
            mediaPlayer?.playUrl("直播间")
        }
        fastLineInfoHandler =
            AudienceProvider.getFastLineInfoHandler(playInfoController.ylkLive)

        val channel = playInfoController.ylkLive.channel
        YLKLog.info(getLogTag(), "init: channel:$channel")
        if (channel != null) {
            cdnEventHandler.setChannel(channel)
        }
        playInfoController.ylkLive.addEventHandler(liveEventHandler)
        mediaPlayer?.addEventHandler(cdnEventHandler)

        stageChangeManager = StageChangeManager(playInfoController.streamLineRepo)
        stageChangeManager?.callback = this

        specialErrorRetryProcessor =
            SpecialErrorRetryProcessor(playInfoController.streamLineRepo)
        specialErrorRetryProcessor?.retryCallback = this

        playInfoController.streamLineRepo?.setLineStageChangeListener(this)
        playInfoController.streamLineRepo?.setBackupLineListener(this)

        // The repo starts with the same INIT state held here. setPlayState keeps the two in step
        // afterwards.
        playInfoController.streamLineRepo?.updatePlayState(playState)
        IPv6Manager.getInstance().addOnNetStackChangeListener(this)
    }

    override fun destroy() {
        YLKLog.info(getLogTag(), "destroy, hash:$this")
        playInfoController.ylkLive.removeEventHandler(liveEventHandler)
        IPv6Manager.getInstance().removeOnNetStackChangeListener(this)
        // This stops playback and the heartbeat and removes pending main-thread callbacks before
        // the player is released.
        clearDelayedAudio()
        setPlayState(PlayState.INIT)
        val tempPlayer = mediaPlayer
        if (tempPlayer != null) {
            // Detaching the handler before release stops player callbacks from reaching this
            // destroyed instance.
            tempPlayer.addEventHandler(null)
            playerEngine?.destroyPlayer(
                player = tempPlayer,
                uuid = playerUuid,
                immediately = true
            )
        }
        playInfoController.streamLineRepo?.setLineStageChangeListener(null)
        playInfoController.streamLineRepo?.setBackupLineListener(null)
        specialErrorRetryProcessor?.resetRetryCount()
        stageChangeManager?.callback = null
        stageChangeManager?.destroy()
        stageChangeManager = null
        mediaPlayer = null
        playerReused = false
        playerEngine = null
        periodicTrigger.stop()
        SMCdnPlayerReportUtil.callCdnPlayerFunction(
            CdnPlayerFunction.CallDestroyCdnPlayer(cdnPlayerId)
        )
        cdnPlayerId = -1
        playingUrlAndStreamKey = null
        heartBeatStarted = false
        streamInfo = null
        curPlayInfo = null
    }

    override fun enableMediaExtraInfoCallBack(enable: Boolean) {
        YLKLog.info(getLogTag(), "enableMediaExtraInfoCallBack: $enable")
        mediaPlayer?.enableMediaExtraInfoCallBack(enable)
    }

    override fun setDynamicParams(parameter: ATHJoyPkPipParameter?) {
        YLKLog.info(getLogTag(), "setDynamicParams: $parameter")
        mediaPlayer?.setDynamicParams(parameter)
    }

    override fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        YLKLog.info(
            getLogTag(),
            "setZOrderMediaOverlay: isMediaOverlay=[$isMediaOverlay]"
        )
        // Z-order applies only to a SurfaceView. Any other view is only logged.
        if (videoView != null && videoView is SurfaceView) {
            ((videoView) as SurfaceView).setZOrderMediaOverlay(isMediaOverlay)
        } else {
            YLKLog.info(
                getLogTag(),
                "setZOrderTop fail,videoView=$videoView,isSurfaceView=${videoView is SurfaceView}"
            )
        }
    }

    override fun setZOrderTop(isZOrderTop: Boolean) {
        YLKLog.info(getLogTag(), "setZOrderTop: isZOrderTop=[$isZOrderTop]")
        if (videoView != null && videoView is SurfaceView) {
            ((videoView) as SurfaceView).setZOrderOnTop(isZOrderTop)
        } else {
            YLKLog.info(
                getLogTag(),
                "setZOrderTop fail,videoView=$videoView,isSurfaceView=${videoView is SurfaceView}"
            )
        }
    }

    override fun stopPlay() {
        YLKLog.info(getLogTag(), "stopPlay: playState=$playState")
        // Returns early in INIT, so repeated calls do not stop the player, end the heartbeat or
        // send the stop report more than once.
        if (playState == PlayState.INIT) return
        setPlayState(PlayState.INIT)
        mediaPlayer?.stop()
        stopSendHeartBeat()
        PlayerBelongActivityRecorder.unRecordActivity(cdnPlayerId)
        SMCdnPlayerReportUtil.callCdnPlayerFunction(
            CdnPlayerFunction.CdnPlayerStopPlay(cdnPlayerId)
        )
    }

    private fun switchOnlyAudioMode(onlyAudio: Boolean, fromInternal: Boolean) {
        // Internal calls only record the mode and never restart playback. innerStartPlay itself
        // calls setVideoEnable(false, fromInternal = true), and this path keeps that call from
        // re-entering innerStartPlay.
        if (fromInternal) {
            YLKLog.info(
                getLogTag(),
                "switchOnlyAudioMode: to $onlyAudio, from $onlyAudioMode is fromInternal, innerPlayingData:$innerPlayingData"
            )
            onlyAudioMode = onlyAudio
            return
        }
        innerPlayingData?.let {
            if (onlyAudio == onlyAudioMode) {
                YLKLog.warn(
                    getLogTag(),
                    "switchOnlyAudioMode: ignore, mode unChange, innerPlayingData:$innerPlayingData"
                )
                return
            }
            // If the stream changed after the last inner play, the stored data would replay an old
            // stream. In that case only the mode is recorded, and it takes effect on the next
            // play.
            if (it.streamInfo != streamInfo) {
                YLKLog.warn(
                    getLogTag(),
                    "switchOnlyAudioMode: ignore, streamInfo has update, innerPlayingData:$innerPlayingData"
                )
                onlyAudioMode = onlyAudio
                return
            }
            YLKLog.info(
                getLogTag(),
                "switchOnlyAudioMode: to $onlyAudio, from $onlyAudioMode and begin innerStartPlay, innerPlayingData:$innerPlayingData"
            )
            onlyAudioMode = onlyAudio
            // Replaying rebuilds the URL with or without the audio-only suffix and recomputes P2P,
            // which audio-only mode always disables.
            innerStartPlay(it.cdnUrl, it.streamInfo, it.line, it.https, it.forceNotP2p)
        } ?: run {
            YLKLog.warn(
                getLogTag(),
                "switchOnlyAudioMode: to $onlyAudio, from $onlyAudioMode null innerPlayingData"
            )
            onlyAudioMode = onlyAudio
        }
    }

    private fun useHttpsUrl(url: String): String {
        YLKLog.info(getLogTag(), "useHttpsUrl:$url")
        return if (url.startsWith("http://")) {
            url.replaceFirst("http://", "https://")
        } else {
            url
        }
    }

    data class CurInnerPlayingData(
        val cdnUrl: String,
        val streamInfo: StreamInfo,
        val line: StreamLineInfo.Line,
        val https: Boolean,
        val forceNotP2p: Boolean
    )

    data class PlayingUrlAndStreamKey(
        val url: String?,
        val streamKey: String?
    )

    enum class PlayState { // 播放状态
        INIT, // 初始化，还未播放
        PLAY, // 播放中
        PLAYING, // 开始播放
        STOP_WITH_DELAY_AUDIO, // 停止播放并保留音频
        NO_BACKUP_LINE // 未拿到播放可用的备份线
    }

    data class CurPlayInfo(
        var isEnableP2p: Boolean,
        var rate: Int,
        val curLine: Int,
        val lineId: Int,
        var errorCode: Int,
        var useBackupLine: Boolean,
        val cdnUrl: String,
        val streamInfo: StreamInfo,
        val line: StreamLineInfo.Line
    )

    /**
     * 设置是否只播放音频
     */
    override fun setVideoEnable(enable: Boolean, fromInternal: Boolean) {
        YLKLog.info(
            getLogTag(),
            "setVideoEnable: from $videoEnabled to $enable, onlyAudioMode:$onlyAudioMode, playState:$playState, fromInternal:$fromInternal"
        )
        /**
         * Recorded so that every later innerStartPlay reapplies it to the new stream.
         */
        videoEnabled = enable
        mediaPlayer?.enableVideo(enable)
        SMCdnPlayerReportUtil.callCdnPlayerFunction(
            CdnPlayerFunction.CallSetVideoEnable(enable, cdnPlayerId)
        )
        switchOnlyAudioMode(!enable, fromInternal)
    }


    /**
     *频道离开
     */
    fun onChannelLeave() {
        YLKLog.info(TAG, "onChannelLeave")
        // Each new channel may try P2P again, and the special-error retry count starts over.
        p2pInterrupted = false
        specialErrorRetryProcessor?.resetRetryCount()
    }

    override fun setVideoAudioEnabled(enable: Boolean) {
        YLKLog.info(getLogTag(), "setVideoAudioEnabled: $enable, playState:$playState")
        if (enable) {
            mediaPlayer?.resume()
        } else {
            mediaPlayer?.clear()
        }
    }

    override fun createVideoView(context: Context?): View? {
        // The view is created once and cached until destroyVideoView clears it.
        if (videoView == null) {
            videoView = mediaPlayer?.getViewById(2)
        }
        YLKLog.info(getLogTag(), "createVideoView: $videoView")
        belongActivityId = PlayerBelongActivityRecorder.getActivityId(context)
        return videoView
    }

    override fun getCurrentPlayUrl(): String? {
        val url = curPlayInfo?.cdnUrl
        YLKLog.info(getLogTag(), "getCurrentPlayUrl: $url")
        return url
    }

    override fun startPlay(streamInfo: StreamInfo, switchQuality: Boolean, https: Boolean) {
        YLKLog.info(
            getLogTag(),
            "spd==startPlay: playState:$playState, switchQuality:$switchQuality, https:$https"
        )
        val originStreamInfo = this.streamInfo
        // With no network, a quality switch fails at once and no state changes.
        if (switchQuality && !NetworkUtils.INSTANCE.isNetworkAvailable(Env.getInstance().context)) {
            postSwitchFailMessage()
            return
        }
        // Only INIT and NO_BACKUP_LINE start a fresh play. Any other state besides PLAY and
        // PLAYING only records the new stream.
        when (playState) {
            PlayState.INIT, PlayState.NO_BACKUP_LINE -> {
                setPlayState(PlayState.PLAY)
                playWithNewUrl(streamInfo, false, https)
            }
            PlayState.PLAY, PlayState.PLAYING -> {
                if (switchQuality) { // 切换清晰度，需要请求cdn url
                    playWithNewUrl(streamInfo, true, https)
                } else {
                    val innerPlayingData = this.innerPlayingData
                    // Same stream as before. The only work is to recover the video after
                    // destroyVideoView, or to replay when the audio-only mode no longer matches
                    // the URL that is playing.
                    if (streamInfo.video == originStreamInfo?.video && streamInfo.audio == originStreamInfo?.audio
                        && innerPlayingData?.streamInfo?.video == originStreamInfo?.video && innerPlayingData?.streamInfo?.audio == originStreamInfo?.audio
                    ) {
                        YLKLog.info(
                            getLogTag(),
                            "startPlay: recover video shouldCall:$needRecoverVideo, data:$innerPlayingData, videoView:$videoView"
                        )
                        if (needRecoverVideo && innerPlayingData != null) {
                            innerStartPlay(
                                innerPlayingData.cdnUrl,
                                innerPlayingData.streamInfo,
                                innerPlayingData.line,
                                https,
                                innerPlayingData.forceNotP2p
                            )
                            needRecoverVideo = false
                        }
                        // The playing URL counts as audio-only when it contains the suffix
                        // appended by appendOnlyAudioSuffix.
                        val isPlayingOnlyAudioUrl =
                            onlyAudioSuffix != null && playingUrlAndStreamKey?.url?.contains(
                                onlyAudioSuffix!!
                            ) == true
                        YLKLog.info(
                            getLogTag(),
                            "startPlay: same stream onlyAudioMode:$onlyAudioMode, isPlayingOnlyAudioUrl:$isPlayingOnlyAudioUrl"
                        )
                        if (onlyAudioMode != isPlayingOnlyAudioUrl) {
                            playWithNewUrl(streamInfo, false, https)
                        }
                    }
                    // The checks below need different video or audio between the old and new
                    // stream, so they exclude one another and at most one of them replays. They
                    // cover: video changed, video dropped while audio remains, video added,
                    // audio-only audio changed, audio added to the same video, and audio removed
                    // from the same video.
                    if (streamInfo.video != null && originStreamInfo?.video != null && streamInfo.video != originStreamInfo.video) {
                        playWithNewUrl(streamInfo, false, https)
                    }
                    if (streamInfo.video == null && originStreamInfo?.video != null && streamInfo.audio != null) {
                        playWithNewUrl(streamInfo, false, https)
                    }
                    if (originStreamInfo?.video == null && streamInfo.video != null) {
                        playWithNewUrl(streamInfo, false, https)
                    }
                    if (originStreamInfo?.audio != null && streamInfo.audio != null && originStreamInfo.audio != streamInfo.audio
                        && originStreamInfo.video == null && streamInfo.video == null
                    ) {
                        playWithNewUrl(streamInfo, false, https)
                    }
                    if (originStreamInfo?.audio == null && originStreamInfo?.video != null && streamInfo.audio != null
                        && streamInfo.video != null && originStreamInfo.video == streamInfo.video
                    ) {
                        playWithNewUrl(streamInfo, false, https)
                    }
                    if (originStreamInfo?.audio != null && originStreamInfo.video != null && streamInfo.audio == null
                        && streamInfo.video != null && originStreamInfo.video == streamInfo.video
                    ) {
                        playWithNewUrl(streamInfo, false, https)
                    }
                }
            }
            else -> {
            }
        }
        // The stream is stored last because the comparisons above and printStreamChange need the
        // previous value.
        printStreamChange(streamInfo)
        this.streamInfo = streamInfo
    }

    private fun setPlayState(state: PlayState) {
        YLKLog.info(getLogTag(), "setPlayState: $state")
        playState = state
        playInfoController.streamLineRepo?.updatePlayState(state)
    }

    private fun printStreamChange(info: StreamInfo) {
        val oldStreamInfo = streamInfo
        YLKLog.info(
            getLogTag(),
            "printStreamChange: v:${oldStreamInfo?.video?.streamKey} ---> ${info.video?.streamKey}, a:${oldStreamInfo?.audio?.streamKey} ---> ${info.audio?.streamKey}"
        )
    }

    private fun sendPlayLineInfo(line: StreamLineInfo.Line, isP2pEnable: Boolean) {
        val fastLineInfo = fastLineInfoHandler?.getFastLineInfo()
        val info = PlayerMessageObj.CdnPlayLineInfo(line, fastLineInfo, isP2pEnable)
        val message = PlayerMessage.obtainWith(
            600,
            info,
            playInfoController.ylkLive.channel
        )
        PlayerMessageCenter.INSTANCE.post(message)
    }

    private fun printStreamKeys(backupSet: Set<LiveInfo?>?, line: String) {
        val backupStreamKeys = mutableListOf<String>()
        val backupRStreamKeys = mutableListOf<String>()
        backupSet?.forEach { liveInfo ->
            liveInfo?.streamInfoList?.forEach { streamInfo ->
                val streamKey: String? = streamInfo?.video?.streamKey
                val rStreamKey: String? = streamInfo?.audio?.streamKey
                streamKey?.let { value ->
                    backupStreamKeys.add(value)
                }
                rStreamKey?.let { value ->
                    backupRStreamKeys.add(value)
                }
            }
        }
        // Audio keys are logged only when no video key was found.
        YLKLog.info(
            getLogTag(),
            "printStreamKeys: back line key:$line, streamKeyList:${backupStreamKeys.ifEmpty { backupRStreamKeys }}"
        )
    }

    private fun sendP2pStatusDebugInfo(info: String) {
        val model = PlayerMessageObj.FlvHttpStatusInfo().apply {
            status = 3
            flvJson = info
        }
        val message = PlayerMessage.obtainWith(
            402,
            model,
            playInfoController.ylkLive?.channel
        )
        YLKLog.info(TAG, "sendP2pStatusDebugInfo: info=$info, ch=${playInfoController.ylkLive?.channel}")
        PlayerMessageCenter.INSTANCE.post(message)
    }

    override fun startPlay(streamInfo: StreamInfo, switchQuality: Boolean) {
        startPlay(streamInfo, switchQuality, false)
    }

    /**
     * 设置是否播放音频
     */
    override fun setAudioEnable(enable: Boolean) {
        YLKLog.info(getLogTag(), "setAudioEnable: $audioEnabled to $enable, playState:$playState")
        audioEnabled = enable
        mediaPlayer?.enableAudio(enable)
    }

    private fun postPlayFailMessage(code: Int) {
        YLKLog.info(getLogTag(), "postPlayFailMessage: code=${code}")
        val event = CdnPlayFailEvent(code)
        val message = PlayerMessage.obtainWith(
            103,
            event,
            playInfoController.ylkLive.channel
        )
        PlayerMessageCenter.INSTANCE.post(message)
    }

    override fun setVideoScale(scale: VideoScale?) {
        // A null scale keeps the previous one. The stored value is reapplied on each new play.
        if (scale == null) return
        videoScale = scale
        val streamType = when (scale) {
            VideoScale.FillParent -> 0x0
            VideoScale.AspectFit -> 0x1
            VideoScale.ClipToBounds -> 0x2
        }
        YLKLog.info(getLogTag(), "videoScale=${scale}")
        mediaPlayer?.setStreamType(streamType)
    }

    override fun takeScreenShot(
        callback: VideoScreenShotCallback,
        executor: Executor?
    ) {
        val player = mediaPlayer
        // Without a player the callback still gets null, on the executor when one is given, so the
        // caller always gets an answer.
        if (player == null) {
            if (executor != null) {
                executor.execute { callback.onScreenShot(null) }
            } else {
                callback.onScreenShot(null)
            }
            YLKLog.error(getLogTag(), "getVideoScreenShot null player")
            return
        }
        val listener = object : ScreenShotCallback {
            override fun onScreenShot(bitmap: Bitmap?) {
                callback.onScreenShot(bitmap)
            }
        }
        player.takeScreenShot(listener, executor)
    }

    override fun onLineStageChanged(stage: LineStage?, info: StreamInfo) {
        YLKLog.info(getLogTag(), "sc==onStageChange: lineStage:$stage, playingStreamInfo:$info")
        stageChangeManager?.requestCdnURLAsStageChange(info, playInfoController.getPreferGear())
    }

    override fun onBackupLineChanged(repoStreamLineInfo: StreamLineInfo?) {
        val streamInfo = this.streamInfo
        // Backup lines are used only while waiting in NO_BACKUP_LINE with a known stream.
        // startPlay then takes the fresh-play branch.
        if (playState == PlayState.NO_BACKUP_LINE && streamInfo != null) {
            val backupLine = findBackupStreamLine(repoStreamLineInfo)
            if (backupLine != null) { // 获取到备份线，尝试恢复播放
                YLKLog.info(getLogTag(), "onReceiveBackupLine: recover line")
                startPlay(
                    streamInfo = streamInfo,
                    switchQuality = false
                )
            }
        }
    }

    override fun onStageReqSuccess(line: StreamLineInfo.Line, streamInfo: StreamInfo) {
        YLKLog.info(getLogTag(), "onStageReqSuccess: line:$line, streamInfo:$streamInfo")
        fastLineInfoHandler?.setUsingFastLine(false, FastLineInfo.UnUseReason.STAGE_CHANGE)
        innerStartPlay(line.url, streamInfo, line)
    }

    override fun onStageReqFail(line: StreamLineInfo.Line?, streamInfo: StreamInfo) {
        YLKLog.info(getLogTag(), "onStageReqFail: line:$line, streamInfo:$streamInfo")
        postPlayFailMessage(101)
    }

    override fun onStageReqUseBackUpLine(lineNum: Int, streamInfo: StreamInfo) {
        YLKLog.info(
            getLogTag(),
            "onStageReqUseBackUpLine: lineNum:$lineNum, streamInfo:$streamInfo"
        )
        // Stage-change fallbacks never use https.
        if (!tryBackUpStreamLine(streamInfo, lineNum, false)) {
            setPlayState(PlayState.NO_BACKUP_LINE)
        }
    }

    override fun checkIfStreamKeyIsNew(streamKey: String?, rStreamKey: String?): Boolean =
        isNewStreamKey(streamKey, rStreamKey)

    override fun onRetryLineInfoFetched(
        result: Int,
        lineNum: Int,
        streamInfo: StreamInfo?,
        lineInfo: StreamLineInfo?
    ): Boolean {
        val streamKey = streamInfo?.video?.streamKey
        val rStreamKey = streamInfo?.audio?.streamKey
        // A response for an older stream, or one without a stream, still returns true, as
        // handled, so it starts no further retry action.
        if (streamInfo == null || !isNewStreamKey(streamKey, rStreamKey)) {
            YLKLog.info(getLogTag(), "403rty==onRetryLineInfoFetched: discard old requests'response")
            return true
        }
        when (result) {
            // As in handleResponse, result 0 plays the matching line and 555 tries a backup line.
            // false means nothing was played.
            0 -> {
                val realLine =
                    findLineByNum(lineNum, streamInfo.video?.streamKey ?: streamInfo.audio?.streamKey ?: "", lineInfo)
                if (realLine == null) {
                    YLKLog.error(getLogTag(), "403rty==onRetryLineInfoFetched: null line")
                    return false
                }
                val checkResult =
                    stageChangeManager?.checkPlayingStage(realLine.stage, lineNum, streamInfo)
                YLKLog.info(
                    getLogTag(),
                    "403rty==onRetryLineInfoFetched: line:$realLine, will play:$checkResult"
                )
                if (checkResult == StageChangeManager.StagePlayStrategy.PLAY) {
                    fastLineInfoHandler?.setUsingFastLine(false, FastLineInfo.UnUseReason.TOKEN_ERROR)
                    innerStartPlay(realLine.url, streamInfo, realLine)
                    return true
                }
            }
            555 -> {
                YLKLog.info(getLogTag(), "403rty==onRetryLineInfoFetched: back up line")
                return tryBackUpStreamLine(streamInfo, lineNum, false)
            }
            else -> {}
        }
        return false
    }

    override fun onRetryExhausted(lineNum: Int) {
        YLKLog.info(getLogTag(), "403rty==onRetryFailed: ")
        postPlayFailMessage(104)
    }

    private fun playWithNewUrl(
        info: StreamInfo,
        switchQuality: Boolean,
        https: Boolean
    ) {
        val streamKey = info.video?.streamKey
        val rStreamKey = info.audio?.streamKey
        // If both keys are empty, nothing is played and no failure message is sent.
        if (FP.empty(streamKey) && FP.empty(rStreamKey)) {
            YLKLog.error(
                getLogTag(),
                "playWithNewUrl, streamKey:$streamKey、rStreamKey:$rStreamKey is invalid"
            )
            return
        }
        // The repo learns this stream's keys before any URL request. handleResponse later drops
        // responses whose keys no longer match the repo.
        playInfoController.streamLineRepo?.updatePlayingStageAndStreamKey(
            null,
            playInfoController.getPreferGear(),
            info
        )
        val lineNum = playInfoController.getPreferGear()
        val playingLine = info.lineHasUrl
        YLKLog.info(
            getLogTag(),
            "playWithNewUrl: streamKey:$streamKey, rStreamKey:$rStreamKey lineNum:$lineNum, line:$playingLine, switchQ:$switchQuality, https:$https"
        )
        if (playingLine != null) {
            if (playingLine.url.isNullOrEmpty()) {
                requestCdnUrl(
                    streamKey,
                    rStreamKey,
                    info,
                    lineNum,
                    switchQuality,
                    https
                )
            } else {
                val checkResult =
                    stageChangeManager?.checkPlayingStage(playingLine.stage, lineNum, info)
                YLKLog.info(getLogTag(), "playWithNewUrl: checkStageWillPlay:$checkResult")
                if (checkResult == StageChangeManager.StagePlayStrategy.PLAY) {
                    val reason = fastLineInfoHandler?.isFromFastLiveInfo(info)
                    fastLineInfoHandler?.setUsingFastLine(reason ?: false)
                    innerStartPlay(playingLine.url, info, playingLine, https)
                } else if (checkResult == StageChangeManager.StagePlayStrategy.CAN_NOT_PLAY) {
                    stageChangeManager?.requestCdnURLAsStageChange(info, playingLine.no)
                }
            }
            // Clearing lineHasUrl makes a later call with the same StreamInfo request a fresh URL
            // instead of replaying this one.
            info.lineHasUrl = null
        } else {
            requestCdnUrl(
                streamKey,
                rStreamKey,
                info,
                lineNum,
                switchQuality,
                https
            )
        }
    }

    override fun destroyVideoView() {
        YLKLog.info(getLogTag(), "destroyVideoView: $videoView")
        PlayerBelongActivityRecorder.unRecordActivity(cdnPlayerId)
        videoView = null
        // The next startPlay for the same stream replays the last inner play data to restore the
        // video.
        needRecoverVideo = true
        belongActivityId = null
    }

    override fun syncVideoAudioEnableVal(
        enableVideo: Boolean,
        enableAudio: Boolean
    ) {
        YLKLog.info("all==pl==cdn==CdnMediaPlayerImpl", "syncVideoAudioEnableVal: enableVideo:$enableVideo, enableAudio:$enableAudio")
        mediaPlayer?.enableVideo(enableVideo)
        // The player gets both flags unconditionally. The recorded flags change only when they
        // differ, and the internal flag keeps this from triggering a replay.
        if (videoEnabled != enableVideo) {
            setVideoEnable(enableVideo, fromInternal = true)
        }
        mediaPlayer?.enableAudio(enableAudio)
        if (audioEnabled != enableAudio) {
            setAudioEnable(enableAudio)
        }
    }

    /**
     * Stops playback first, then drops every pending main-thread callback.
     */
    override fun clearDelayedAudio() {
        YLKLog.info(getLogTag(), "clearDelayedAudio: ")
        stopPlay()
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun replaceAliHostWithIp(url: String): String {
        val host = "stream-live.example"
        val index = url.indexOf(host)
        if (index == -1)
            return url
        val split = url.substring(index + host.length)
        val prefix = url.substring(0, index)
        val ip = "203.0.113.40"
        return "$prefix$ip/$host$split"
    }

    private fun innerStartPlay(
        url: String,
        info: StreamInfo,
        line: StreamLineInfo.Line,
        https: Boolean = false,
        forceNotP2p: Boolean = false
    ) {
        // 是否启用P2P的标识
        var configP2p = line.isP2p == 1 && SystemConfigManager.INSTANCE.isCdnP2p()
        // A local debug value of 1 forces P2P on and 2 forces it off. Any other value keeps the
        // line and system config.
        if (VodPlayerPreference.preferenceFlag == 1) {
            YLKLog.info(getLogTag(), "Local force open p2p")
            configP2p = true
        } else if (VodPlayerPreference.preferenceFlag == 2) {
            YLKLog.info(getLogTag(), "Local force close p2p")
            configP2p = false
        }
        // This is saved before any checks so that switchOnlyAudioMode and the video-recovery path
        // in startPlay can replay with exactly these arguments.
        innerPlayingData = CurInnerPlayingData(url, info, line, https, forceNotP2p)
        val value = YLKAbTest.INSTANCE.getAbTestValue(YLKAbTest.IPV6)
        val hitIpV6 = value == 2
        val ipStack = IPv6Manager.getInstance().userIpStack
        // IPv6 only allows P2P for ipStack 1, or for ipStack 3 when the IPV6 A/B value is not 2.
        val isIpV6Condition = ipStack == 1L || (ipStack == 3L && !hitIpV6)
        val isP2pEnable =
            VodPlayerInit.cdnEnabled // 优先使用流管给的配置
                    && !https                // https url过来的，不使用p2p
                    && !forceNotP2p          // 播放失败后重试，不使用p2p
                    && !onlyAudioMode         // 纯音频，不使用p2p
                    && configP2p              // 线路配置允许p2p
                    && isIpV6Condition        // 流管默认不支持IPV6的p2p
                    && !p2pInterrupted        // 不支持在同一个频道，IP切换后启用P2p
                    && info.video != null     // 纯音频流不使用p2p

        sendP2pStatusDebugInfo(
            "开关=$isP2pEnable, reason=" + buildP2pReason(
                line,
                https,
                forceNotP2p,
                ipStack,
                hitIpV6,
                info
            )
        )
        // For a player that was not reused, this stops the current play, which also stops the
        // heartbeat and drops the state to INIT. The state is then set to PLAY and sendHeartBeat
        // starts a fresh heartbeat job. A reused player skips both this stop and the stop below,
        // so its running playback is not interrupted.
        if (!playerReused) {
            clearDelayedAudio()
        }
        setPlayState(PlayState.PLAY)
        val currentRate = curPlayInfo?.rate ?: 0
        val streamLineNo = line.no
        val streamLineId = line.urlId
        // An isQuic of 0 on the line permits QUIC, and the audience config must also allow it.
        var useQuic = line.isQuic == 0
        useQuic = useQuic && AudienceConfigManager.INSTANCE.isQuic()

        var finalUrl: String = url
        // quic 使用 https
        if (useQuic) {
            if (!url.startsWith("https")) {
                YLKLog.info(getLogTag(), "setBlitzMediaPlayer replaceFirst url")
                finalUrl = url.replaceFirst("http", "https")
            }
        }

        // This runs after the QUIC rewrite. useHttpsUrl leaves a URL alone if it is already https.
        if (https) {
            finalUrl = useHttpsUrl(finalUrl)
        }
        // The suffix is appended after the scheme rewrites and before processPlayUrl, so the
        // stored playing URL contains it. startPlay looks for it there to tell whether the
        // audio-only URL is the one playing.
        if (onlyAudioMode) {
            finalUrl = appendOnlyAudioSuffix(finalUrl, line)
        } else {
            // Clearing the suffix makes startPlay treat the current URL as a normal
            // audio-and-video URL.
            onlyAudioSuffix = null
        }

        val processedUrl = processPlayUrl(finalUrl)
        var videoGearInfo: VideoGearInfo? = null
        info.video?.let {
            videoGearInfo = it.videoGearInfo
            playInfoController.setVideoGear(videoGearInfo)
        }
        // The preferred gear becomes the line actually played, so the next playWithNewUrl asks for
        // the same line number.
        playInfoController.setPreferGear(line.no)

        YLKLog.info(
            getLogTag(),
            "spd==url==innerStartPlay: lineno=${line.no}, forceNotP2p=$forceNotP2p, ipStack=$ipStack, hitIpV6=$hitIpV6, hasInterruptP2p=$p2pInterrupted, isEnableP2p=$isP2pEnable, VodPlayerInit.useP2p=${VodPlayerInit.cdnEnabled}, streamKey=${info.video?.streamKey}, rStreamKey=${info.audio?.streamKey}, quality=${videoGearInfo}, https=$https, configP2p=$configP2p, onlyAudioMode=$onlyAudioMode, url=$processedUrl"
        )
        if (!playerReused) {
            mediaPlayer?.stop()
        }
        if (!isP2pEnable) {
            cdnEventHandler.onPlayerUrl(mediaPlayer, null)
        }
        // Each new play reapplies the hidden-video and muted-audio flags that were recorded
        // earlier. The internal flag keeps this from triggering another play.
        if (!videoEnabled) { // 如果视频被隐藏了，需要重新设置videoEnable为false
            setVideoEnable(false, fromInternal = true)
        }
        if (!audioEnabled) {
            setAudioEnable(audioEnabled)
        }
        // Replaced before playback starts. Heartbeats and getCurrentPlayUrl read from it, and the
        // rate carries over from the previous play.
        curPlayInfo = CurPlayInfo(
            isP2pEnable, currentRate, streamLineNo,
            streamLineId, 0, line.isBackupLine, processedUrl, info, line
        )
        setVideoScale(videoScale)
        val enableVideo = info.video?.encode?.let {
            when (it) {
                100 -> false
                101 -> true
                else -> null
            }
        }
        val codeWidth = info.video?.width
        val codeHeight = info.video?.height
        if (isP2pEnable) {
            val spiltUrlList = processedUrl.split("?")

            val p2pDataSourceParam = P2pLiveDataSourceParam(
                url = processedUrl,
                sharedUrl = spiltUrlList.getOrNull(0),
                roomId = playInfoController.ylkLive?.channel?.subStr ?: "",
                uid = playInfoController.ylkLive?.uid?.toString()
            )
            playInfoController.ylkLive?.uid?.let {
                VodPlayerPreference.setUid(it)
            }
            mediaPlayer?.setP2pDataSourceWithOptions(p2pDataSourceParam, enableVideo, codeWidth, codeHeight)
        } else {
            mediaPlayer?.startUrlPlay(
                processedUrl,
                useQuic,
                YLKEngine.getInstance().isFetchDefaultConfig,
                enableVideo,
                codeWidth,
                codeHeight
            )
        }
        // The stop is reported under the previous player id before the id is replaced.
        SMCdnPlayerReportUtil.callCdnPlayerFunction(
            CdnPlayerFunction.CdnPlayerStopPlay(cdnPlayerId)
        )
        // The id is -1 when there is no player, matching the reset value used in destroy.
        cdnPlayerId = mediaPlayer?.getPlayerState() ?: -1
        playingUrlAndStreamKey = PlayingUrlAndStreamKey(
            processedUrl,
            info.video?.streamKey ?: info.audio?.streamKey
        )
        PlayerBelongActivityRecorder.recordActivity(cdnPlayerId, belongActivityId)
        SMCdnPlayerReportUtil.callCdnPlayerFunction(
            CdnPlayerFunction.CallStartPlay(cdnPlayerId, info.video != null, videoEnabled)
        )

        // cdnPlayer统计数据
        reportPlayStatistics(info, line, processedUrl, useQuic)

        sendHeartBeat()
        // After playback starts, the repo gets the real stage and line number, replacing the null
        // stage set in playWithNewUrl.
        playInfoController.streamLineRepo?.updatePlayingStageAndStreamKey(line.stage, line.no, info)
        playInfoController.streamLineRepo?.notifyStreamLineListOnPlay()
        sendPlayLineInfo(line, isP2pEnable)
    }

    private fun buildP2pReason(
        line: StreamLineInfo.Line,
        https: Boolean,
        forceNotP2p: Boolean,
        ipStack: Long,
        hitIpV6: Boolean,
        info: StreamInfo
    ): String {
        // Reasons are checked in a fixed order and the first that applies is returned. An empty
        // string means no reason applies.
        if (line.isP2p != 1 || !SystemConfigManager.INSTANCE.isCdnP2p()) {
            return "流信息关闭了p2p"
        }
        if (VodPlayerPreference.preferenceFlag == 2) {
            return "调试环境强制关闭了p2p"
        }
        if (!VodPlayerInit.cdnEnabled) {
            return "流管初始化配置禁用了p2p"
        }
        if (https) {
            return "https下不开启p2p"
        }
        if (forceNotP2p) {
            return "播放失败后重试时不使用p2p"
        }
        if (onlyAudioMode) {
            return "因为纯音频模式"
        }
        if (ipStack == 2L) {
            return "ipv6下禁用p2p"
        }
        if (ipStack == 3L && hitIpV6) {
            return "双栈且命中ab"
        }
        if (ipStack == 0L) {
            return "ipStack为空，无法使用p2p"
        }
        if (p2pInterrupted) {
            return "同一个频道，p2p中断过，则不会再启用p2p"
        }
        if (info.video == null) {
            return "流中没有视频信息"
        }
        return ""
    }

    private fun reportPlayStatistics(
        info: StreamInfo,
        line: StreamLineInfo.Line,
        processedUrl: String,
        useQuic: Boolean
    ) {
        // Formatted as width*height, e.g. "1280*720". It is empty when the stream has no video.
        val resolution = info.video?.let {
            "${it.width}*${it.height}"
        } ?: ""
        val networkInfo: String = SystemUtil.getNetworkInfo(Env.getInstance().context)
        val cpuInfo: String = SystemUtil.getCpuInfo()
        val sid = playInfoController.ylkLive.channel?.topSid
        val videoRateType = Env.getInstance().appIdSet.sceneId.toInt()
        val uid = playInfoController.ylkLive.uid.toString()
        // "0" is used when the channel has no sub id.
        val cid = playInfoController.ylkLive.channel?.subStr ?: "0"
        val clientVersion = Env.getInstance().versions.clientVersion
        val lineNo = line.no.toString()
        val signalingInfo = Env.getInstance().versions.sdkVersion
        val playerStatisticsInfo = PlayerStatisticsInfo(
            videoRateType,
            uid,
            cid,
            clientVersion,
            "",
            lineNo,
            signalingInfo,
            resolution,
            networkInfo,
            cpuInfo,
            sid
        )
        mediaPlayer?.reportStatistics(cdnPlayerId, playerStatisticsInfo, processedUrl, useQuic)
    }

    private fun sendHeartBeat() {
        YLKLog.info(getLogTag(), "sendHeartBeat: startedTime = $heartBeatStarted")
        // While the heartbeat is running, later plays only update curPlayInfo, and the next tick
        // reports it.
        if (heartBeatStarted) return
        heartBeatStarted = true
        val eventForHiido = PlayerMessageObj.CdnVideoStreamPrepareStatus(
            playInfoController.ylkLive.uid.toString(),
            getCurrentPlayUrl(),
            onlyAudioMode
        )
        PlayerMessageCenter.INSTANCE.post(
            PlayerMessage.obtainWith(
                100,
                eventForHiido,
                playInfoController.ylkLive.channel
            )
        )
        // The config interval is in seconds; for example, 5 gives 5000 ms.
        val period =
            SystemConfigManager.INSTANCE.getCdnConfig().playReportTime * 1000L // 由单位 秒 转化成 毫秒
        YLKLog.info(getLogTag(), "sendHeartBeat interval[$period]")
        // One job is created per play session. stopSendHeartBeat clears it, so the next session
        // builds a new one.
        if (heartBeatJob == null) {
            // fireImmediately sends the first heartbeat at once rather than after one period.
            val job = PeriodicJob(
                period,
                true,
                PeriodicJob.Condition { true },
                object : PeriodicJob.Action {
                    override fun execute(job: PeriodicJob, completion: PeriodicJob.Completion) {
                        sendHeartbeatOnce()
                        completion.onCompleted(job, true)
                    }
                })
            heartBeatJob = job
            job.fireImmediately()
            periodicTrigger.addJob(job)
            periodicTrigger.start()
        }
    }

    private fun sendHeartbeatOnce() {
        val uid = playInfoController.ylkLive.uid
        val channel = playInfoController.ylkLive.channel
        // Values are read at each tick. With nothing playing they fall back to 0, false and "".
        val isP2pEnable = curPlayInfo?.isEnableP2p ?: false
        val rate = curPlayInfo?.rate ?: 0
        val curLine = curPlayInfo?.curLine ?: 0
        val lineId = curPlayInfo?.lineId ?: 0
        val useBackupLine = curPlayInfo?.useBackupLine ?: false
        val errorCode = curPlayInfo?.errorCode ?: 0
        val streamKey = streamInfo?.video?.streamKey ?: streamInfo?.audio?.streamKey ?: ""
        val reportJson = curPlayInfo?.line?.reportJson ?: ""
        YLKLog.info(
            "csh==",
            "sendHeartbeatOnce:curPlayCdnUrl=${curPlayInfo?.cdnUrl}, curLine=$curLine, lineId=$lineId, streamKey=$streamKey, uid:$uid, channel:$channel"
        )
        val heartBeatOp = OpCdnPlayInfoHeartBeatV2(
            uid,
            channel,
            if (isP2pEnable) 1 else 0,
            rate,
            streamInfo?.video?.codeRate ?: (streamInfo?.audio?.codeRate ?: 0),
            curLine,
            lineId,
            useBackupLine,
            errorCode,
            streamKey,
            reportJson,
            object : OpCdnPlayInfoHeartBeatV2.Completion {
                override fun onResponse(result: Int, seq: Long) {
                    YLKLog.info("csh==", "sendHeartbeatOnce: result:$result, seq:$seq")
                }
            }
        )
        Service.getInstance().launch(heartBeatOp, object :
            LaunchCompletionWrapper<StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse>() {
            override fun getMessageClass(): Class<StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse> {
                return StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse::class.java
            }
        }, RetryStrategy())
    }

    private fun stopSendHeartBeat() {
        YLKLog.info(getLogTag(), "stopSendHeartBeat: startedTime = $heartBeatStarted")
        if (!heartBeatStarted) return
        heartBeatStarted = false
        if (heartBeatJob != null) {
            // The whole trigger is stopped before the job is removed.
            periodicTrigger.stop()
            periodicTrigger.removeJob(heartBeatJob)
            heartBeatJob = null
        }
    }

    private fun appendOnlyAudioSuffix(originalUrl: String, line: StreamLineInfo.Line): String {
        val suffix = line.extendJson?.audioOnlyFlag ?: ""
        onlyAudioSuffix = suffix
        // The contains check keeps replays from adding the suffix twice.
        val url = if (suffix.isNotEmpty() && !originalUrl.contains(suffix)) {
            "$originalUrl$suffix"
        } else {
            originalUrl
        }
        YLKLog.info(getLogTag(), "addOnlyAudioSuffix: suffix=$suffix, original=$originalUrl")
        return url
    }

    private fun postSwitchFailMessage() {
        YLKLog.info(getLogTag(), "postSwitchFailMessage: ")
        val switchFailMessage = PlayerMessage.obtainWith(
            104,
            null,
            playInfoController.ylkLive.channel
        )
        PlayerMessageCenter.INSTANCE.post(switchFailMessage)
    }

    /**
     * 请求CDN地址
     */
    private fun requestCdnUrl(
        streamKey: String?,
        rStreamKey: String?,
        info: StreamInfo,
        lineNum: Int,
        switchQuality: Boolean,
        https: Boolean
    ) {
        YLKLog.info(
            getLogTag(),
            "spd==requestCdnURL: streamKey=$streamKey,lineNum=$lineNum, switchQuality:$switchQuality, https:$https"
        )
        playInfoController.streamLineRepo?.fetchCdnUrl(
            info,
            lineNum,
            switchQuality,
            object : OpQueryGearLineInfoV2.Completion {
                override fun onResult(
                    result: Int,
                    reason: String?,
                    lineInfo: StreamLineInfo?
                ) {
                    handleResponse(
                        result, switchQuality, https, lineInfo, lineNum, streamKey, rStreamKey, info
                    )
                }
            }
        )
    }

    private fun handleResponse(
        result: Int, switchQuality: Boolean,
        https: Boolean,
        streamLineInfo: StreamLineInfo?,
        lineNum: Int,
        streamKey: String?,
        rStreamKey: String?,
        info: StreamInfo
    ) {
        // A request with no stream keys cannot be matched to any line.
        if (streamKey == null && rStreamKey == null) {
            YLKLog.info(getLogTag(), "handleResponse, streamKeys are all null")
            return
        }
        // Responses are checked against the repo's current keys, so a reply to a request for an
        // earlier stream is dropped without any message.
        if (!isNewStreamKey(streamKey, rStreamKey)) {
            YLKLog.info(getLogTag(), "handleResponse: discard old request's response")
            return
        }
        YLKLog.info(
            getLogTag(),
            "spd==handleResponse: result=$result, switchQuality=$switchQuality, https=$https, lineNum=$lineNum, streamKey=$streamKey, streamLineInfo=$streamLineInfo"
        )
        when (result) {
            0 -> {
                // A line matches only on both stream key and requested number. A request for -1
                // falls back to the first line.
                val realLine = findLineByNum(lineNum, streamKey ?: rStreamKey ?: "", streamLineInfo)
                YLKLog.info(
                    getLogTag(),
                    "handleResponse: real line no:${realLine?.no}, req line no:$lineNum"
                )
                if (realLine == null) {
                    // A failed quality switch reports a switch failure. A failed normal play
                    // reports play failure 102.
                    if (switchQuality)
                        postSwitchFailMessage()
                    else
                        postPlayFailMessage(102)
                    return
                }
                val checkResult =
                    stageChangeManager?.checkPlayingStage(realLine.stage, lineNum, info)
                YLKLog.info(getLogTag(), "handleResponse: checkStageWillPlay:$checkResult")
                if (checkResult == StageChangeManager.StagePlayStrategy.PLAY) {
                    fastLineInfoHandler?.setUsingFastLine(false, FastLineInfo.UnUseReason.GEAR_CHANGE)
                    innerStartPlay(realLine.url, info, realLine, https)
                } else if (checkResult == StageChangeManager.StagePlayStrategy.CAN_NOT_PLAY) {
                    stageChangeManager?.requestCdnURLAsStageChange(info, realLine.no)
                }
            }
            555 -> {
                // A quality switch never falls back to a backup line; it only reports the switch
                // failure.
                if (switchQuality) { // 切换清晰度使用备份线路，抛提示
                    postSwitchFailMessage()
                    return
                }
                // When no backup line is found, the state becomes NO_BACKUP_LINE. onBackupLine
                // later resumes playback from that state.
                if (!tryBackUpStreamLine(info, lineNum, https)) { // 备份线获取失败
                    setPlayState(PlayState.NO_BACKUP_LINE)
                }
            }
            666 -> {
                // Result 666 picks the line by stream key alone, ignoring the requested line
                // number.
                val realLine = streamLineInfo?.lineHasUrlList?.find { line ->
                    line.streamKey == (streamKey ?: rStreamKey)
                }
                YLKLog.info(
                    getLogTag(),
                    "handleResponse: req line no:$lineNum, response line:$realLine, streamLineInfo:$streamLineInfo"
                )
                if (realLine != null) {
                    fastLineInfoHandler?.setUsingFastLine(false, FastLineInfo.UnUseReason.BIG_CHANNEL_LINE)
                    innerStartPlay(realLine.url, info, realLine, https)
                }
            }
            else -> {
                YLKLog.error(getLogTag(), "result[$result] is error code.")
                if (switchQuality) {
                    postSwitchFailMessage()
                } else {
                    postPlayFailMessage(102)
                }
            }
        }
    }

    private fun tryBackUpStreamLine(
        info: StreamInfo,
        lineNum: Int,
        https: Boolean
    ): Boolean {
        val backupStreamLineInfo =
            playInfoController.streamLineRepo?.getBackupStreamLineInfo()
        YLKLog.info(
            getLogTag(),
            "tryBackUpStreamLine: backLines.size=${backupStreamLineInfo?.lineHasUrlList?.size ?: 0}"
        )
        val backupLine = findBackupStreamLine(backupStreamLineInfo)
        if (backupLine != null) {
            fastLineInfoHandler?.setUsingFastLine(false, FastLineInfo.UnUseReason.BACKUP_LINE)
            innerStartPlay(backupLine.url, info, backupLine, https)
            return true
        }
        return false
    }

    private fun findBackupStreamLine(streamLineInfo: StreamLineInfo?): StreamLineInfo.Line? {
        val backLines = streamLineInfo?.lineHasUrlList
        YLKLog.info(
            getLogTag(),
            "findOutStreamInfoByBackupLine: backLines.size=${backLines?.size ?: 0}"
        )
        backLines?.forEach { line ->
            val lineKey = line.streamKey
            if (lineKey.isNullOrEmpty()) {
                return@forEach
            }
            val backupSet = playInfoController.getLiveInfos()
            printStreamKeys(backupSet, lineKey)
            backupSet?.forEach { liveInfo ->
                val backupStreamInfo = liveInfo?.streamInfoList?.find {
                    var streamKey: String? = null
                    var stage: String? = null
                    // The video stage and key are preferred. Audio is used only when the stream
                    // has no video.
                    it.video?.let { video ->
                        stage = video.stage
                        streamKey = video.streamKey
                    } ?: it.audio?.let { audio ->
                        stage = audio.stage
                        streamKey = audio.streamKey
                    }

                    // A line qualifies when its key matches a known stream and its stage is not
                    // less than that stream's stage. Stages compare as strings, lexicographically,
                    // so "10" sorts before "9".
                    streamKey != null
                            && lineKey == streamKey
                            && !FP.empty(line.stage)
                            && stage != null
                            && line.stage.compareTo(stage!!) >= 0
                }

                if (backupStreamInfo != null) {
                    YLKLog.info(
                        getLogTag(),
                        "findOutStreamInfoByBackupLine find out backup line: $line, matchStreamInfo=$backupStreamInfo"
                    )
                    // Returns the first qualifying line in list order.
                    return line
                }
            }
        }
        YLKLog.info(getLogTag(), "findOutStreamInfoByBackupLine: no result")
        return null
    }

    private fun isNewStreamKey(streamKey: String?, rStreamKey: String?): Boolean {
        val newStreamKey = playInfoController.streamLineRepo?.streamKey
        val newRStreamKey = playInfoController.streamLineRepo?.audioStreamKey
        // Both keys must match exactly, and null matches null. An audio-only stream therefore
        // needs a null video key on both sides.
        if (newStreamKey == streamKey && newRStreamKey == rStreamKey) {
            return true
        }
        YLKLog.info(
            getLogTag(),
            "checkIfStreamKeyIsNew, ignore old response, streamKey new:$newStreamKey, old:$streamKey, rStreamKey new:$newRStreamKey, old:$rStreamKey"
        )
        return false
    }

    private fun findLineByNum(
        lineNum: Int,
        streamKey: String,
        streamLineInfo: StreamLineInfo?
    ): StreamLineInfo.Line? {
        if (streamLineInfo == null) {
            YLKLog.warn(getLogTag(), "getCdnLineInfo: streamLineInfo is null.")
            return null
        }
        val lines = streamLineInfo.lineHasUrlList ?: return null
        for (line in lines) {
            if (line.streamKey == streamKey && line.no == lineNum) {
                return line
            }
        }
        // -1 时未匹配到则取第一条线路
        if (lineNum == -1 && lines.isNotEmpty()) {
            return lines.first()
        }
        return null
    }

    private fun processPlayUrl(url: String): String {
        return PlayerUtils.appendPlayerUid(url, playInfoController.ylkLive.uid)
    }

    private fun generateUuid(): String {
        var threadUuid = ""
        try {
            // Gives 32 lowercase hex characters. The current time in milliseconds is the fallback
            // if that fails.
            threadUuid = UUID.randomUUID().toString()
            threadUuid = threadUuid.replace("-", "")
            threadUuid = threadUuid.lowercase()
            if (TextUtils.isEmpty(threadUuid)) {
                threadUuid = System.currentTimeMillis().toString()
            }
        } catch (e: Exception) {
            YLKLog.exception(getLogTag(), "UUidUtil", e)
            threadUuid = System.currentTimeMillis().toString()
        }
        return threadUuid
    }

    /**
     * Player events that change this player's state: the bitrate and error code go into the
     * heartbeat's play info, an error asks for a new line, and the first picture marks PLAYING.
     */
    private fun cdnEventListener(impl: CdnMediaPlayerImpl) = object : CdnEventListener {
        override fun onBitRateChanged(player: IAthLiveMediaPlayer?, size: Int) {
            impl.curPlayInfo?.rate = size
        }

        override fun onVideoPlay(player: IAthLiveMediaPlayer?, code: Int, width: Int, height: Int) {
            impl.setPlayState(PlayState.PLAYING)
        }

        override fun onPlayerError(player: IAthLiveMediaPlayer?, failedReason: Int, ret: Int, url: String?) {
            impl.curPlayInfo?.errorCode = failedReason
            impl.specialErrorRetryProcessor?.retryBecauseOfError(failedReason, impl.streamInfo, impl.curPlayInfo?.curLine ?: -1)
        }

        override fun onAudioOnlyChanged(player: IAthLiveMediaPlayer?, status: Boolean) {
            YLKLog.info(impl.getLogTag(), "onAudioOnlyChanged: $status")
        }

        override fun isOnlyAudioMode(): Boolean = impl.onlyAudioMode

        override fun isP2p(): Boolean = impl.curPlayInfo?.isEnableP2p == true
    }

    private fun getLogTag(): String {
        return try {
            // The hash code tells apart the log lines of different instances.
            TAG + hashCode()
        } catch (e: Throwable) {
            YLKLog.exception(TAG, "getTag: exception:", e)
            TAG
        }
    }

    override fun onNetStackChanged(fromStack: Long, toStack: Long) {
        // Once P2P has been interrupted in this channel, further stack changes are ignored until
        // onChannelLeave clears the flag.
        if (p2pInterrupted) {
            ALog.info(TAG, "onUserNetStackChanged: ")
            return
        }
        ALog.info(TAG, "onUserNetStackChanged: fromStack=$fromStack, toStack=$toStack, playState=$playState")
        // A restart happens only on a change to stack 2 while something is playing, and only if
        // the current play used P2P. An HTTP-only play is left running.
        if (toStack == 2L && playState != PlayState.INIT) {
            val oldPlayInfo = curPlayInfo
            if (oldPlayInfo == null)
                return
            if (oldPlayInfo.isEnableP2p) {
                // p2pInterrupted is set before the restart so that innerStartPlay computes P2P as
                // off. The restart passes neither https nor forceNotP2p, so both take their
                // default of false.
                ALog.info(TAG, "onUserNetStackChanged: interrupt p2p, reset cdn normal play!")
                p2pInterrupted = true
                fastLineInfoHandler?.setUsingFastLine(false, FastLineInfo.UnUseReason.IP_SWITCH)
                innerStartPlay(
                    oldPlayInfo.cdnUrl,
                    oldPlayInfo.streamInfo,
                    oldPlayInfo.line
                )
            }
        }
    }

    companion object {
        const val TAG = "all==pl==cdn==CdnMediaPlayerImpl"
        const val DEFAULT_TIMEOUT = 9000L
    }
}
