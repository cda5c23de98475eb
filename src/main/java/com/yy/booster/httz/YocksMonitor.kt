/*
 * Runs network-event tasks one after another on a single background HandlerThread, and holds the
 * shared reporting state that the event factories read. Listeners build a BaseTask and call post,
 * which wraps it in a Message; handleMessage then runs the task on the handler thread, in the
 * order the tasks were posted. setStrategy pushes the sample rate and whitelists into
 * ReportStrategyControl before it stores the strategy, and the factories read that stored
 * strategy's httpEnabled when each call starts. The handler is created lazily, either by the first
 * post or earlier through startHandlerThread.
 */
package com.yy.booster.httz

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import android.util.Log
import android.util.SparseArray
import com.yy.booster.httz.interfaces.IYocksReport
import com.yy.booster.httz.strategy.ReportStrategy
import com.yy.booster.httz.strategy.ReportStrategyControl
import com.yy.booster.httz.task.BaseTask
import java.util.concurrent.atomic.AtomicLong

object YocksMonitor : Handler.Callback {

    //用于归类请求的唯一标识
    private val traceIdCounter = AtomicLong(0)

    /**
     * Set through updateBusiness; nothing in this object reads it.
     */
    var business: String = ""

    var handler: Handler? = null

    /**
     * The factories read its getTags, getVersion and getName when a request starts, and fall back
     * to null or an empty string while it is unset.
     */
    var report: IYocksReport? = null
        private set

    /**
     * Guards creation of the handler in both initHandler and startHandlerThread, so only one of
     * the two paths can install it.
     */
    val lock = Object()

    /**
     * Hands out 0, 1, 2, … across OkHttp and YYp calls alike, so a trace id is unique for the
     * whole process and not just for one client.
     */
    fun nextTraceId(): Long = traceIdCounter.getAndIncrement()

    fun updateBusiness(business: String) {
        this.business = business
    }

    fun setReport(report: IYocksReport?) {
        this.report = report
    }

    /**
     * Returning true for every message, including null ones and objects that are not a BaseTask,
     * stops Handler from passing them on to its own handleMessage; a message that is not a task is
     * simply dropped.
     */
    override fun handleMessage(msg: Message?): Boolean {
        msg?.obj?.let { obj ->
            if (obj !is BaseTask) {
                return true
            }
            obj.run()
        }
        return true
    }

    var strategy: ReportStrategy? = null
        private set

    /**
     * A null strategy resets the sample rate to 0 and both whitelists to empty, and it leaves
     * strategy null, so httpEnabled then reads as false in the factories.
     */
    fun setStrategy(strategy: ReportStrategy?) {
        //设置采样率
        ReportStrategyControl.updateSampleRate(strategy?.sampleRate ?: 0f)
        //设置白名单
        val whiteListHosts = strategy?.whiteListHost ?: arrayListOf()
        ReportStrategyControl.setHttpWhiteList(whiteListHosts)

        // When there is no strategy, an empty SparseArray is passed so that ReportStrategyControl
        // never receives null.
        val yypWhiteList = strategy?.parseYypWhiteList() ?: SparseArray()
        ReportStrategyControl.setYypWhiteList(yypWhiteList)

        this.strategy = strategy
    }

    /**
     * The handler is created on the first post, and the log line only appears when the current
     * strategy has reportYyp set.
     */
    fun post(baseEntry: BaseTask) {
        initHandler()
        val msg = Message.obtain().apply {
            obj = baseEntry
        }
        handler?.sendMessage(msg)
        strategy?.apply {
            if (reportYyp) {
                Log.d(
                    "YocksMonitor",
                    "msg.obj:$baseEntry[${baseEntry.traceId}:${baseEntry.traceIdString}]"
                )
            }
        }
    }

    private fun initHandler() {
        // The second null check inside the lock stops a second thread from being started when two
        // callers both saw null before either of them took the lock.
        if (handler == null) {
            synchronized(lock) {
                if (handler == null) {
                    val thread = HandlerThread("yocks-handler-thread", Process.THREAD_PRIORITY_BACKGROUND)
                    thread.start()
                    handler = Handler(thread.looper, this)
                }
            }
        }
    }

    /**
     * Lets a caller supply its own thread; it does nothing if the thread is null or a handler
     * already exists, and it starts the thread only when the thread is not yet alive.
     */
    fun startHandlerThread(thread: HandlerThread?) {
        if (thread != null && handler == null) {
            synchronized(lock) {
                if (handler == null) {
                    if (!thread.isAlive) {
                        try {
                            thread.start()
                            Log.i("YocksMonitor", "thread [$thread] start")
                        } catch (e: Exception) {
                            Log.i("YocksMonitor", "start fail because ${e.message}")
                        }
                    }
                    // This runs even if start threw, because the exception is only logged.
                    handler = Handler(thread.looper, this)
                }
            }
        }
    }

}
