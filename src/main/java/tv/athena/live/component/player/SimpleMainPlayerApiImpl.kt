/*
 * Wraps one media player that the engine service creates under a fresh UUID, and exposes it as a
 * simple main-stream player. Setters record audio, video, volume, loop, z-order and scale choices
 * in fields and forward them to the player whenever it exists. startPlay re-applies those recorded
 * choices and then picks a VOD, P2P or plain-URL source. The SimpleMainPlayerEventHandlerImpl is
 * attached to the player in init and lets startPlay and stopPlay notify the registered listeners.
 * The LivePlayerStreamParams overload of startPlay also starts a periodic heartbeat that stopPlay
 * cancels; releasePlayer stops play, destroys the player and empties the listener list, after
 * which every player call is skipped through the null player.
 */
package tv.athena.live.component.player

import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import tv.athena.core.axis.Axis
import tv.athena.live.api.entity.LivePlayerStreamParams
import tv.athena.live.api.entity.MainPlayerParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.player.ISimpleMainPlayerApi
import tv.athena.live.api.playstatus.AbsPlayStatusListener
import tv.athena.live.api.playstatus.VideoPlayStatusListener
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.component.player.eventhandler.SimpleMainPlayerEventHandlerImpl
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.ScreenShotCallback
import tv.athena.live.player.bean.P2pLiveDataSourceParam
import tv.athena.live.player.bean.PlayerStatisticsInfo
import tv.athena.live.player.vodplayer.VodPlayerPreference
import tv.athena.live.player.vodplayer.utils.UUidUtil
import tv.athena.live.streamaudience.VodPlayerInit
import tv.athena.live.streamaudience.audience.services.OpCdnPlayInfoHeartBeatV2
import tv.athena.live.streamaudience.utils.PlayerUtils
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.abtest.YLKAbTest
import tv.athena.live.streambase.config.ipv6.IPv6Manager
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import tv.athena.live.streambase.services.LaunchCompletionWrapper
import tv.athena.live.streambase.services.Service
import tv.athena.live.streambase.services.base.LaunchFailure
import tv.athena.live.streambase.services.retrystrategies.RetryStrategy
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.streambase.trigger.PeriodicJob
import tv.athena.live.streambase.trigger.PeriodicTrigger
import tv.athena.live.utils.ALog

/**
 * setRenderViewType is passed unchanged to createPlayer, together with the label "SMP" and this
 * instance's UUID.
 */
internal class SimpleMainPlayerApiImpl(private val componentApi : YYViewerComponentApiImpl, val setRenderViewType: Int) : ISimpleMainPlayerApi {

    companion object {
        internal const val TAG = "smp==SimpleMainPlayerApiImpl"
    }

    /**
     * In this class PLAY is set when startPlay hands a source to the player, STOP by stopPlay and
     * INIT by releasePlayer; PLAYING and ERROR are only reached through updatePlayState, and
     * startPlay refuses a repeated URL only while the state is PLAYING.
     */
    internal enum class PlayState {
        INIT, PLAY, PLAYING, STOP, ERROR
    }

    /**
     * Appends the identity hash so log lines from several instances can be told apart; if hashCode
     * throws, the bare TAG is returned instead.
     */
    private fun getTag(): String{
        try {
            return "$TAG@${hashCode()}"
        }catch (ex: Throwable){
            YLKLog.errorWithCause(TAG, "getTag: exception:", ex)
            return TAG
        }
    }

    private var playerEngine: IAthLivePlayerEngine? = null
    /**
     * Fixed for the object's lifetime, so createPlayer in init and destroyPlayer in releasePlayer
     * always receive the same id.
     */
    private val mUUID = UUidUtil.generateUuid()
    private var mPlayer: IAthLiveMediaPlayer? = null
    /**
     * This line runs during construction, before init, so the handler exists before it is attached
     * to the player; releasePlayer only empties its listener list and never replaces it.
     */
    private val mEventHandler = SimpleMainPlayerEventHandlerImpl(this, getTag())

    private var videoContainer: ViewGroup?= null
    private var videoView : View? = null
    /**
     * Last requested settings, kept so that startPlay can push them to the player again on every
     * start, even if they were set before the player had a source.
     */
    private var audioEnabled = false
    private var videoEnabled = true
    /**
     * -1 means no volume was ever requested, so startPlay skips setAudioStreamsVolume; any value
     * of 0 or more is re-applied.
     */
    private var audioVolume = -1
    private var scaleMode: VideoScaleMode? = null
    private var cornerRadius = 0f
    private var cornerType = 0
    private var numberOfLoops = 0
    private var zOrderMediaOverlay = false
    private var zOrderTop = false
    /**
     * Guards sendHeartBeat so that only one periodic job runs between a start and the next
     * stopSendHeartBeat.
     */
    private var heartBeatStarted = false
    private var heartBeatJob: PeriodicJob? = null
    /**
     * Read by sendHeartbeatOnce at each send, so a change made through updateHeartBeatSource takes
     * effect on the next beat.
     */
    internal var heartBeatSource = 0

    /**
     * Holds the URL after the uid has been appended, so the duplicate check in startPlay compares
     * built URLs with built URLs.
     */
    var lastPlayUrl= ""
        private set
    internal var playState = PlayState.INIT
    private var statisticUid = ""
    private var statisticCdps = ""

    private val heartBeatTrigger = PeriodicTrigger()

    /**
     * mPlayer is still null when this block runs, so the engine lookup always happens; if Axis
     * yields no engine, mPlayer stays null and every later player call is skipped.
     */
    init {
        if (mPlayer == null){
            this.playerEngine = Axis.getService(IAthLivePlayerEngine::class.java)
            mPlayer = this.playerEngine?.createPlayer(mUUID, setRenderViewType, "SMP")
            ALog.info(getTag(), "createPlayer: mPlayerId=${mUUID}, mPlayer=${mPlayer}")
        }
        mPlayer?.addEventHandler(mEventHandler)
        ALog.info(getTag(), "init:mPlayer=${mPlayer}")
    }

    override fun addPlayEventHandler(handler: VideoPlayStatusListener) {
        ALog.info(getTag(), "addPlayEventHandler $handler")
        mEventHandler.addListener(handler)
    }

    override fun addPlayEventHandler(listener: AbsPlayStatusListener?) {
        ALog.info(getTag(), "addPlayEventHandler $listener")
        mEventHandler.addListener(listener)
    }

    /**
     * The flag is stored as well as forwarded, so a later startPlay sends it again; with no player
     * only the stored value changes.
     */
    override fun enableAudio(enable: Boolean) {
        ALog.info(getTag(), "enableAudio $enable")
        audioEnabled = enable
        mPlayer?.enableAudio(enable)
    }

    override fun enableVideo(enable: Boolean) {
        ALog.info(getTag(), "enableVideo $enable")
        videoEnabled = enable
        mPlayer?.enableVideo(enable)
    }

    /**
     * With no player the callback is called at once with null; otherwise the result comes from
     * takeScreenShot.
     */
    override fun getVideoScreenShot(callback: ScreenShotCallback) {
        val player = mPlayer
        if (player != null) {
            player.takeScreenShot(callback, null)
        } else {
            callback.onScreenShot(null)
        }
    }

    override fun pausePlay() {
        mPlayer?.clear()
    }

    /**
     * stopPlay runs first, so the stop event reaches listeners that are still registered and the
     * heartbeat is cancelled. The container is emptied only when a player existed.
     */
    override fun releasePlayer() {
        ALog.info(getTag(), "releasePlayer ,mPlayer=${mPlayer}")
        stopPlay()
        playState = PlayState.INIT
        mPlayer?.let {
            // The event handler is unhooked before destroyPlayer, so the engine destroys a player
            // that no longer reports to this object.
            it.addEventHandler(null)

            playerEngine?.destroyPlayer(it, mUUID, true)
            mPlayer = null

            videoContainer?.removeAllViews()
            videoContainer = null
        }

        // Volume goes back to the unset marker, but the audio and video flags, loop count, z-order
        // and corner settings are kept.
        audioVolume = -1

        // Done last, after stopPlay has already dispatched its stop event to these listeners.
        mEventHandler.clearListeners()
    }

    override fun removePlayEventHandler(handler: VideoPlayStatusListener?) {
        ALog.info(getTag(), "removePlayEventHandler ${handler}")
        mEventHandler.removeListener(handler)
    }

    override fun removePlayEventHandler(listener: AbsPlayStatusListener?) {
        ALog.info(getTag(), "removePlayEventHandler ${listener}")
        mEventHandler.removeListener(listener)
    }

    /**
     * Takes the view out of the container but keeps the videoView reference, unlike
     * removeOldVideoView, which clears it as well.
     */
    override fun removeVideoView() {
        if(videoView!=null){
            ALog.info(getTag(), "removeVideoView, mVideoView: ${videoView}")
            videoContainer?.removeView(videoView)
        }
    }

    override fun resumePlay() {
        mPlayer?.reset()
    }

    override fun setAudioStreamsVolume(volume: Int) {
        audioVolume = volume
        mPlayer?.setAudioStreamsVolume(volume)
    }

    override fun setNumberOfLoops(numberOfLoops: Int) {
        this.numberOfLoops = numberOfLoops
        mPlayer?.setNumberOfLoops(numberOfLoops)
    }

    /**
     * Only stored here: the uid and cdps are read by reportPlayerStatistics on the next startPlay,
     * and cdps is also handed to the event handler.
     */
    override fun setPlayerStatisticInfo(uid: String, cdps: String) {
        statisticUid = uid
        statisticCdps = cdps
        mEventHandler.cdps = cdps
        ALog.info(getTag(), "setPlayerStatisticInfo uid:${statisticUid} cdps:${statisticCdps}")
    }

    override fun setScaleMode(scaleMode: VideoScaleMode) {
        if(scaleMode==null){
            ALog.errorFormat(getTag(), "setScaleMode with null, do nothing")
            return;
        }
        ALog.info(getTag(), "setScaleMode from ${this.scaleMode} to $scaleMode")
        this.scaleMode = scaleMode
        applyVideoScale(this.scaleMode)
    }

    /**
     * When replacing one non-null container with a different one, the view is first removed from
     * the old container; setting the first container, or the same one again, skips that step. In
     * every case the player's view is fetched again and attached, which does nothing while there
     * is no player.
     */
    override fun setVideoContainer(container: ViewGroup) {
        //diffContainer==true时，旧容器中的videoView被移除
        val diffContainer = videoContainer != null && !FP.equalsNullable(container, videoContainer)
        ALog.info(getTag(), "setVideoContainer, diffContainer: $diffContainer," +
                " container: $container")
        if(diffContainer){
            removeOldVideoView()
        }

        videoContainer = container
        addVideoToContainerIfNeed()
    }

    /**
     * Only stored: applyOutlineClip installs a provider at attach time only when the radius is
     * above 0, and that provider reads these two fields each time the outline is computed.
     */
    override fun setVideoViewCorner(corner: Float, cornerType: Int){
        this.cornerRadius = corner
        this.cornerType = cornerType
    }

    override fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        zOrderMediaOverlay = isMediaOverlay
        mPlayer?.setZOrderMediaOverlay(isMediaOverlay)
    }

    override fun setZOrderTop(isZOrderTop: Boolean) {
        zOrderTop = isZOrderTop
        mPlayer?.setZOrderTop(isZOrderTop)
    }

    /**
     * Converts the params to MainPlayerParams, with the uid as text. The heartbeat is then started
     * with the same uid and channel even when the inner startPlay returned early for an empty or
     * already-playing URL, and sendHeartBeat ignores repeat calls until stopPlay.
     */
    override fun startPlay(livePlayerStreamParams: LivePlayerStreamParams) {
        ALog.info(getTag(), "startPlay livePlayerStream=${livePlayerStreamParams}")
        val cdnPlayUrl = livePlayerStreamParams.getPlayUrl()
        val uid = livePlayerStreamParams.getUserId()
        val topStr = livePlayerStreamParams.getTopStream()
        val isP2p = livePlayerStreamParams.getP2PFlag()
        startPlay(MainPlayerParams(isP2p, cdnPlayUrl, topStr, uid.toString()))
        sendHeartBeat(uid, topStr, livePlayerStreamParams.getSubStream(),
                      isP2p, livePlayerStreamParams.getRate(), livePlayerStreamParams.getLine(),
                      livePlayerStreamParams.getLineIdentifier(), livePlayerStreamParams.getKey(),
                      livePlayerStreamParams.getReport())
    }

    /**
     * An empty URL returns before any state changes.
     */
    override fun startPlay(playerParams: MainPlayerParams) {
        ALog.info(getTag(), "playerParams=${playerParams}")
        var cdnPlayUrl = playerParams.getPlayUrl()
        if(cdnPlayUrl == "") {
            YLKLog.warn(getTag(), "cdnPlayUrl == null")
            return
        }
        // The uid is appended through PlayerUtils only when it is non-empty; toLong throws
        // NumberFormatException for a uid that is not a number.
        if (playerParams.getUserId().isNotEmpty()) {
            cdnPlayUrl = buildPlayUrl(cdnPlayUrl, playerParams.getUserId().toLong())
        }

        // A repeated call is refused only when the built URL matches and the state is PLAYING;
        // with the same URL in INIT, PLAY, STOP or ERROR the source is set again.
        if (cdnPlayUrl == lastPlayUrl && playState == PlayState.PLAYING) {
            YLKLog.warn(getTag(), "startPlay fail $cdnPlayUrl is $playState")
            return
        }
        mPlayer?.resume()
        ALog.info(getTag(), "startPlay cdnPlayUrl=${cdnPlayUrl} ,mPlayer=${mPlayer}")
        // State and URL are recorded before the source is set, and the stored settings are pushed
        // before the source so that they apply to this play.
        playState = PlayState.PLAY
        lastPlayUrl = cdnPlayUrl
        mPlayer?.setZOrderTop(zOrderTop)
        mPlayer?.setZOrderMediaOverlay(zOrderMediaOverlay)

        mPlayer?.enableAudio(audioEnabled)
        mPlayer?.enableVideo(videoEnabled)
        if (audioVolume >= 0) {
            mPlayer?.setAudioStreamsVolume(audioVolume)
        }

        // Mode 2 takes the VOD path with the stored loop count; every other mode is treated as
        // live and chooses between P2P and a plain URL.
        val isVod = playerParams.getMode() == 2
        if (isVod) {
            mPlayer?.setNumberOfLoops(numberOfLoops)
            mPlayer?.setDebugLog(false, cdnPlayUrl);
        } else {
            if (isP2pEnabled(playerParams.isP2P(), cdnPlayUrl)) {
                // The first split item is the URL without its query, for example a.flv?x=1 gives
                // a.flv; split always returns at least one item, so getOrNull(0) is never null
                // here.
                val urlItems = cdnPlayUrl.split("?")
                val p2pLiveDataSourceParam = P2pLiveDataSourceParam(cdnPlayUrl, urlItems.getOrNull(0), playerParams.getRoom(), playerParams.getUserId());
                // The P2P path stores the uid only when one is given.
                val uidLong = playerParams.getUserId().toLongOrNull()
                if (uidLong != null) {
                    VodPlayerPreference.setUid(uidLong)
                }
                mPlayer?.setP2pDataSource(p2pLiveDataSourceParam)
            } else {
                mPlayer?.setAudioUrl(cdnPlayUrl)
            }
        }
        // The state is read after the source is set and before listeners hear dispatchStart; 0 is
        // reported when there is no player.
        val playerState: Int? = mPlayer?.getPlayerState()
        mEventHandler.dispatchStart()
        reportPlayerStatistics(playerState ?: 0, cdnPlayUrl, statisticCdps)
    }

    /**
     * Marks STOP, notifies listeners and cancels the heartbeat. lastPlayUrl is kept, but a later
     * startPlay with the same URL still goes through because the state is no longer PLAYING.
     */
    override fun stopPlay() {
        ALog.info(getTag(), "stopPlay ,mPlayer=${mPlayer}")
        playState = PlayState.STOP
        mPlayer?.resume()
        mEventHandler.dispatchStop()

        stopSendHeartBeat()
    }

    override fun toString(): String {
        return getTag()
    }

    /**
     * Needs both a container and a player, otherwise it only logs. The corner outline is applied
     * before attaching.
     */
    private fun addVideoToContainerIfNeed() {
        if (videoContainer == null){
            ALog.warn(getTag(), "addVideoToContainerIfNeed: ignore, video container is null")
            return
        }

        if (mPlayer == null){
            ALog.warn(getTag(), "addVideoToContainerIfNeed: ignore, player is null")
            return
        }

        videoView = mPlayer?.getViewById(2)

        // 设置圆角
        applyOutlineClip(videoView)

        // A view that is still inside another parent is detached first, because Android's
        // ViewGroup.addView throws when the child already has a parent.
        videoView?.let { videoView ->
            // If VodPlayerView has already added,remove it
            if (videoView.parent != null) {
                ALog.info(getTag(), "addVideoToContainerIfNeed: VodPlayerView has already added, try to remove")
                (videoView.parent as? ViewGroup)?.removeView(videoView)
            }
            ALog.info(getTag(), "addVideoToContainerIfNeed: videoView: $videoView, container=${videoContainer}")
            videoContainer?.addView(videoView)
        }?: ALog.warn(getTag(), "addVideoToContainerIfNeed: ignore, mVideoView is null")
    }

    /**
     * Launches one OpCdnPlayInfoHeartBeatV2 through the shared Service, with a new RetryStrategy
     * for each send. Both the response and a launch failure are only logged, so a failed beat does
     * not stop the periodic job.
     */
    private fun sendHeartbeatOnce(uid: Long, topStr: String, subStr: String,
                                  isP2p: Int, staticRate: Int,
                                  curLine: Int, appVersion: Int, streamKey: String,
                                  reportJson: String) {
        val channel = Channel(topStr, subStr)
        YLKLog.info("csh==",
                "${getTag()} sendHeartbeatOnce: uid:$uid, channel:$channel")
        Service.getInstance().launch(OpCdnPlayInfoHeartBeatV2(uid, channel, isP2p, heartBeatSource, staticRate,
                curLine, appVersion, false, 0, streamKey, reportJson, object : OpCdnPlayInfoHeartBeatV2.Completion {
            override fun onResponse(result: Int, seq: Long) {
                YLKLog.info("csh==",
                        "${getTag()} sendHeartbeatOnce: result:$result, seq:$seq")
            }
        }), object :LaunchCompletionWrapper<StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse>(){
            override fun getMessageClass(): Class<StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse> {
                return StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse::class.java
            }
            override fun onLaunchFailed(failure: LaunchFailure, message: String?) {
                super.onLaunchFailed(failure, message)
                YLKLog.error("csh==",
                        "${getTag()} sendHeartbeatOnce heart send failed.")

            }
        },RetryStrategy())
    }

    /**
     * The job's action captures the parameters of the first call, so later calls with other values
     * are ignored until stopSendHeartBeat clears heartBeatStarted.
     */
    private fun sendHeartBeat(uid: Long, topStr: String, subStr: String,
                              isP2p: Int, staticRate: Int, curLine: Int,
                              appVersion: Int, streamKey: String, reportJson: String) {
        YLKLog.info(getTag(), "sendHeartBeat: startedTime = $heartBeatStarted")
        if (heartBeatStarted) {
            return
        }
        heartBeatStarted = true
        // playReportTime is in seconds, so a value of 30 gives an interval of 30000 ms.
        val interval = SystemConfigManager.INSTANCE.cdnConfig.playReportTime * 1000L // s -> ms
        YLKLog.info(getTag(), "sendHeartBeat interval[$interval]")
        // The job runs once immediately and then on every trigger tick; its condition is always
        // true, so only stopSendHeartBeat ends it.
        if (heartBeatJob == null) {
            heartBeatJob = PeriodicJob(interval, true, PeriodicJob.Condition { true },
                    object : PeriodicJob.Action {
                        override fun execute(job: PeriodicJob?, completion: PeriodicJob.Completion?) {
                            sendHeartbeatOnce(uid, topStr, subStr, isP2p, staticRate,
                                    curLine, appVersion, streamKey, reportJson)
                            // Completion is reported right after the launch, without waiting for
                            // the server response.
                            completion!!.onCompleted(job, true)
                        }
                    })
            heartBeatJob!!.fireImmediately()
            heartBeatTrigger.addJob(heartBeatJob!!)
            heartBeatTrigger.start()
        }
    }

    /**
     * Does nothing unless a heartbeat was started. The trigger is stopped before the job is
     * removed, and the job is dropped so the next sendHeartBeat builds a new one with fresh
     * parameters.
     */
    private fun stopSendHeartBeat() {
        YLKLog.info(getTag(), "stopSendHeartBeat: startedTime = $heartBeatStarted")
        if (!heartBeatStarted) {
            return
        }
        heartBeatStarted = false
        if (heartBeatJob != null) {
            heartBeatTrigger.stop()
            heartBeatTrigger.removeJob(heartBeatJob!!)
            heartBeatJob = null
        }
    }

    /**
     * Maps the mode to the player's stream-type integer and applies it at once; with no player,
     * the mode is kept only in the scaleMode field.
     */
    private fun applyVideoScale(videoScale: VideoScaleMode?) {
        if (videoScale == null) {
            YLKLog.warn(getTag(), "videoScale == null")
            return
        }
        val scale: Int = mapScaleMode(videoScale)
        YLKLog.info(getTag(), "videoScale=$videoScale")
        mPlayer?.setStreamType(scale)
    }

    private fun buildPlayUrl(cdnPlayUrl: String, uid: Long): String {
        return PlayerUtils.appendPlayerUid(cdnPlayUrl, uid)
    }

    /**
     * P2P needs all of these: the caller's flag, the config's isCdnP2p, VodPlayerInit.cdnEnabled,
     * a URL that does not start with https, and an allowed IP stack. For example, with everything
     * on, an http URL, ipStack 3 and an AB value of 2, the result is false; the same inputs with
     * ipStack 1 give true.
     */
    private fun isP2pEnabled(p2p: Boolean, playUrl: String): Boolean {
        val enableP2p = p2p && SystemConfigManager.INSTANCE.isCdnP2p()
        val abTestValue = YLKAbTest.INSTANCE.getAbTestValue(YLKAbTest.IPV6)
        val hitIpV6 = abTestValue == 2
        val ipStack = IPv6Manager.getInstance().userIpStack
        val isHttps = playUrl.startsWith("https")
        // ip stack 1 always allows p2p, ip stack 3 only when the IPv6 test group is not hit
        val isEnableP2p = VodPlayerInit.cdnEnabled && !isHttps && enableP2p && (ipStack == 1L || ipStack == 3L && !hitIpV6)
        ALog.info(getTag(), "isEnableP2p:$isEnableP2p, hitIpV6=$hitIpV6, ipStack=$ipStack, https=$isHttps")
        return isEnableP2p
    }

    /**
     * Skipped when Env has no app id set or no versions. The uid comes from setPlayerStatisticInfo
     * and stays empty until that is called.
     */
    private fun reportPlayerStatistics(playerState: Int, playUrl: String, cdps: String?) {
        val appIdSet = Env.getInstance().appIdSet
        val version = Env.getInstance().versions
        if (appIdSet == null || version == null) {
            YLKLog.warn(getTag(), "setPlayerStatisticInfo null return")
            return
        }
        // Fields this class does not know are sent as empty strings; only the app id, uid, client
        // and SDK versions and cdps are filled.
        val playerStatisticsInfo = PlayerStatisticsInfo(appIdSet.appId.toInt(), statisticUid, "",
                version.clientVersion, "",
                "", version.sdkVersion, "", "",
                "", cdps)
        ALog.info(getTag(), "setPlayerStatisticInfo playerStatisticsInfo:$playerStatisticsInfo")
        mPlayer?.reportStatistics(playerState, playerStatisticsInfo, playUrl, false)
    }

    /**
     * Must run before videoContainer is replaced, because it removes the view from whatever
     * container is current.
     */
    private fun removeOldVideoView(){
        if(videoView!=null){
            ALog.info(getTag(), "removeOldVideoView, oldContainer: $videoContainer, oldVideoView: $videoView")
            videoContainer?.removeView(videoView)
            videoView = null
        }
    }

    /**
     * Below API 21, or with a radius of 0, nothing is set, and any provider already on the view
     * stays in place.
     */
    private fun applyOutlineClip(view: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && cornerRadius > 0) {
            val outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    var distanceY = 0f
                    var biasY = 0f
                    // corner type 2 clips the top corners, 1 the bottom corners
                    when (cornerType) {
                        2 -> {
                            distanceY = -cornerRadius
                            biasY = 0f
                        }
                        1 -> {
                            distanceY = 0f
                            biasY = cornerRadius
                        }
                        else -> {
                            distanceY = 0f
                            biasY = 0f
                        }
                    }
                    view?.let {
                        // With a radius of 20 on a 100x50 view, type 2 gives the rect
                        // (0,-20,100,50), so the rounded ends past the top edge fall outside the
                        // view; type 1 gives (0,0,100,70), which does the same past the bottom
                        // edge.
                        outline?.setRoundRect(0, distanceY.toInt(), it.width, it.height + biasY.toInt(), cornerRadius)
                    }
                }
            }
            view?.outlineProvider = outlineProvider
            view?.clipToOutline = true
        } else {
            ALog.warn(getTag(), "setOutlineProvider方法要求版本5.0及以上")
        }
    }

    /**
     * Any mode other than the two listed maps to 0.
     */
    private fun mapScaleMode(mode: VideoScaleMode) : Int = when (mode) {
        VideoScaleMode.ASPECT_FIT -> 1
        VideoScaleMode.CLIP_TO_BOUNDS -> 2
        else -> 0
    }

    @JvmName("updateHeartBeatSource") // the property's setter has the plain name
    internal fun setHeartBeatSource(source: Int) {
        heartBeatSource = source
    }

    @JvmName("updatePlayState") // the property's setter has the plain name
    internal fun setPlayState(playState: PlayState) {
        this.playState = playState
    }
}
