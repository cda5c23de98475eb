/*
 * Times Thunder media operations and reports each duration through
 * SMHiidoReportUtil.reportReturnCode, using APP_ID and a URL for each operation.
 * callThunderFunction and setJoinYLKStatus record start times when the caller invokes an
 * operation. eventListener is registered whenever CallJoinThunderRoomFunction is called. Its
 * callbacks close the measurement on success (from 1, code ZERO), and a stop or leave that comes
 * first closes it instead (from 2, a code naming the elapsed-seconds bucket). All of this object's
 * recording and calculation is posted to the single Handler from getHandler. Remote video keeps
 * one record per uid, plus a 60-second delayed message that reports a timeout if play never
 * arrives.
 */
package tv.athena.live.streambase.hiidoreport

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.AthThunderEventHandler

object SMThunderReportUtil {

    private const val TAG = "SMThunderReportUtil"
    private const val APP_ID = 50333
    /**
     * Result code for every success report (from 1); failures carry a bucket name instead.
     */
    private const val ZERO = "0"
    /**
     * Result code used only by the timeout branch of handleMessage.
     */
    private const val TIMEOUT_REASON = "live_room_timeout"

    /**
     * Set once, to either Env's shared thread or a thread created here, and never replaced
     * afterwards.
     */
    private var handlerThread: HandlerThread? = null
    /**
     * Cached after the first successful creation; while it is null, every getHandler()?.post call
     * in this object is skipped.
     */
    private var handler: Handler? = null
    /**
     * The only key used in joinTimes, so at most one YLK join start time is held, and a second
     * CallJoinYLKRoom overwrites the first.
     */
    private val JOIN_KEY = "hasJoin"

    /**
     * Every timeout message uses this what, so removeMessages(MSG_TIMEOUT_WHAT) with no obj
     * cancels all of them.
     */
    private const val MSG_TIMEOUT_WHAT = 2

    /**
     * These are built once, when the object is first used, so Env.getInstance() must already hold its
     * appId by then.
     */
    private val JOIN_ROOM_URL = getAppId() + "/android/live/joinroom"
    private val START_VIDEO_URL = getAppId() + "/android/live/startlive/video"
    private val START_AUDIO_URL = getAppId() + "/android/live/startlive/audio"
    private val THUNDER_PLAY_URL = getAppId() + "/android/live/thunderplay"

    /**
     * Each callback only posts work to the handler, so the timing maps are read and changed on the
     * handler thread, not on the thread that delivers the callback.
     */
    private val eventListener: AbscThunderEventListener = object : AbscThunderEventListener() {
        override fun onJoinRoomSuccess(roomName: String?, uid: String?, elapsed: Int) {
            super.onJoinRoomSuccess(roomName, uid, elapsed)
            getHandler()?.post {
                // from 1 reports code ZERO and removes the start time, so a later leave does not
                // report the same join again.
                calculateJoinThunderRoomTime(1)
            }
        }

        override fun onRemoteVideoPlay(uid: String?, width: Int, height: Int, elapsed: Int) {
            super.onRemoteVideoPlay(uid, width, height, elapsed)
            getHandler()?.post {
                // A null uid is looked up as "-1", which matches only a record stored under that
                // key.
                calculateThunderPlay(uid ?: "-1", 1)
                // Reported on the first remote video play of any uid; the start is then removed,
                // so later plays report nothing.
                calculateJoinYLKToThunderPlay(1)
            }
        }

        override fun onFirstLocalAudioFrameSent(elapsed: Int) {
            super.onFirstLocalAudioFrameSent(elapsed)
            getHandler()?.post {
                calculateStartLocalAudioTime(1)
            }

        }

        override fun onFirstLocalVideoFrameSent(elapsed: Int) {
            super.onFirstLocalVideoFrameSent(elapsed)
            getHandler()?.post {
                calculateStartLocalVideoTime(1)
            }

        }

        override fun onLeaveRoom(stats: AthThunderEventHandler.RoomStats) {
            super.onLeaveRoom(stats)
            getHandler()?.post {
                // from 2 reports each measurement still open at leave with a bucket code; ones
                // already reported on success were removed and are skipped.
                calculateJoinThunderRoomTime(2)
                calculateStartLocalVideoTime(2)
                calculateStartLocalAudioTime(2)
                // Only a record keyed "-1" is reported here; records of real uids are dropped by
                // the clear below without a report.
                calculateThunderPlay("-1", 2)
                calculateJoinYLKToThunderPlay(2)
                remoteCanvasRecords.clear()
                remoteTimeoutReported.clear()
                callFunctionTimes.clear()
                joinTimes.clear()
            }
            // Runs at once on the calling thread rather than being posted, so queued timeout
            // messages are cancelled before the cleanup above runs.
            getHandler()?.removeMessages(MSG_TIMEOUT_WHAT)
        }
    }

    /**
     * Read at call time; only the URL initializers call it.
     */
    private fun getAppId() = Env.getInstance().appIdSet.appId.toString()

    /**
     * Lazily picks a looper thread: Env's handlerThread if it exists and is alive, otherwise a
     * HandlerThread started here. It then builds the Handler that runs posted work and the timeout
     * messages.
     */
    private fun getHandler(): Handler? {
        if (handler != null) {
            return handler
        }

        // The thread is chosen only on the first call; if that thread later dies it is not swapped
        // for another.
        if (handlerThread == null) {
            val outerHandlerThread = Env.getInstance().handlerThread
            if (outerHandlerThread != null && outerHandlerThread.isAlive) {
                YLKLog.info(TAG, "getHandler use outerHandlerThread")
                handlerThread = outerHandlerThread
            } else {
                YLKLog.info(TAG, "getHandler use self handlerThread")
                handlerThread = HandlerThread(TAG)
                handlerThread?.start()
            }
        }
        handlerThread?.let { thread ->
            thread.looper?.let {
                this.handler = object : Handler(it) {
                    override fun handleMessage(msg: Message?) {
                        YLKLog.info(TAG, "handleMessage ${msg?.what} - $msg")
                        // Timeout message, sent 60 s after a remote stream's start time was
                        // stamped.
                        if (msg?.what == MSG_TIMEOUT_WHAT) {
                            // uid is whatever msgId the shared timeoutMsgWrapper holds when this
                            // runs; only calculateThunderPlay writes it.
                            val uid = (msg?.obj as? MsgWrapper)?.msgId
                            if (remoteCanvasRecords.containsKey(uid)) {
                                // This return, and the one for streamId -1 below, leave
                                // handleMessage and also skip the joinTimes check.
                                val value = remoteCanvasRecords[uid] ?: return
                                if (value.streamId == -1L) {
                                    return
                                }
                                // streamId holds a start time in ms, with -1 meaning none was
                                // stamped; stamped at 1000 and handled at 61000 gives timeOut
                                // 60000.
                                val timeOut = System.currentTimeMillis() - value.streamId
                                YLKLog.info(TAG, "handleMessage [uid = $uid ], [timeOut: $timeOut ]")
                                SMHiidoReportUtil.reportReturnCode(APP_ID, getThunderPlayUrl(), timeOut, TIMEOUT_REASON)
                                remoteCanvasRecords.remove(uid)
                            }
                            // Runs whether or not a uid record matched: any open YLK join start is
                            // reported as timed out when a timeout message fires.
                            if (joinTimes.containsKey(JOIN_KEY)) {
                                val value = joinTimes[JOIN_KEY] ?: return
                                val timeOut = System.currentTimeMillis() - value
                                YLKLog.info(TAG, "handleMessage anchor_thunder_play_timeout [ spendTime - $timeOut ]")
                                SMHiidoReportUtil.reportReturnCode(APP_ID, getYlkJoinThunderPlayUrl(), timeOut, TIMEOUT_REASON)
                                joinTimes.remove(JOIN_KEY)
                            }
                        }
                    }
                }
            }
        }
        return handler
    }

    //记录线程调用接口的时间
    val callFunctionTimes: ConcurrentHashMap<ThunderFunction, Long> = ConcurrentHashMap()

    /**
     * One record per remote uid. The 60 s timer is armed only after both the subscribe call
     * (CallStopRemoteVideoStreamByFalse) and a canvas set have been seen, in either order. The
     * record is removed on play, stop, timeout or seatIndex -1.
     */
    val remoteCanvasRecords = ConcurrentHashMap<String, RecordStreamSubscribeAndSetCanvas>()

    /**
     * Set true when the subscribe path arms a timeout for a uid, which blocks re-arming; set false
     * after a stop report, removed on seatIndex -1, cleared on leave. The timeout branch does not
     * change it.
     */
    private val remoteTimeoutReported = ConcurrentHashMap<String, Boolean>()

    /**
     * One instance shared by every timeout message. removeMessages(what, obj) matches obj by this
     * object, so one such call removes every pending timeout.
     */
    private val timeoutMsgWrapper = MsgWrapper()

    /**
     * Initialized with the other URLs when the object is first used, so it reads appId at the same
     * time they do.
     */
    private val YLK_JOIN_THUNDER_PLAY_URL = getAppId() + "/android/live/ylk_join_thunderplay"

    val joinTimes = ConcurrentHashMap<String, Long>()

    fun getThunderPlayUrl() = THUNDER_PLAY_URL

    fun getYlkJoinThunderPlayUrl() = YLK_JOIN_THUNDER_PLAY_URL

    /**
     * 计算启动本地语音流耗时
     */
    private fun calculateStartLocalAudioTime(from: Int) {
        // Measures from the time CallStopLocalAudioStreamByFalse recorded; with no recorded start
        // it does nothing, so each start is reported at most once.
        if (callFunctionTimes.containsKey(ThunderFunction.CallStopLocalAudioStreamByFalse)) {
            val startTime = callFunctionTimes[ThunderFunction.CallStopLocalAudioStreamByFalse]
            startTime?.apply {
                val spendTime = System.currentTimeMillis() - startTime
                YLKLog.info(TAG, "calculateStartLocalAudioTime [from : $from] [spendTime - $spendTime] [threadName: ${Thread.currentThread().name}]")
                when (from) {
                    1 -> {
                        SMHiidoReportUtil.reportReturnCode(APP_ID, START_AUDIO_URL, spendTime, ZERO)
                        callFunctionTimes.remove(ThunderFunction.CallStopLocalAudioStreamByFalse)
                    }
                    2 -> {
                        // Buckets use closed ranges checked in order: 3000 ms gives 3.0f and falls
                        // in 0_3, 4500 ms gives 4.5f and falls in 3_6, and 6000 ms falls in 3_6.
                        // Values over 10 s, or negative ones, take the else branch.
                        val spendSeconds = spendTime / 1000f
                        val result = when {
                            spendSeconds in 0.0f..3.0f -> "stop_live_audio_0_3"
                            spendSeconds in 3.0f..6.0f -> "stop_live_audio_3_6"
                            spendSeconds in 6.0f..10.0f -> "stop_live_audio_6_10"
                            else -> "stop_live_audio_10_"
                        }
                        SMHiidoReportUtil.reportReturnCode(APP_ID, START_AUDIO_URL, spendTime, result)
                        callFunctionTimes.remove(ThunderFunction.CallStopLocalAudioStreamByFalse)
                    }
                }
            }
        }
    }

    /**
     * 计算启动本地视频流耗时
     */
    private fun calculateStartLocalVideoTime(from: Int) {
        // Same steps and buckets as calculateStartLocalAudioTime, timed from
        // CallStopLocalVideoStreamByFalse.
        if (callFunctionTimes.containsKey(ThunderFunction.CallStopLocalVideoStreamByFalse)) {
            val startTime = callFunctionTimes[ThunderFunction.CallStopLocalVideoStreamByFalse]

            startTime?.apply {
                val spendTime = System.currentTimeMillis() - startTime
                YLKLog.info(TAG, "calculateStartLocalVideoTime [from : $from] [spendTime - $spendTime] [threadName: ${Thread.currentThread().name}]")
                when (from) {
                    1 -> {
                        SMHiidoReportUtil.reportReturnCode(APP_ID, START_VIDEO_URL, spendTime, ZERO)
                        callFunctionTimes.remove(ThunderFunction.CallStopLocalVideoStreamByFalse)
                    }
                    2 -> {
                        val spendSeconds = spendTime / 1000f
                        val result = when {
                            spendSeconds in 0.0f..3.0f -> "stop_live_video_0_3"
                            spendSeconds in 3.0f..6.0f -> "stop_live_video_3_6"
                            spendSeconds in 6.0f..10.0f -> "stop_live_video_6_10"
                            else -> "stop_live_video_10_"
                        }
                        SMHiidoReportUtil.reportReturnCode(APP_ID, START_VIDEO_URL, spendTime, result)
                        callFunctionTimes.remove(ThunderFunction.CallStopLocalVideoStreamByFalse)
                    }
                }
            }
        }
    }

    /**
     * Posts, so the caller returns before the time is stored; only CallJoinYLKRoom and
     * CallLeaveYLKRoom have an effect.
     */
    fun setJoinYLKStatus(function: ThunderFunction) {
        getHandler()?.post {
            YLKLog.info(TAG, "thunder setJoinYLKStatus($function)")
            if (function == ThunderFunction.CallJoinYLKRoom) {
                // Start point for calculateJoinYLKToThunderPlay and for the timeout branch of
                // handleMessage.
                joinTimes[JOIN_KEY] = System.currentTimeMillis()
            } else if (function == ThunderFunction.CallLeaveYLKRoom) {
                // Reports open measurements like onLeaveRoom does, but the YLK join time is
                // cleared without a report. Timeout messages stay queued and find empty maps when
                // they fire.
                calculateJoinThunderRoomTime(2)
                calculateStartLocalVideoTime(2)
                calculateStartLocalAudioTime(2)
                calculateThunderPlay("-1", 2)
                remoteCanvasRecords.clear()
                remoteTimeoutReported.clear()
                callFunctionTimes.clear()
                joinTimes.clear()
            }
        }
    }

    /**
     * Times CallJoinYLKRoom up to the first remote video play (from 1) or a remote stream stop
     * (from 2). The stop codes are the same as calculateThunderPlay's, so only the URL tells the
     * two reports apart.
     */
    private fun calculateJoinYLKToThunderPlay(from: Int) {
        if (joinTimes.containsKey(JOIN_KEY)) {
            val startTime = joinTimes[JOIN_KEY]

            startTime?.apply {
                val spendTime = System.currentTimeMillis() - startTime
                YLKLog.info(TAG, "calculateJoinYLKToThunderPlay [from : $from] [spendTime - $spendTime] [threadName: ${Thread.currentThread().name}]")
                when (from) {
                    1 -> {
                        SMHiidoReportUtil.reportReturnCode(APP_ID, YLK_JOIN_THUNDER_PLAY_URL, spendTime, ZERO)
                        joinTimes.remove(JOIN_KEY)
                    }
                    2 -> {
                        val spendSeconds = spendTime / 1000f
                        val result = when {
                            spendSeconds in 0.0f..3.0f -> "stop_thunder_player_0_3"
                            spendSeconds in 3.0f..6.0f -> "stop_thunder_player_3_6"
                            spendSeconds in 6.0f..10.0f -> "stop_thunder_player_6_10"
                            else -> "stop_thunder_player_10_"
                        }
                        SMHiidoReportUtil.reportReturnCode(APP_ID, YLK_JOIN_THUNDER_PLAY_URL, spendTime, result)
                        joinTimes.remove(JOIN_KEY)
                    }
                }
            }
        }
    }

    /**
     * 处理接口setRemoteVideoCanvas调用
     */
    private fun handleSetRemoteVideoCanvas(callSetRemoteVideoCanvas: ThunderFunction.CallSetRemoteVideoCanvas) {
        // Handles a canvas set for a uid: seatIndex -1 drops the uid's state; otherwise the canvas
        // is marked set, and the timer is armed if the subscribe call was already seen.
        val uid = callSetRemoteVideoCanvas.uid
        val seatIndex = callSetRemoteVideoCanvas.seatIndex
        //seatIndex = -1，不订阅，移除uid
        if (seatIndex == -1) {
            remoteTimeoutReported.remove(uid)
            remoteCanvasRecords.remove(uid)
            return
        }
        //如果包含了这个uid
        if (remoteCanvasRecords.containsKey(uid)) {
            val recordStreamSubscribeAndSetCanvas = remoteCanvasRecords[uid]
            recordStreamSubscribeAndSetCanvas?.apply {
                // Marks the canvas set even if the timer is not armed below, so a later subscribe
                // call for this uid can arm it.
                this.isCanvasSet = true
                //订阅流是true
                if (this.isSubscribed) {
                    //已经上报了，不必走了
                    if (remoteTimeoutReported[uid] == true) {
                        return
                    }
                    // Each canvas set while subscribed stamps a new start and sends another 60 s
                    // timeout. This path does not set remoteTimeoutReported, so repeated calls can
                    // queue several timeouts.
                    val currentTimeMillis = System.currentTimeMillis()
                    YLKLog.info(TAG, "handleSetRemoteVideoCanvas [function : $callSetRemoteVideoCanvas] [uid : ${callSetRemoteVideoCanvas.uid} ] + [seatIndex: $seatIndex ][ time - $currentTimeMillis ] ")
                    remoteCanvasRecords[callSetRemoteVideoCanvas.uid]?.streamId = currentTimeMillis
                    val obtainMessage = getHandler()?.obtainMessage()?.apply {
                        obj = timeoutMsgWrapper
                        what = MSG_TIMEOUT_WHAT
                    }
                    getHandler()?.sendMessageDelayed(obtainMessage, 60 * 1000)
                }
            }

        } else {
            // The canvas came first: the record waits without a stamped start until the subscribe
            // call arms the timer.
            val recordStreamSubscribeAndSetCanvas = RecordStreamSubscribeAndSetCanvas()
            recordStreamSubscribeAndSetCanvas.isCanvasSet = true
            YLKLog.info(TAG, "handleSetRemoteVideoCanvas create new rssasc[uid : ${callSetRemoteVideoCanvas.uid} ] [rssasc: $recordStreamSubscribeAndSetCanvas]")
            remoteCanvasRecords[uid] = recordStreamSubscribeAndSetCanvas
        }
    }

    /**
     * 计算进入Thunder房间耗时
     */
    private fun calculateJoinThunderRoomTime(from: Int) {
        // Same success/bucket pattern as calculateStartLocalAudioTime, timed from
        // CallJoinThunderRoomFunction, with leave_room codes.
        if (callFunctionTimes.containsKey(ThunderFunction.CallJoinThunderRoomFunction)) {
            val startTime = callFunctionTimes[ThunderFunction.CallJoinThunderRoomFunction]
            startTime?.apply {
                val spendTime = System.currentTimeMillis() - startTime
                YLKLog.info(TAG, "calculateJoinThunderRoomTime [from : $from ] [spendTime - $spendTime] [threadName: ${Thread.currentThread().name}]")
                when (from) {
                    1 -> {
                        SMHiidoReportUtil.reportReturnCode(APP_ID, JOIN_ROOM_URL, spendTime, ZERO)
                        callFunctionTimes.remove(ThunderFunction.CallJoinThunderRoomFunction)
                    }
                    2 -> {
                        val spendSeconds = spendTime / 1000f
                        val result = when {
                            spendSeconds in 0.0f..3.0f -> "leave_room_0_3"
                            spendSeconds in 3.0f..6.0f -> "leave_room_3_6"
                            spendSeconds in 6.0f..10.0f -> "leave_room_6_10"
                            else -> "leave_room_10_"
                        }
                        SMHiidoReportUtil.reportReturnCode(APP_ID, JOIN_ROOM_URL, spendTime, result)
                        callFunctionTimes.remove(ThunderFunction.CallJoinThunderRoomFunction)
                    }
                }
            }
        }
    }

    /**
     * Reports time from the stamped stream start to play (from 1) or stop (from 2) for one uid,
     * then cancels pending timeouts.
     */
    private fun calculateThunderPlay(uid: String, from: Int) {
        if (remoteCanvasRecords.containsKey(uid)) {
            val recordStreamSubscribeAndSetCanvas = remoteCanvasRecords[uid]
            recordStreamSubscribeAndSetCanvas?.apply {
                // With no start stamped the timer was never armed, so nothing is reported and no
                // timeout messages are removed.
                if (this.streamId == -1L) {
                    return
                }
                val spendTime = System.currentTimeMillis() - this.streamId
                YLKLog.info(TAG, "calculateThunderPlay [from : $from] [uid = $uid ] [spendTime - $spendTime ] [threadName: ${Thread.currentThread().name}]")
                when (from) {
                    1 -> {
                        SMHiidoReportUtil.reportReturnCode(APP_ID, THUNDER_PLAY_URL, spendTime, ZERO)
                        remoteCanvasRecords.remove(uid)
                    }
                    2 -> {
                        val spendSeconds = spendTime / 1000f
                        val result = when {
                            spendSeconds in 0.0f..3.0f -> "stop_thunder_player_0_3"
                            spendSeconds in 3.0f..6.0f -> "stop_thunder_player_3_6"
                            spendSeconds in 6.0f..10.0f -> "stop_thunder_player_6_10"
                            else -> "stop_thunder_player_10_"
                        }
                        SMHiidoReportUtil.reportReturnCode(APP_ID, THUNDER_PLAY_URL, spendTime, result)
                        // false lets a later subscribe call for this uid arm a new timeout.
                        remoteTimeoutReported[uid] = false
                        remoteCanvasRecords.remove(uid)
                    }
                }
                //上报之后，把消息移除
                timeoutMsgWrapper.msgId = uid
                getHandler()?.removeMessages(MSG_TIMEOUT_WHAT, timeoutMsgWrapper)
            }
        }
    }

    /**
     * Entry point for callers: records a start time or closes a measurement, depending on the
     * function, on the handler thread; calls made before a handler exists are dropped.
     */
    fun callThunderFunction(function: ThunderFunction) {
        getHandler()?.post {
            //如果call的是进房方法
            when {
                function == ThunderFunction.CallJoinThunderRoomFunction -> {
                    YLKLog.info(TAG, "init ThunderReport")
                    // Registration happens on every join call, before the start time is stored.
                    ThunderManager.getInstance().registerThunderEventListener(eventListener)
                    val currentTimeMillis = System.currentTimeMillis()
                    YLKLog.info(TAG, "recordCallThunderFunction function : $function - $currentTimeMillis")
                    callFunctionTimes[ThunderFunction.CallJoinThunderRoomFunction] = currentTimeMillis
                }
                function == ThunderFunction.CallStopLocalVideoStreamByFalse -> {
                    val currentTimeMillis = System.currentTimeMillis()
                    YLKLog.info(TAG, "recordCallThunderFunction function : $function - $currentTimeMillis")
                    callFunctionTimes[ThunderFunction.CallStopLocalVideoStreamByFalse] = currentTimeMillis
                }
                function == ThunderFunction.CallStopLocalVideoStreamByTrue -> {
                    // A video stop before the first frame is reported with a bucket code.
                    calculateStartLocalVideoTime(2)
                }
                function == ThunderFunction.CallStopLocalAudioStreamByFalse -> {
                    val currentTimeMillis = System.currentTimeMillis()
                    YLKLog.info(TAG, "recordCallThunderFunction function : $function - $currentTimeMillis")
                    callFunctionTimes[ThunderFunction.CallStopLocalAudioStreamByFalse] = currentTimeMillis
                }
                function == ThunderFunction.CallStopLocalAudioStreamByTrue -> {
                    YLKLog.info(TAG, "recordCallThunderFunction function : $function ")
                    // Audio stop goes through from 1, so it is reported with code ZERO, the same
                    // as the first-frame path.
                    calculateStartLocalAudioTime(1)
                }
                // Subscribe for a uid: arms the timer if the canvas is already set, otherwise
                // creates or updates the record and waits for the canvas.
                function is ThunderFunction.CallStopRemoteVideoStreamByFalse -> {
                    if (remoteCanvasRecords.containsKey(function.uid)) {
                        val recordStreamSubscribeAndSetCanvas = remoteCanvasRecords[function.uid]
                        recordStreamSubscribeAndSetCanvas?.apply {
                            this.isSubscribed = true
                            if (this.isCanvasSet) {
                                //已经上报了，不必走了
                                if (remoteTimeoutReported[function.uid] == true) {
                                    // Ends only this posted runnable; the timer stays as first
                                    // armed.
                                    return@post
                                }
                                val currentTimeMillis = System.currentTimeMillis()
                                YLKLog.info(TAG, "CallStopRemoteVideoStreamByFalse [uid : ${function.uid} ] + [ time - $currentTimeMillis ] ")
                                remoteCanvasRecords[function.uid]?.streamId = currentTimeMillis
                                val obtainMessage = getHandler()?.obtainMessage()?.apply {
                                    obj = timeoutMsgWrapper
                                    what = MSG_TIMEOUT_WHAT
                                }
                                // Marked before sending, so a repeated subscribe call for this uid
                                // does not arm a second timeout.
                                remoteTimeoutReported[function.uid] = true
                                getHandler()?.sendMessageDelayed(obtainMessage, 60 * 1000)
                            }
                        }

                    } else {
                        val recordStreamSubscribeAndSetCanvas = RecordStreamSubscribeAndSetCanvas()
                        recordStreamSubscribeAndSetCanvas.isSubscribed = true
                        YLKLog.info(TAG, "CallStopRemoteVideoStreamByFalse create new rssasc[uid : ${function.uid} ] [rssasc: $recordStreamSubscribeAndSetCanvas]")
                        remoteCanvasRecords[function.uid] = recordStreamSubscribeAndSetCanvas
                    }

                }
                function is ThunderFunction.CallStopRemoteVideoStreamByTrue -> {
                    // Reports this uid's play time with a bucket; the YLK join time is then
                    // reported and removed, whichever uid stopped.
                    calculateThunderPlay(function.uid, 2)
                    calculateJoinYLKToThunderPlay(2)
                }
                function is ThunderFunction.CallSetRemoteVideoCanvas -> {
                    handleSetRemoteVideoCanvas(function)
                }
            }
        }
    }

}
