/*
 * Plays a looping short video in a simple main player over a live room, for a session id when the
 * URL fetcher has a playable URL. checkShowShortVideo claims the single session through isShowing,
 * builds the player, mutes live audio and starts playback. Player callbacks store duration and
 * position and fan them out to registered VideoListeners. For host id "3", a screenshot is cached
 * near the video's end. stopShortVideo tears everything down, turns live audio back on if this
 * class turned it off, reports the end to HiidoSDK and resets the fields to INVALID_VALUE.
 */
package com.yy.minlib.shortvideo

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.minlib.shortvideo.api.IVideoLiveService
import com.yy.minlib.shortvideo.api.IVideoLiveService.VideoListener
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.login.MiniLibLoginUtils
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.log.MLog
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import tv.athena.live.api.entity.MainPlayerParams
import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.player.ISimpleMainPlayerApi
import tv.athena.live.api.playstatus.AbsPlayStatusListener
import tv.athena.live.player.ScreenShotCallback

public class VideoLiveService : IVideoLiveService {

    val TAG = "VideoLiveService"
    /**
     * Sentinel (-1) for unset duration, position, remaining time, start time and sid;
     * stopShortVideo restores it.
     */
    val INVALID_VALUE: Long = -1


    private var handler: Handler? = null
    private var playerApi: ISimpleMainPlayerApi? = null
    private val urlDataFetcher = ShortVideoUrlDataFetcher()
    private val videoListeners = ArrayList<VideoListener>()

    /**
     * Guards a single urlDataFetcher.init() per service instance; stopShortVideo does not reset
     * it.
     */
    private var initialized = false
    //是否是之前开启了底层的音频
    private var audioPausedByShortVideo = false
    //是否正在播放
    private val isShowing = AtomicBoolean(false)
    //是否暂停播放
    private var isPaused = AtomicBoolean(false)

    private var duration: Long = INVALID_VALUE
    private var playPosition: Long = INVALID_VALUE
    private var lastScreenShotRemainTime: Long = INVALID_VALUE

    /**
     * Filled by requestScreenShot near the end of the video or by the player's screenshot reply in
     * getVideoScreenShot; cleared by stopShortVideo.
     */
    private var screenShotBitmap: Bitmap? = null
    /**
     * Lets only the first of the player's screenshot reply and the one-second fallback reach the
     * caller; only stopShortVideo resets it.
     */
    private val notified = AtomicBoolean(false)

    private var delayScreenShotCallback: DelayScreenShotCallback? = null

    private var startTime: Long = INVALID_VALUE
    private var currentSid: Long = INVALID_VALUE


    /**
     * Duplicates are ignored. A listener added while a video is showing first gets the known
     * duration and position replayed, so it need not wait for the next player callback.
     */
    override fun addVideoListener(videoListener: VideoListener) {
        val contains = videoListeners.contains(videoListener)
        MLog.info(TAG, "addVideoListener contains=$contains,videoListener=$videoListener")
        if (!contains) {
            if (isShowing.get()) {
                if (duration != INVALID_VALUE) {
                    videoListener.onPlayerPlayStart(duration)
                }

                if (playPosition >= 0) {
                    videoListener.onPlayerPlayPositionUpdate(playPosition)
                }
            }

            videoListeners.add(videoListener)
        }
    }

    /**
     * 如果可以播放，则播放
     */
    override fun checkShowShortVideo(viewGroup: ViewGroup, sid: Long) {
        MLog.info(TAG, "checkShowShortVideo sid=$sid,viewGroup=$viewGroup")

        // The URL and canPlay checks run before isShowing is set, so a sid that fails them leaves
        // no session claimed. getAndSet makes a second call during playback return without
        // restarting.
        initFetcher()

        if (!hasVideoUrl(sid)) {
            return
        }

        if (!urlDataFetcher.canPlay(sid)) {
            return
        }

        if (isShowing.getAndSet(true)) {
            return
        }

        //准备SimplePlayer
        createPlayer()

        //暂停直播音乐
        pauseLiveAudio()

        //开始播放短视频
        startPlayback(urlDataFetcher.getVideoUrl(sid)!!, viewGroup)

        currentSid = sid

        // Kept for play_bgn_time in reportVideoEnd.
        startTime = System.currentTimeMillis()
        reportVideoStart(sid)
    }

    override fun enableAudio(enableAudio: Boolean) {
        MLog.info(TAG, "enableAudio = $enableAudio")
        playerApi?.enableAudio(enableAudio)
    }

    override fun getVideoScreenShot(screenShotCallback: ScreenShotCallback) {
        MLog.info(TAG, "getVideoScreenShot hostId=${HostId.getHostId()},isShow=${isShowing.get()}")
        // Callers that are not host id "3", or that ask while nothing is showing, get null at
        // once. A cached bitmap is returned directly. Otherwise the player is asked, and a
        // one-second fallback is armed; whichever runs first delivers, and the fallback sends
        // whatever is cached, possibly null.
        if (HostId.getHostId() == "3" && isShowing.get()) {
            if (screenShotBitmap != null) {
                screenShotCallback.onScreenShot(screenShotBitmap)
            } else {
                MLog.info(TAG, "getVideoScreenShot mViewerPlayerApi")
                playerApi?.getVideoScreenShot(object : ScreenShotCallback {
                    override fun onScreenShot(bitmap: Bitmap?) {
                        MLog.info(TAG, "[onScreenShot] bitmap:$bitmap")
                        if (bitmap != null) {
                            screenShotBitmap = bitmap
                        }
                        MLog.info(TAG, "getVideoScreenShot notify=${notified.get()}")
                        if (!notified.getAndSet(true)) {
                            screenShotCallback.onScreenShot(screenShotBitmap)
                        }
                    }
                })
                ensureHandler()
                delayScreenShotCallback = DelayScreenShotCallback(screenShotCallback)
                handler?.postDelayed(delayScreenShotCallback!!, 1000)
            }
        } else {
            screenShotCallback.onScreenShot(null)
        }
    }

    override fun isShortVideoShowing(): Boolean {
        return isShowing.get()
    }

    override fun onControllerLoad() {
        MLog.info(TAG, "onControllerLoad")
        // Replaces the loop count of -1 set in createPlayer with 0.
        playerApi?.setNumberOfLoops(0)
    }

    override fun pausePlay() {
        MLog.info(TAG, "pausePlay isShow =${isShowing.get()},mViewerPlayerApi=${playerApi}")
        // getAndSet makes repeated pauses do nothing; resumePlay acts only after a pause that took
        // effect here.
        if (isShowing.get() && playerApi != null && !isPaused.getAndSet(true)) {
            playerApi?.pausePlay()
        }
    }

    override fun removeVideoListener(videoListener: VideoListener) {
        videoListeners.remove(videoListener)
    }

    override fun resumePlay() {
        MLog.info(TAG, "resumePlay isShow =${isShowing.get()},mViewerPlayerApi=${playerApi}")
        if (isShowing.get() && playerApi != null && isPaused.getAndSet(false)) {
            // Live audio is muted again through pauseLiveAudio before the video resumes.
            pauseLiveAudio()//切回来的时候暂停直播音频
            playerApi?.resumePlay()
        }
    }

    /**
     * Does nothing until createPlayer has made a player; repeats the overlay setting used in
     * startPlayback.
     */
    override fun setVideoContainer(viewGroup: ViewGroup) {
        playerApi?.setVideoContainer(viewGroup)
        playerApi?.setZOrderMediaOverlay(true)
    }

    /**
     * 停止短视频的播放
     */
    override fun stopShortVideo(endType: Int) {

        MLog.info(TAG, "stopShortVideo mCurPlaySid=$currentSid,mStartTime=$startTime,isShow=${isShowing.get()}")

        // The player is stopped and released, listeners dropped and the pending screenshot
        // fallback cancelled. Then live audio is restored only if this class muted it.
        playerApi?.stopPlay()
        playerApi?.releasePlayer()
        videoListeners.clear()

        delayScreenShotCallback?.run {
            handler?.removeCallbacks(this)
            delayScreenShotCallback = null
        }
        notified.set(false)

        handler = null;
        playerApi = null

        if (audioPausedByShortVideo) {
            AthRoomManager.getAudioApi().enableAudio(true)
        }
        audioPausedByShortVideo = false

        // The end is reported only by the call that flips isShowing from true, so a stop from
        // onPlayFailed followed by an explicit stop reports once. reportVideoEnd reads startTime,
        // so the resets must follow it.
        if (isShowing.getAndSet(false) && currentSid != INVALID_VALUE) {
            reportVideoEnd(currentSid, endType.toString())
        }

        startTime = INVALID_VALUE
        currentSid = INVALID_VALUE

        duration = INVALID_VALUE
        playPosition = INVALID_VALUE
        lastScreenShotRemainTime = INVALID_VALUE
        screenShotBitmap = null
    }

    /**
     * Asks for a screenshot during the last 3000 ms, at most once per 1000 ms of remaining time.
     * Example with duration 10000: position 7500 leaves 2500, and with no earlier shot it
     * captures. Position 8000 leaves 2000, only 500 less, so it skips. Position 8600 leaves 1400,
     * 1100 less, so it captures again. An unset duration gives a remainder outside 1..3000.
     */
    private fun updateScreenShotRemainTime() {
        val currentRemainTime = duration - playPosition
        if (currentRemainTime in 1..3000) {
            val lastTime = lastScreenShotRemainTime
            if (lastTime == INVALID_VALUE || lastTime - currentRemainTime >= 1000) {
                lastScreenShotRemainTime = currentRemainTime
                requestScreenShot()
            }
        }
    }

    /**
     * Only refreshes the cache; getVideoScreenShot hands the bitmap out.
     */
    private fun requestScreenShot() {
        if (HostId.getHostId() == "3" && isShowing.get()) {
            playerApi?.getVideoScreenShot(object : ScreenShotCallback {
                override fun onScreenShot(bitmap: Bitmap?) {
                    MLog.info(TAG, "[onScreenShot] bitmap:$bitmap,mLastScreenShotRemainTime=$lastScreenShotRemainTime")
                    if (bitmap != null) {
                        screenShotBitmap = bitmap
                    }
                }
            })
        }
    }

    private fun initFetcher() {
        if (!initialized) {
            initialized = true
            urlDataFetcher.init()
        }
    }

    private fun hasVideoUrl(sid: Long): Boolean {
        return !TextUtils.isEmpty(urlDataFetcher.getVideoUrl(sid))
    }

    /**
     * Builds a player only when none exists; stopShortVideo nulls it, so each new session gets a
     * fresh one.
     */
    private fun createPlayer() {
        if (playerApi == null) {
            playerApi = AthRoomManager.getViewerComponentApi().createSimpleMainPlayer(1)
            playerApi?.setScaleMode(VideoScaleMode.ASPECT_FIT)
            playerApi?.setNumberOfLoops(-1)//视频循环次数
            playerApi?.enableVideo(true)
            playerApi?.enableAudio(true)

            // Position updates feed playPosition, the listeners and the screenshot timing. The
            // duration arrives through onPositionUpdate's argument.
            playerApi?.addPlayEventHandler(object : AbsPlayStatusListener() {

                override fun onPlayerPlayPositionUpdate(position: Long) {
                    super.onPlayerPlayPositionUpdate(position)

                    playPosition = position
                    notifyPlayPositionListeners(position)
                    MLog.debug(TAG, "onPlayerPlayPositionUpdate position=$position")
                }

                override fun onPositionUpdate(extra: Long) {
                    super.onPositionUpdate(extra)
                    MLog.info(TAG, "onPlayerDuration extra=$extra")
                    duration = extra
                    notifyDurationListeners(extra)
                }

                override fun onPlayerPlayCompletion() {
                    super.onPlayerPlayCompletion()
                    MLog.info(TAG, "onPlayerPlayCompletion ")
                    notifyListenersCompleted()
                }

                override fun onPlayerPlayCompletionOneLoop() {
                    super.onPlayerPlayCompletionOneLoop()
                    MLog.info(TAG, "onPlayerPlayCompletionOneLoop ")
                }

                override fun onLoading(playInfo: VideoPlayInfo) {
                    MLog.debug(TAG, "onLoading playInfo = $playInfo")
                }

                override fun onPlaying(playInfo: VideoPlayInfo) {
                    MLog.info(TAG, "onPlaying playInfo = $playInfo")
                }

                override fun onPlayFailed(playInfo: VideoPlayInfo, errorCode: Int?) {
                    MLog.info(TAG, "onPlayFailed errorCode =$errorCode, playInfo = $playInfo")

                    // Tears the session down from inside the player's own callback, releasing this
                    // player and reporting end type 2.
                    stopShortVideo(2)
                }

                override fun onStop(playInfo: VideoPlayInfo) {
                    MLog.info(TAG, "onStop playInfo = $playInfo")
                }


            } as AbsPlayStatusListener?)

        }
    }

    private fun notifyListenersCompleted() {
        for (videoListener in videoListeners) {
            videoListener.onPlayerPlayCompletion()
        }
    }

    /**
     * The flag tells stopShortVideo whether to turn live audio back on; once set it stays until
     * then, so a resume that finds audio already off keeps it.
     */
    private fun pauseLiveAudio() {
        if (AthRoomManager.getAudioApi().isAudioEnable()) {
            audioPausedByShortVideo = true
            MLog.info(TAG, "pauseLiveAudio")
            AthRoomManager.getAudioApi().enableAudio(false)
        }
    }


    /**
     * The container is set before startPlay, so the first frames render into the given view.
     */
    private fun startPlayback(videoUrl: String, viewGroup: ViewGroup) {
        playerApi?.setVideoContainer(viewGroup)

        val mainPlayerParams = MainPlayerParams(
                0,
                videoUrl,
                "",
                "",
                2)

        MLog.info(TAG, "initVideoPlayer22 params=$mainPlayerParams")
        playerApi?.setZOrderMediaOverlay(true)
        playerApi?.startPlay(mainPlayerParams)

        if (viewGroup != null) {
            viewGroup.isActivated
        }
    }

    /**
     * Posts run on the main looper, so the fallback screenshot callback runs on the main thread.
     */
    private fun ensureHandler() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
    }

    /**
     * Listeners get the position before the screenshot check runs.
     */
    private fun notifyPlayPositionListeners(playPosition: Long) {
        for (videoListener in videoListeners) {
            videoListener.onPlayerPlayPositionUpdate(playPosition)
        }
        updateScreenShotRemainTime()
    }

    /**
     * aid comes from the first live info entry and video_id from the fetcher; either is sent as an
     * empty string when unknown.
     */
    private fun reportVideoStart(sid: Long) {
        val property = Property()
        property.putString("aid", getLiveUid()?.toString() ?: "")
        property.putString("sid", sid.toString())
        property.putString("video_id", getVideoId(sid)?.toString() ?: "")
        MLog.info(TAG, "reportVideoStart 55801,0044 property=$property")
        HiidoSDK.instance().reportTimesEvent(
                MiniLibLoginUtils.getLastLoginUid(),
                "55801", "0044", property)
    }

    private fun getVideoId(sid: Long): Long? {
        return urlDataFetcher.getVideoId(sid)
    }

    /**
     * Returns null for a missing or empty live info list; otherwise returns the first entry's uid.
     */
    private fun getLiveUid(): Long? {
        val liveInfoApi = AthRoomManager.getLiveInfoApi()
        val liveInfoList = liveInfoApi.getLiveInfoList() ?: return null

        if (liveInfoList.isEmpty()) {
            return null
        }
        val first = liveInfoList.first()
        return first.uid
    }

    private fun notifyDurationListeners(duration: Long) {

        // stopShortVideo also clears videoListeners, so in this case the loop below notifies no
        // one.
        if (duration <= 0) {
            /**
             * 如果第一次获取到的 duration 为0 说明短视频不可用直接销毁短视频会话窗
             */
            stopShortVideo(2)
        }

        for (videoListener in videoListeners) {
            videoListener.onPlayerPlayStart(duration)
        }
    }

    /**
     * The start time, end time and end type are sent as strings under the same event id as
     * reportVideoStart, with a different second code.
     */
    private fun reportVideoEnd(sid: Long, endType: String) {
        val property = Property()
        property.putString("aid", getLiveUid()?.toString() ?: "")
        property.putString("sid", sid.toString())
        property.putString("video_id", getVideoId(sid)?.toString() ?: "")
        property.putString("play_bgn_time", startTime.toString())
        property.putString("play_end_time", System.currentTimeMillis().toString())
        property.putString("play_end_type", endType)
        MLog.info(TAG, "reportVideoEnd 55801,0045,property=$property")
        HiidoSDK.instance().reportTimesEvent(MiniLibLoginUtils.getLastLoginUid(),
                "55801", "0045", property)
    }

    /**
     * One-second fallback for getVideoScreenShot. If the player's reply has not come, it sends the
     * cached bitmap, possibly null. stopShortVideo removes it from the handler.
     */
    private inner class DelayScreenShotCallback(screenShotCb: ScreenShotCallback) : Runnable {
        val callback: ScreenShotCallback

        init {
            this.callback = screenShotCb
        }

        override fun run() {
            if (!notified.getAndSet(true)) {
                callback.onScreenShot(screenShotBitmap)
            }
        }

    }

}
