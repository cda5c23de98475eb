/*
 * Batches queued channel messages and hands them to DeliveryCallback after a delay. start2
 * schedules one delayed refreshRunnable on the main looper, and calls made while one is pending
 * are ignored. refreshRunnable copies the queue into pendingSendData and posts updateDataRunnable,
 * which delivers the list only if it is non-empty. triggerRefreshOnMainThread skips the delay, and
 * stopWork delivers an empty list and cancels pending work.
 */
package com.yy.mobile.livebizwrapper.chatscreen.dispatcher

import android.os.Handler
import android.os.Looper

import com.example.configcenter.Publess
import com.yy.mobile.livebizwrapper.chatscreen.queue.ChannelMessageQueue
import com.yy.mobile.livebizwrapper.chatscreen.refreshstrategy.HistoryMsgConfig
import com.yy.mobile.livebizwrapper.slidefunction.abtest.PublicScreenInteractiveOpt
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.channel.ChannelMessage

import tv.athena.live.utils.ThreadUtil

class DeliveryDispatcher(
    private val resultQueue: ChannelMessageQueue,
    private val deliveryCallback: DeliveryCallback
) : IFeatureDispatcher {
    companion object {
        const val TAG = "DeliveryDispatcher"

        // 消息延迟上墙的时间（毫秒）
        @Volatile
        var PENDING_MILL: Long = 500
    }

    // 是否已安排一次待执行的刷新
    @Volatile
    private var running = false

    /**
     * Bound to the main looper, so refreshRunnable always runs on the main thread when posted
     * here.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    private val refreshRunnable: Runnable = Runnable {
        // Clearing the flag first lets the next start2 schedule a new refresh.
        running = false
        // In interaction V2 the queue is read with takeBatch; otherwise it is read with snapshot.
        // In both cases the result is copied into a new list. Because each refresh assigns a fresh
        // list, a list already delivered is not changed by later refreshes.
        pendingSendData = if (PublicScreenInteractiveOpt.isHitInteractionV2) {
            resultQueue.takeBatch()
        } else {
            resultQueue.snapshot()
        }.toMutableList()
        YYTaskExecutor.postToMainThread(updateDataRunnable)
    }

    //读写必须在同一线程
    private var pendingSendData = mutableListOf<ChannelMessage>()

    private val updateDataRunnable: Runnable = Runnable {
        if (pendingSendData.isNotEmpty()) {
            MLog.debug(TAG, "updateDataRunnable size=${pendingSendData.size}")
            // The callback receives pendingSendData itself, so a later stopWork clear() empties
            // this same list.
            deliveryCallback.deliver(pendingSendData)
        }
    }

    override fun triggerRefreshOnMainThread() {
        MLog.info(TAG, "triggerRefreshOnMainThread mainThread=" + ThreadUtil.isMainThread())
        // On the main thread the refresh runs at once. From any other thread it is posted to
        // mainHandler without delay.
        if (ThreadUtil.isMainThread()) {
            refreshRunnable.run()
        } else {
            mainHandler.post(refreshRunnable)
        }
    }

    override fun start2() {
        // Calls are coalesced. With PENDING_MILL set to 500, a start2 at 0 ms schedules a refresh
        // and a second start2 at 200 ms returns early, so one refresh runs at 500 ms.
        if (isRunning()) return
        running = true
        refreshPendingMessages()
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun stopWork() {
        MLog.info(TAG, "DeliveryDispatcher Stop")
        // Sending the empty list first tells the receiver to drop whatever it last received.
        deliveryCallback.deliver(emptyList())
        // Cancels refreshRunnable through both YYTaskExecutor and mainHandler, and
        // updateDataRunnable through cancelIdleTask. Only then are the flag and list reset.
        YYTaskExecutor.cancelTask(refreshRunnable)
        mainHandler.removeCallbacks(refreshRunnable)
        YYTaskExecutor.cancelIdleTask(updateDataRunnable)
        running = false
        pendingSendData.clear()
    }

    // 按队列长度取配置的刷新间隔，延迟后执行刷新
    private fun refreshPendingMessages() {
        val messageListSize = resultQueue.size()
        if (PublicScreenInteractiveOpt.isHitInteractionV2) {
            // Picks the configured interval for the current queue size. If no entry is returned or
            // its interval is not above 0, the previous PENDING_MILL is kept.
            Publess.of(HistoryMsgConfig::class.java).data.getRefreshCfgInfo(messageListSize)
                ?.also {
                    if (it.interval > 0) {
                        PENDING_MILL = it.interval
                    }
                }
        }
        MLog.debug(
            TAG,
            "publicMsgInteractive-DeliveryDispatcher Start, resultQueue.size()= $messageListSize PENDING_MILL = $PENDING_MILL"
        )
        // The delay is read after any config update, so it uses the interval just chosen.
        mainHandler.postDelayed(refreshRunnable, PENDING_MILL)
    }

    override fun setDelayTime(time: Long) {
        MLog.info(TAG, "setDelayTime called, time = $time")
        // Writes the shared companion value. In V2 the next refreshPendingMessages may overwrite
        // it with a configured interval.
        PENDING_MILL = time
    }

    /**
     * 分发
     */
    interface DeliveryCallback {
        fun deliver(list: List<ChannelMessage>)
    }
}
