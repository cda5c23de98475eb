/*
 * Implements the viewer-side video controls by passing preferences to the audience object and
 * quality switches to the registered viewer players. It also produces screenshots, blocking or
 * asynchronous, from the multi-player or from a matching single player. The instance listens for
 * channel joins from the moment it is built and resets its per-channel line and quality state on
 * each join. unregisterJoinListener detaches it again.
 */
package tv.athena.live.component.video

import android.graphics.Bitmap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.entity.ViewerVideoQuality
import tv.athena.live.api.player.IViewerPlayerApi
import tv.athena.live.api.video.IVideoApi
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.player.ScreenShotCallback
import tv.athena.live.streamaudience.audience.LivePlayer
import tv.athena.live.streamaudience.audience.play.screenshot.VideoScreenShotCallback
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.threading.RunInMain
import tv.athena.live.utils.ALog

/**
 * File-level tag, also used by the nested screenshot helper.
 */
private const val logTag = "VideoApiImpl"

/**
 * Registered as a join listener in init, so unregisterJoinListener must be called when this object
 * is discarded.
 */
internal class VideoApiImpl(private val componentApi: YYViewerComponentApiImpl) : IVideoApi, JoinChannelListener {

    private var joinCount = 0

    /**
     * -1 is the starting value, and the same -1 is passed to setPreferLineNum in init.
     */
    private var defaultVideoLine: Int = -1

    private var defaultVideoQuality: VideoGearInfo? = ViewerVideoQuality.defaultGearInfo()

    private var currentVideoLine: Int = -1

    private var currentVideoQuality: VideoGearInfo = ViewerVideoQuality.defaultGearInfo()

    /**
     * Copy-on-write, so the forEach in switchQuality iterates a snapshot even while players are
     * added or removed.
     */
    private val viewerPlayers: CopyOnWriteArrayList<IViewerPlayerApi> = CopyOnWriteArrayList()

    init {
        // Runs after the field initializers. If getAudience() is null at this point, the defaults
        // are stored here but not pushed to any audience.
        setDefaultVideoLine(-1)
        setDefaultVideoQuality(ViewerVideoQuality.defaultGearInfo())
        componentApi.getChannelComponentApi()?.addJoinChannelListener(this)
    }

    fun addViewerPlayer(playerApi: IViewerPlayerApi) {
        // A player already in the list is skipped, so repeated adds don't create duplicates.
        if (viewerPlayers.contains(playerApi)) {
            return
        }
        viewerPlayers.add(playerApi)
        ALog.info(logTag, "addViewerPlayer called with: playerApi = $playerApi, list: $viewerPlayers")
    }

    fun removeViewerPlayer(playerApi: IViewerPlayerApi) {
        viewerPlayers.remove(playerApi)
        ALog.debug(logTag, "removeViewerPlayer called with: playerApi = $playerApi, list: $viewerPlayers")
    }

    fun unregisterJoinListener() {
        componentApi.getChannelComponentApi()?.removeJoinChannelListener(this)
    }

    override fun enableFastAccess(enable: Boolean) {
        ALog.info(logTag, "enableFastAccess called with: enable = $enable")
        componentApi.getAudience()?.setFastAccess(enable)
    }

    override fun enableVideo(enable: Boolean) {
        ALog.info(logTag, "enableVideo called with: enable = $enable")
        // Works on the holder's player list, not on viewerPlayers.
        componentApi.getViewerPlayerListHolder().getPlayerList().forEach {
            it.setVideoEnabled(enable)
        }
    }

    /**
     * Blocks the caller for up to about a second. If a multi-player exists, it answers alone.
     * Otherwise the first player whose micNo equals seatIndex is used, or the first player when
     * seatIndex is negative, or the first mixed player. For example, seatIndex -1 takes the first
     * player in the list.
     */
    override fun getVideoScreenShot(seatIndex: Int): Bitmap? {
        if (componentApi.getMultiLivePlayerHolder().getMultiLivePlayer() != null) {
            return componentApi.getMultiLivePlayerHolder().getMultiLivePlayer()?.getVideoBitmap(seatIndex)
        }
        componentApi.getViewerPlayerListHolder().getPlayerList().forEach {
            if (it.getLiveInfo().micNo == seatIndex || seatIndex < 0 || it.isMix()) {
                val screenShotSync = VideoScreenShotThreadSynchronize()
                return screenShotSync.awaitScreenShot(it)
            }
        }
        return null
    }

    override fun setDecodeType(decodeType: Int) {
        ALog.info(logTag, "setDecodeType() called with: decodeType = $decodeType")
        // 1 turns hardware decoding on for both H264 and H265, 2 turns it off for both, and any
        // other value is only logged.
        when (decodeType) {
            1 -> {
                componentApi.getAudience()?.enableH264HwDecode(true)
                componentApi.getAudience()?.enableH265HwDecode(true)
            }
            2 -> {
                componentApi.getAudience()?.enableH264HwDecode(false)
                componentApi.getAudience()?.enableH265HwDecode(false)
            }
            else -> {
                ALog.errorFormat(logTag, "setDecodeType: $decodeType failed")
            }
        }
    }

    override fun setDefaultVideoLine(videoLine: Int) {
        ALog.info(logTag, "setDefaultVideoLine called with: videoLine = $videoLine")
        defaultVideoLine = videoLine
        componentApi.getAudience()?.setPreferLineNum(videoLine)
    }

    override fun setDefaultVideoQuality(quality: VideoGearInfo?) {
        ALog.info(logTag, "setDefaultVideoQuality called with: quality = $quality")
        defaultVideoQuality = quality
        componentApi.getAudience()?.setPreferGear(quality)
    }

    override fun setQualitySwitchStrategy(strategy: Int) {
        ALog.info(logTag, "setQualitySwitchStrategy called with: strategy = $strategy")
        componentApi.getAudience()?.setPreferLine(strategy)
    }

    override fun enableCdnLocalDns(enable: Boolean) {
        ALog.info(logTag, "enableCdnLocalDns() :$enable")
        componentApi.getAudience()?.enableCdnLocalDns(enable)
    }

    /**
     * 切换清晰度、线路
     */
    override fun switchQuality(quality: VideoGearInfo?, videoLine: Int, source: Int) {
        switchQuality(quality, videoLine, source, false)
    }

    override fun switchQuality(quality: VideoGearInfo?, videoLine: Int, source: Int, useHttps: Boolean) {
        ALog.info(
            logTag,
            "sq==switchQuality called with: quality = $quality, videoLine = $videoLine, source: $source,useHttps: $useHttps, playerList: $viewerPlayers"
        )
        viewerPlayers.forEach {
            // A null quality makes `return` leave switchQuality itself, so no player is switched
            // at all.
            it.switchQuality(quality ?: return, videoLine, source, useHttps)
        }
    }

    override fun willJoin(channel: Channel) {
        // Clears only the current line and quality; the defaults set by the caller survive each
        // join.
        ALog.info(logTag, "willJoin, reset data")
        joinCount = 0
        currentVideoLine = -1
        currentVideoQuality = ViewerVideoQuality.defaultGearInfo()
    }

    fun getDefaultVideoQuality() = defaultVideoQuality

    /**
     * Turns the asynchronous screenshot callback into a blocking result. Both fields are volatile
     * so the polling thread sees the callback's writes. screenShot is written before resultReady,
     * so a ready flag implies the bitmap is already set.
     */
    class VideoScreenShotThreadSynchronize : VideoScreenShotCallback {
        @Volatile
        private var screenShot: Bitmap? = null
        @Volatile
        private var resultReady: Boolean = false

        fun awaitScreenShot(player: LivePlayer?): Bitmap? {
            var blockTimeout = 0
            player?.getVideoScreenShot(this, null)
            // Polls every 20 ms. Because the test is <=1000, the loop runs while blockTimeout is
            // 0, 20, …, 1000 and exits at 1020, so the longest wait is about 1.02 s. If the result
            // never arrives, null is returned.
            while (!resultReady && blockTimeout <= 1000) { //wait until result ready, max 1s
                try {
                    Thread.sleep(20)
                    blockTimeout += 20
                } catch (e: Exception) {
                    // An interrupted sleep ends the wait early and returns whatever has arrived so
                    // far.
                    break
                }
            }
            ALog.info(logTag, "getVideoScreenShot: blockTimeout=$blockTimeout result=$screenShot")
            return screenShot
        }

        override fun onScreenShot(screenshot: Bitmap?) {
            ALog.info(logTag, "onVideoScreenShot: $screenshot")
            screenShot = screenshot
            resultReady = true
        }
    }

    override fun getVideoScreenShot(seatIndex: Int, screenShotCallback: ScreenShotCallback?) {
        // Runs the blocking lookup on a new thread and then delivers the result on the main
        // thread. Exceptions thrown by the callback are logged and not propagated.
        thread {
            val screenshot = getVideoScreenShot(seatIndex)
            RunInMain.run {
                try {
                    screenShotCallback?.onScreenShot(screenshot)
                } catch (e: Exception) {
                    ALog.errorFormat(logTag, "getVideoScreenShot callback error:${e.message}")
                }
            }
        }
    }

}
