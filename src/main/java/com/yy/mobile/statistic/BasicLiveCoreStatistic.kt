/*
 * Measures how long a viewer waits after joining a channel for two things: the first video frame
 * and the public chat history. It reports those costs, along with timeouts, early leaves, link-mic
 * outcomes and live-start results, to an IHiidoStatisticCore obtained through DartsApi.
 * onBeforeJoinChannel starts two named TimeCostStatistics measurements and two 5000 ms timers.
 * Render, failure and history events then end a measurement and report it, and each report stops
 * the matching timer. Timers and per-key models live in two concurrent maps keyed by logic key,
 * and onLeaveChannel empties both.
 */
package com.yy.mobile.statistic

import com.example.configcenter.Publess
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.hiidostatis.defs.obj.Property
import com.yy.minlib.MiniLibState
import com.yy.minlib.statistics.core.MiniLibBasicLiveCoreStatistic
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.sdkwrapper.flowmanagement.api.channel.LiveKitChannelManager
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.PlayFailEvent
import com.yy.mobile.sdkwrapper.valrelin.event.ReceiveChannelHistoryMsgEventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.performance.TimeCostStatistics
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object BasicLiveCoreStatistic : EventCompat {

    const val LOG_TAG = "LiveCoreStatistic"

    /**
     * Timeout for both viewer timers, and the inclusive upper bound a measured cost must not pass
     * to be reported; the cancel report uses one less.
     */
    const val MAX_COST_MILLIS = 5000

    const val LINK_MIC_EVENT_ID = "52002"

    const val LINK_MIC_SUB_ID = "0073"

    const val STATISTIC_APP_ID = 50021

    const val LIVE_SUCCESS_RATE_KEY = "core_live_success_rate"

    const val VIEWER_UI_SHOW_TIME_KEY = "core_viewer_ui_show_time"

    const val VIEWER_VIDEO_PLAY_TIME_KEY = "core_viewer_video_play_time"

    const val VIEWER_VIDEO_CANCEL_KEY = "core_viewer_video_cancel"

    const val VIEWER_UI_CANCEL_KEY = "core_viewer_ui_cancel"

    /**
     * Error code sent with a cost of exactly MAX_COST_MILLIS when a viewer timer fires before its
     * measurement is reported.
     */
    const val VIEWER_TIMEOUT_CODE = "2"

    const val LINK_MIC_LOGIC_KEY = "LOGIC_KEY_LINK_MIC"

    const val CODE_0 = "0"
    const val CODE_1 = "1"
    const val CODE_2 = "2"
    const val CODE_3 = "3"
    const val CODE_4 = "4"
    const val CODE_5 = "5"
    const val CODE_6 = "6"
    const val CODE_7 = "7"
    const val CODE_8 = "8"
    const val CODE_9 = "9"
    const val CODE_10 = "10"

    const val FLAG_ON = "1"
    const val NO_VIDEO_STREAM_CODE = "3"
    const val PLAY_FAIL_CODE = "4"

    /**
     * Pending timeout per logic key; startTimer and stopTimer change it under lock, while other
     * removals go straight to the concurrent map.
     */
    private var timerMap = ConcurrentHashMap<String, Disposable>()
    /**
     * Per-key data from initLogic; dropped when the key's timer fires, when its link-mic statistic
     * is sent, or on leave.
     */
    private var modelMap = ConcurrentHashMap<String, AbsBasicLiveCoreModel>()
    private val lock = Any()

    private var eventBinder: EventBinder<BasicLiveCoreStatistic>? = null

    override fun onEventBind() {
        if(eventBinder==null){
            // Created once and reused on every later bind.
            eventBinder = BasicLiveCoreStatisticEventBinder()
        }
        eventBinder!!.bindEvent(this)
        // Also asks for LiveCoreStatisticConfig to refresh; startTimer reads the link-mic timeout
        // from it.
        Publess.of(LiveCoreStatisticConfig::class.java).update()
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }


    /**
     * Replaces any model already stored under the key; sendLinkMicStatistic uses it only if it is
     * a LinkMicBasicLiveCoreModel.
     */
    fun initLogic(logicKey: String, data: AbsBasicLiveCoreModel) {
        MLog.info(LOG_TAG, "initLogic, logicKey = $logicKey, data = $data")
        modelMap[logicKey] = data
    }

    /**
     * Ends both measurements for the channel and reports each one still under the timeout as a
     * cancel, then clears all timers and models. For example, leaving 3200 ms after join with no
     * frame yet sends core_viewer_video_cancel with 3200; a cost below 1 or of 5000 and above
     * sends nothing.
     */
    fun reportJoinChannelCosts(topSid: Long, subSid: Long) {
        val key = buildChannelKey(topSid, subSid)
        val videoPlayCost = TimeCostStatistics.end("JoinChannelToFirstFrameCost$key")
        // 4999, keeping cancel costs strictly below the 5000 ms timeout.
        val maxCost = (MAX_COST_MILLIS - 1).toLong()
        if (1L <= videoPlayCost && maxCost >= videoPlayCost) {
            sendCancelStatistic(VIEWER_VIDEO_CANCEL_KEY, videoPlayCost)
        }
        val uiShowCost = TimeCostStatistics.end("JoinChannelToPublicChatShowCost$key")
        if (1L <= uiShowCost && maxCost >= uiShowCost) {
            sendCancelStatistic(VIEWER_UI_CANCEL_KEY, uiShowCost)
        }
        onLeaveChannel()
    }

    private fun buildChannelKey(topSid: Long, subSid: Long): String{
        // Suffix shared by the start and end measurement names, e.g. "10_20" for topSid 10 and
        // subSid 20.
        return "${topSid}_$subSid"
    }

    //离开房间时的清理
    fun onLeaveChannel() {
        MLog.info(LOG_TAG, "onLeaveChannel")
        // Iterator removal disposes and drops each timer one at a time from the concurrent map.
        if (!timerMap.isEmpty()) {
            val iterator = timerMap.entries.iterator()
            while (iterator.hasNext()) {
                RxUtils.dispose(iterator.next().value)
                iterator.remove()
            }
        }
        modelMap.clear()
    }

    fun onBeforeJoinChannel(topSid: Long, subSid: Long) {
        MLog.info(LOG_TAG, "beforeJoinChannel reportVideoCost: ${MiniLibState.isLoaded()}, topSid: $topSid, subSid: $subSid")
        // While the MiniLib flag is set, this join is not measured and the flag is reset, so the
        // following join is measured unless the flag is set again.
        if (MiniLibState.isLoaded()) {
            MiniLibState.setLoaded(false)
            return
        }

        val key = buildChannelKey(topSid, subSid)
        TimeCostStatistics.start("JoinChannelToFirstFrameCost$key")
        TimeCostStatistics.start("JoinChannelToPublicChatShowCost$key")

        // On firing, each timer reports timeout code 2 with a 5000 ms cost; an earlier real report
        // stops it through stopTimer.
        startTimer(VIEWER_VIDEO_PLAY_TIME_KEY, MAX_COST_MILLIS.toLong(),
            Consumer {
                sendPlayVideoStatistic(VIEWER_TIMEOUT_CODE, MAX_COST_MILLIS.toLong())
            })
        startTimer(VIEWER_UI_SHOW_TIME_KEY, MAX_COST_MILLIS.toLong(),
            Consumer {
                sendChannelReadyStatistic(VIEWER_TIMEOUT_CODE, MAX_COST_MILLIS.toLong())
            })
    }

    /**
     * Starts or restarts the timeout for logicKey, disposing any earlier timer for the key first
     * so one key never has two pending. The link-mic key ignores timeMills and takes its timeout
     * from LiveCoreStatisticConfig.
     */
    fun startTimer(logicKey: String, timeMills: Long, timeoutAction: Consumer<Long>) {
        var realTimeout = timeMills
        if (LINK_MIC_LOGIC_KEY == logicKey) {
            realTimeout =  LiveCoreStatisticConfig.getLinkMicTimeout()
        }
        MLog.info(LOG_TAG, "startTimer, logicKey = $logicKey, timeMills = $timeMills, realTimeout = $realTimeout")
        synchronized(lock) {
            RxUtils.dispose(timerMap.remove(logicKey))
            // Fires once after realTimeout ms and runs the action on the Android main thread. It
            // then removes the key's timer and model, so a later sendLinkMicStatistic for the key
            // finds no model and sends nothing.
            val disposable = Flowable.timer(realTimeout, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                        MLog.info(LOG_TAG, "startTimer timeout, logicKey = $logicKey, ")
                        timeoutAction.accept(it)
                        RxUtils.dispose(timerMap.remove(logicKey))
                        modelMap.remove(logicKey)
                    }, RxUtils.errorConsumer(LOG_TAG))
            timerMap.put(logicKey, disposable)
        }
    }

    private fun currentChannelKey() :String{
        // Returns an empty string when channelInfo2 is null; the measurement name then lacks the
        // topSid_subSid suffix used at start.
        return LiveKitChannelManager.getInstance().channelInfo2?.run {
            "${topSid}_$subSid"
        } ?: ""
    }

    /**
     * Besides ending the first-frame measurement, this settles link-mic: its timer is cancelled,
     * and a registered link-mic model is reported with code 0.
     */
    fun onFirstFrameRender(event: FirstFrameRenderNotifyEvent) {
        val timeCost = TimeCostStatistics.end("JoinChannelToFirstFrameCost${currentChannelKey()}")
        MLog.info(LOG_TAG, "onFirstFrameRender timeCost: $timeCost")
        timerMap.remove(LINK_MIC_LOGIC_KEY)?.apply { RxUtils.dispose(this) }
        if (modelMap[LINK_MIC_LOGIC_KEY] != null) {
            sendLinkMicStatistic(LINK_MIC_LOGIC_KEY, CODE_0)
        }
        // Only costs from 1 to 5000 ms are reported. For example, a frame at 6200 ms sends nothing
        // here; if the video timer was still running, it has already reported code 2.
        if (1L <= timeCost && MAX_COST_MILLIS >= timeCost) {
            sendPlayVideoStatistic(CODE_0, timeCost)
        }
    }

    /**
     * Same measurement and 1 to 5000 ms range as the first frame, reported with code 4 instead of
     * 0.
     */
    fun onPlayFailEvent(event: PlayFailEvent) {
        val timeCost = TimeCostStatistics.end("JoinChannelToFirstFrameCost${currentChannelKey()}")
        MLog.info(LOG_TAG, "onPlayFailEvent timeCost: $timeCost")
        if (1L <= timeCost && MAX_COST_MILLIS >= timeCost) {
            sendPlayVideoStatistic(PLAY_FAIL_CODE, timeCost)
        }
    }

    /**
     * Same as the play-fail path, but with code 3.
     */
    fun onNoVideoStreamEvent(event: NoVideoStreamEvent) {
        val timeCost = TimeCostStatistics.end("JoinChannelToFirstFrameCost${currentChannelKey()}")
        MLog.info(LOG_TAG, "onNoVideoStreamEvent timeCost: $timeCost")
        if (1L <= timeCost && MAX_COST_MILLIS >= timeCost) {
            sendPlayVideoStatistic(NO_VIDEO_STREAM_CODE, timeCost)
        }
    }

    /**
     * Ends the public-chat measurement. An in-range cost reports success and stops the UI timer;
     * otherwise the event is passed to MiniLibBasicLiveCoreStatistic.
     */
    fun onReceiveChannelHistoryMsg(event: ReceiveChannelHistoryMsgEventArgs) {
        val timeCost = TimeCostStatistics.end("JoinChannelToPublicChatShowCost${currentChannelKey()}")
        MLog.info(LOG_TAG, "onReceiveChannelHistoryMsgEventArgs timeCost: $timeCost")
        if (1L <= timeCost && MAX_COST_MILLIS >= timeCost) {
            sendChannelReadyStatistic(CODE_0, timeCost)
        } else {
            MiniLibBasicLiveCoreStatistic.onChannelHistoryMsgReceived()
        }
    }

    /**
     * Sends one link-mic result. The model is taken out of the map first, so a second call for the
     * same key sends nothing, and the key's timer is disposed.
     */
    fun sendLinkMicStatistic(logicKey: String, errorCode: String) {
        val basicLiveCoreModel = modelMap.remove(logicKey) as? LinkMicBasicLiveCoreModel
        if(basicLiveCoreModel != null){
            // Whether any video stream exists at send time, sent as key3 "1" or "0".
            basicLiveCoreModel.hasStreamInfo = VideoStreamCompat.getInstance().videoStreamListSize > 0
        }
        MLog.info(LOG_TAG, "sendLinkMicStatistic, logicKey = $logicKey, errorCode = $errorCode, basicLiveCoreModel =$basicLiveCoreModel")
        // Also returns when the stored model is not a LinkMicBasicLiveCoreModel.
        if (basicLiveCoreModel == null) {
            return
        }
        val timeout = timerMap.remove(logicKey)
        RxUtils.dispose(timeout)
        val property = Property()
        property.putString("key1", basicLiveCoreModel.sessionId)
        property.putString("key2", basicLiveCoreModel.lianmaiType.toString())
        property.putString("key3", if (basicLiveCoreModel.hasStreamInfo) CODE_1 else CODE_0)
        property.putString("key4", errorCode)
        // Nothing is sent when no IHiidoStatisticCore is available.
        DartsApi.getDartsNullable(IHiidoStatisticCore::class.java)?.apply {
            this.sendEventStatistic(LINK_MIC_EVENT_ID, LINK_MIC_SUB_ID, property)
        }
    }

    fun sendStartLiveStatistic(errCode: String) {
        MLog.info(LOG_TAG, "sendStartLiveStatistic, errCode = $errCode")
        DartsApi.getDartsNullable(IHiidoStatisticCore::class.java)?.apply {
            this.sendStatistic(STATISTIC_APP_ID, LIVE_SUCCESS_RATE_KEY, 0, errCode)
        }
    }

    fun sendCancelStatistic(uri: String, cost: Long) {
        MLog.info(LOG_TAG, "sendCancelStatistic, uri = $uri, $cost")
        DartsApi.getDartsNullable(IHiidoStatisticCore::class.java)?.apply {
            this.sendStatistic(STATISTIC_APP_ID, uri, cost, CODE_0)
        }
    }

    fun sendPlayVideoStatistic(errCode: String, cost: Long) {
        MLog.info(LOG_TAG, "sendPlayVideoStatistic, errCode = $errCode, $cost")
        // Stopping the video timer first keeps a later timeout from sending a second result for
        // the same join.
        stopTimer(VIEWER_VIDEO_PLAY_TIME_KEY)
        DartsApi.getDartsNullable(IHiidoStatisticCore::class.java)?.apply {
            this.sendStatistic(STATISTIC_APP_ID, VIEWER_VIDEO_PLAY_TIME_KEY, cost, errCode)
        }
    }

    fun sendChannelReadyStatistic(errCode: String, cost: Long) {
        MLog.info(LOG_TAG, "sendChannelReadyStatistic, errCode = $errCode, $cost")
        // Stopping the UI timer first keeps a later timeout from sending a second result for the
        // same join.
        stopTimer(VIEWER_UI_SHOW_TIME_KEY)
        DartsApi.getDartsNullable(IHiidoStatisticCore::class.java)?.apply {
            this.sendStatistic(STATISTIC_APP_ID, VIEWER_UI_SHOW_TIME_KEY, cost, errCode)
        }
    }

    fun stopTimer(logicKey: String) {
        MLog.info(LOG_TAG, "stopTimer, logicKey = $logicKey")
        synchronized(lock) {
            RxUtils.dispose(timerMap.remove(logicKey))
        }
    }
}
