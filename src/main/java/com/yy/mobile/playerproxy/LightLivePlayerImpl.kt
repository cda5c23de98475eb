/*
 * Plays a live channel's video in an AudienceVideoView and can draw barrage (danmu) messages over
 * it on a DanmakuGLTextureView. The caller first obtains the view from getVideoView, then calls a
 * play overload or setPlayerConfig, which store a PlayerConfig and go through realPlay. realPlay
 * registers releaseBeforeInitObject with ObjectReleaseBeforeInitManager, whose onInit joins the
 * channel, starts video and sets up danmu, and whose onRelease undoes this in reverse. Parsed
 * barrage messages are appended to a shared queue, and each open-status callback from the barrage
 * view takes one message from its head and sends it to the first open line. CAN_PLAY_INNER_FLAG
 * lives in the companion, so every instance shares it.
 */
package com.yy.mobile.playerproxy

import android.content.Context
import android.graphics.Color
import android.view.View
import com.example.configcenter.Publess
import com.google.gson.Gson
import com.yy.mobile.barrage.BarrageMessage
import com.yy.mobile.barrage.BarrageParseManager
import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.liveplayer.LightLivePlayer
import com.yy.mobile.liveplayer.PlayerConfig
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.api.channel.LiveKitChannelManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.FlowChannelInfo
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.ui.basicgunview.danmuopengl.DanmakuGLTextureView
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.releasemanager.ObjectReleaseBeforeInitManager
import com.garvato.core.CoreFactory
import com.garvato.core.basechannel.IChannelLinkCore
import com.garvato.core.reqaction.SubscribeChannelMessageAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import tv.athena.live.api.videoid.MixVideoId

class LightLivePlayerImpl : LightLivePlayer {
    /**
     * 直播画面容器
     */
    private var videoView: AudienceVideoView? = null
    var danmuDisposable: Disposable? = null
    /**
     * 弹幕视图
     */
    private var barrageView: DanmakuGLTextureView? = null
    /**
     * Holds the bullet-screen config pull started by dealDanmu; releaseDanmu disposes it so a
     * result that arrives after release cannot restart danmu.
     */
    var configDisposable: Disposable? = null
    /**
     * Latched to true once the remote config reports state 0, after which dealDanmu skips the
     * pull; nothing here sets it back to false.
     */
    private var canPlayDanmu = false
    /**
     * Receives the mapped play status from videoPlayStatusListener; stays null until
     * setPlayStatusListener is called, and then status changes are dropped silently.
     */
    private var playStatusCallback: ((LightLivePlayer.PlayStatus) -> Unit)? = null

    /**
     * 弹幕列表
     */
    private var danmuItemList: MutableList<BarrageMessage> = Collections.synchronizedList(LinkedList<BarrageMessage>())

    /**
     * The queue is cleared before the listener is attached and drawing starts, so messages queued
     * for an earlier session are never shown.
     */
    private fun resetAndPlayDanmu() {
        danmuItemList.clear()
        registerBarrageEvent()
        playBarrage()
    }

    /**
     * 弹幕解析管理类
     */
    var barrageParseManager: BarrageParseManager = BarrageParseManager()

    /** 默认线路 */
    var defaultLine = 1

    /**
     * Replaced on every play or setPlayerConfig call; onInit, onRelease and the danmu code all
     * read whichever instance is current.
     */
    private var playerConfig = PlayerConfig()

    /**
     * The flag is read first and then always set to true, so a false value skips only this one
     * call. For example, if flag is false, play does nothing now and the next play call starts
     * normally.
     */
    private fun realPlay() {
        val canPlay = CAN_PLAY_INNER_FLAG.get()
        MLog.info(TAG, "realPlay, CAN_PLAY_INNER_FLAG: $canPlay,config:$playerConfig")
        if (canPlay) {
            videoView?.setVideoEnable(true)
            // playFlag is raised only for video-only playback; release lowers it again.
            if (!playerConfig.needAudio) {
                playFlag.set(true)
            }

            /**
             * 初始化弹幕
             */
            playerConfig.needShowDanmu.ifTrue { createBarrageView() }
            // Registration is the only path in this class to onInit, so joining the channel and
            // starting video happen only when canPlay was true.
            ObjectReleaseBeforeInitManager.getInstance().initObject(releaseBeforeInitObject)

        }
        CAN_PLAY_INNER_FLAG.set(true)
    }

    private fun releaseDanmu() {
        MLog.info(TAG, "releaseDanmu")
        barrageParseManager.release()
        danmuDisposable?.dispose()
        configDisposable?.dispose()
        releaseBarrage()
    }

    /**
     * When the barrage view's switch is off, openMap becomes null and nothing is sent. Otherwise
     * the first index whose value is true gets one message: for [false, true, true],
     * createDanmu(1) runs and the loop stops.
     */
    private fun startPollDanmu() {
        MLog.debug(TAG, "startPollDanmu barrageView:" + barrageView)
        barrageView?.queryDanmuOpenStatus { openMapOrigin ->
            if (openMapOrigin == null || barrageView == null) {
                return@queryDanmuOpenStatus
            }
            val openMap = if (barrageView!!.onDanmuSwitch()) openMapOrigin else null
            if (openMap != null) {
                for (i in 0 until openMap.size) {
                    if (openMap[i] == true) {
                        createDanmu(i)
                        break
                    }
                    // Reached only when every earlier index was not true, so the log means no line
                    // is open.
                    if (i == openMap.size - 1) {
                        MLog.debug(TAG, "startPollDanmu no line to send:$openMap")
                    }
                }
            }
        }
    }

    /**
     * Only hides the video and pauses barrage drawing; the channel and subscriptions stay in place
     * until release.
     */
    override fun pause() {
        MLog.info(TAG, "pause")
        videoView?.setVideoEnable(false)
        playerConfig.needShowDanmu.ifTrue { pauseBarrage() }
    }

    /**
     * Teardown runs through releaseObject, which leads to onRelease below.
     */
    override fun release() {
        MLog.info(TAG, "release sid: ${playerConfig.topSid}, needAudio:${playerConfig.needAudio}")
        ObjectReleaseBeforeInitManager.getInstance().releaseObject(releaseBeforeInitObject)
        if (playFlag.get()) {
            playFlag.set(false)
        }
    }

    private val releaseBeforeInitObject = object : ObjectReleaseBeforeInitManager.ReleaseBeforeInitObject {
        // Leaves the channel only if none is recorded or its topSid equals this player's. For
        // example, with config topSid 100 and current topSid 200, the channel is left alone.
        private fun checkAndLeaveChannel() {
            val curChannelInfo = LiveKitChannelManager.getInstance().channelInfo2
            val canLeaveChannel: Boolean

            if (curChannelInfo == null) {
                MLog.info(TAG, "release sid: ${playerConfig.topSid} needAudio:${playerConfig.needAudio}.curChannelInfo is null")
                canLeaveChannel = true
            } else {
                val curTopSid = curChannelInfo.topSid
                MLog.info(TAG, "release sid: ${playerConfig.topSid}, curTopSid: $curTopSid" + "needAudio:${playerConfig.needAudio}")
                canLeaveChannel = (playerConfig.topSid == curTopSid)
            }

            MLog.info(TAG, "canLeaveChannel: $canLeaveChannel")

            if (canLeaveChannel) {
                LiveKitChannelManager.getInstance().leave2()
            }
        }

        override fun onInit() {
            MLog.info(TAG, "[onPlayVideo], sid:${playerConfig.topSid}, needAudio:${playerConfig.needAudio}")
            //add video play status listener
            VideoPlayStatusEventHandler.getInstance().addListenerToHead(videoPlayStatusListener)
            AudienceVideoManager.getInstance().videoEnable = true

            LiveKitChannelManager.getInstance().joinWithVideoStream(FlowChannelInfo(playerConfig.uid, playerConfig.topSid, playerConfig.subSid), Gson().toJson(playerConfig.videoStreamJson), false)

            playerConfig.needShowDanmu.ifTrue {
                // Subscribes to channel messages only for this config's subSid.
                val obbLi = ArrayList<Long>()
                obbLi.add(playerConfig.subSid)

                YYStore.INSTANCE.requestAsync(SubscribeChannelMessageAction(true,obbLi))
                dealDanmu()
            }
            // The view is initialised and started only after the join request has been issued.
            videoView?.init()
            videoView?.start(MixVideoId())
        }

        // Reverses onInit: danmu and the message subscription go first, then video, then the
        // status listener, and leaving the channel comes last.
        override fun onRelease() {
            MLog.info(TAG, "[onReleaseVideo], sid:${playerConfig.topSid}, needShowDanmu:${playerConfig.needShowDanmu}")
            playerConfig.needShowDanmu.ifTrue {
                releaseDanmu()
                YYStore.INSTANCE.requestAsync(SubscribeChannelMessageAction(false,null))
            }

            videoView?.stopVideo(true)
            videoView?.release()
            VideoPlayStatusEventHandler.getInstance().removeListener(videoPlayStatusListener)
            checkAndLeaveChannel()
        }

        override fun getType(): String {
            return "AUDIENCE_VIDEO"
        }
    }

    /**
     * VideoPlayStatusListener
     * 视频链接状态
     */
    private val videoPlayStatusListener = VideoPlayStatusListener { videoPlayInfo, videoPlayStatus ->
        MLog.info(TAG, "[onPlayStatusChanged] videoPlayStatus:$videoPlayStatus, uid is: ${playerConfig.uid}, sid: ${playerConfig.topSid}")
        // Only LOADING, STOP and PLAYING reach the caller; any other status is just logged.
        when (videoPlayStatus) {
            VideoPlayStatus.LOADING -> playStatusCallback?.invoke(LightLivePlayer.PlayStatus.LOADING)
            VideoPlayStatus.STOP -> playStatusCallback?.invoke(LightLivePlayer.PlayStatus.STOP)
            VideoPlayStatus.PLAYING -> playStatusCallback?.invoke(LightLivePlayer.PlayStatus.PLAYING)
            else -> MLog.warn(TAG, "unknown videoPlayStatus = $videoPlayStatus")
        }
    }

    override fun resume() {
        MLog.info(TAG, "resume")
        videoView?.setVideoEnable(true)
        playerConfig.needShowDanmu.ifTrue { resumeBarrage() }
    }

    /**
     * 生成弹幕视图
     */
    private fun createBarrageView(): DanmakuGLTextureView {
        // Uses the context of the view from getVideoView, so getVideoView must come before a play
        // call with danmu enabled.
        barrageView = DanmakuGLTextureView(videoView?.context)
        barrageView?.setLineSpace(5)
        barrageView?.setSpeed(90.0f)
        barrageView?.setDrawTime(7000)
        barrageView?.setScreenWidth(ScreenUtil.getInstance().shortSide)
        barrageView?.setLines(playerConfig.danmuLine)
        barrageView?.prepare()
        barrageView?.start()
        return barrageView!!
    }

    private fun dealDanmu() {
        MLog.info(TAG, "dealDanmu canPlayDanmu:$canPlayDanmu")
        if (canPlayDanmu) {
            resetAndPlayDanmu()
        } else {
            // The config is pulled on an IO thread and its result handled on the main thread. Only
            // bulletScreenState 0 turns danmu on; on any other value or an error, danmu stays off
            // for this session.
            configDisposable = Publess.of(BulletScreenStateConfig::class.java).pull()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bulletScreenStateConfig ->
                        MLog.info(TAG, "dealDanmu bulletScreenState:${bulletScreenStateConfig.bulletScreenState}")
                        (bulletScreenStateConfig.bulletScreenState == 0).ifTrue {
                            canPlayDanmu = true
                            resetAndPlayDanmu()
                        }
                    }, { throwable ->
                        MLog.errorWithThrowableTag(TAG, "pull BulletScreenStateConfig :", throwable)
                    })
        }
    }

    /**
     * 获取通信库操作API
     */
    private fun getChannelLinkCore(): IChannelLinkCore? {
        return if (CoreFactory.getCore(IChannelLinkCore::class.java) != null) {
            CoreFactory.getCore(IChannelLinkCore::class.java)
        } else null
    }

    /**
     * 释放弹幕
     */
    fun releaseBarrage() {
        // The open-status callback is cleared before destroy so no more polling reaches
        // createDanmu. Nulling the field turns later pause, resume and poll calls into no-ops.
        MLog.info(TAG, "releaseBarrage")
        barrageView?.onPause()
        barrageView?.queryDanmuOpenStatus(null)
        barrageView?.onDestory()
        barrageView = null
    }

    override fun getDanmuView(): DanmakuGLTextureView? {
        return barrageView
    }

    override fun getDanmuList(): MutableList<BarrageMessage> {
        return danmuItemList
    }

    /**
     * 暂停弹幕
     */
    fun pauseBarrage() {
        MLog.info(TAG, "pauseBarrage")
        // Closes the overlay as well as pausing drawing; resumeBarrage reopens it.
        barrageView?.setCloseView()
        barrageView?.onPause()
    }

    /**
     * 播放弹幕
     */
    fun playBarrage() {
        MLog.info(TAG, "playBarrage")
        barrageView?.setOpenView()
        barrageView?.start()
        startPollDanmu()
    }

    /**
     * 注册弹幕消息
     */
    fun registerBarrageEvent() {
        MLog.debug(TAG, "registerBarrageEvent")
        // Each parsed message is only queued here; drawing happens later when startPollDanmu pulls
        // from the queue.
        barrageParseManager.attachListener(object : BarrageParseManager.ParseListener{
            override fun onParseSuccess(messages: BarrageMessage) {
                MLog.debug(TAG, "messages:" + messages.msg)
                danmuItemList.add(messages)
            }
        })
    }

    /**
     * 恢复弹幕
     */
    fun resumeBarrage() {
        MLog.info(TAG, "resumeBarrage")
        barrageView?.setOpenView()
        barrageView?.onResume()
    }

    /**
     * Every call creates a new view and replaces the stored one, so play and pause act on the view
     * returned most recently.
     */
    override fun getVideoView(context: Context): View {
        return AudienceVideoView(context).also {
            videoView = it
        }
    }

    /**
     * Danmu is off for this overload.
     */
    override fun play(uid: Long, topSid: Long, subSid: Long, tpl: Long, aid: Long, videoStreamJson: String, needAudio: Boolean) {
        play(uid, topSid, subSid, tpl, aid, videoStreamJson, needAudio, false)
    }

    /**
     * Fills in defaultLine for the line count.
     */
    override fun play(uid: Long, topSid: Long, subSid: Long, tpl: Long, aid: Long, videoStreamJson: String, needAudio: Boolean, needShowDanmu: Boolean) {
        play(uid, topSid, subSid, tpl, aid, videoStreamJson, needAudio, needShowDanmu, defaultLine)
    }

    override fun play(uid: Long, topSid: Long, subSid: Long, tpl: Long, aid: Long, videoStreamJson: String, needAudio: Boolean, needShowDanmu: Boolean, danmuLine: Int) {
        // Text size is fixed at 14 on this path, while setPlayerConfig accepts any non-zero size.
        playerConfig = PlayerConfig.Builder()
                .withUid(uid)
                .withTopSid(topSid)
                .withSubSid(subSid)
                .withAid(aid)
                .withTpl(tpl)
                .withNeedAudio(needAudio)
                .withVideoStreamJson(videoStreamJson)
                .withDanmuLine(danmuLine)
                .withNeedShowDanmu(needShowDanmu)
                .withDanmuTxtSize(14.0f)
                .build()
        realPlay()
    }


    override fun setPlayerConfig(config: PlayerConfig) {
        playerConfig = config
        // Mutates the caller's config: a zero line count becomes 1 and a zero text size becomes
        // 14.0f.
        if (playerConfig.danmuLine == 0) {
            playerConfig.danmuLine = 1
        }

        if (playerConfig.danmuTxtSize == 0.0f) {
            playerConfig.danmuTxtSize = 14.0f
        }
        realPlay()
    }

    /**
     * Returns true when no channel is recorded, because null is never equal to topSid, or when the
     * recorded topSid differs; subSid is only logged.
     */
    override fun needRePlay(topSid: Long, subSid: Long): Boolean? {
        MLog.info(TAG, "needRePlay topSid:$topSid subSid:$subSid getCurrentChannelInfo:${LiveKitChannelManager.getInstance().channelInfo2}")
        return LiveKitChannelManager.getInstance().channelInfo2?.topSid != topSid
    }

    override fun setPlayStatusListener(listener: (LightLivePlayer.PlayStatus) -> Unit) {
        playStatusCallback = listener
    }

    /**
     * Takes at most one message per call; a message with a null msg is removed and dropped without
     * being shown.
     */
    private fun createDanmu(line: Int) {
        if (danmuItemList.isNotEmpty()) {
            val itemBarrage = danmuItemList.removeAt(0)
            if (itemBarrage.msg != null) {
                showBarrageMessage(itemBarrage) { item ->
                    barrageView?.sendGunPower(item, line)
                }
            }
        }
    }

    private fun showBarrageMessage(message: BarrageMessage, function: (GunNewPower) -> Unit) {
        barrageView?.let {
            try {
                val span = message.msg
                // Skips the message when the view's context is no longer valid.
                if (span != null && ActUtils.isContextValid(it.context)) {
                    val item = LightGunPower(span.toString(), message.uid)
                    item.mTextSize = playerConfig.danmuTxtSize
                    item.span = span
                    item.shadowColor = Color.parseColor("#80000000")
                    item.createPowertoShell(it.context)
                    function(item)
                }
            } catch (ex: Exception) {
                MLog.errorWithThrowableTag(TAG,"createDanmu err:", ex)
            }
        }
    }

    companion object {
        const val TAG = "LightLivePlayerImpl"
        const val DEFAULT_PLAY_TYPE = 1

        /**
         * Shared by all instances, and realPlay always leaves it true.
         */
        val CAN_PLAY_INNER_FLAG = AtomicBoolean(true)
    }

    /**
     * 播放标志
     */
    val playFlag = AtomicBoolean(false)
}
