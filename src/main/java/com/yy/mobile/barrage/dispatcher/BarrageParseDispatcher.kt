/*
 * Runs a worker thread that takes messages from a BarrageQueue, blocking while it is empty, passes
 * each to an IParser and reports those the parser accepts to a listener. After each accepted
 * message the thread sleeps parseIntervalMs, 1000 ms, which limits delivery to about one message
 * per second; rejected messages are skipped without a pause. stopWork sets the stopped flag and
 * interrupts a blocked take or sleep so the loop can exit.
 */
package com.yy.mobile.barrage.dispatcher

import com.yy.mobile.barrage.BarrageMessage
import com.yy.mobile.barrage.BarrageQueue
import com.yy.mobile.barrage.IParser
import com.yy.mobile.util.log.MLog

class BarrageParseDispatcher : Thread, IDispatcher {

    companion object {
        private const val LOG_TAG = "BarrageParseDispatcher"
    }

    interface ParseResultListener {
        fun onParseSuccess(message: BarrageMessage)
    }

    private lateinit var listener: ParseResultListener
    private lateinit var defaultParser: IParser
    private lateinit var resultQueue: BarrageQueue
    /**
     * Starts true so the first startWork call launches the thread; it is written by the caller's
     * thread and read by run.
     */
    private var stopped = true
    private var parseIntervalMs = 1000L

    constructor()

    constructor(defaultParser: IParser, resultQueue: BarrageQueue, listener: ParseResultListener) : this() {
        this.resultQueue = resultQueue
        this.defaultParser = defaultParser
        this.listener = listener
    }

    override fun startWork() {
        MLog.info(LOG_TAG, "parseThread start work")
        if (stopped) {
            stopped = false
            start()
        }
    }

    override fun isRunning(): Boolean {
        return super.isAlive() && !stopped
    }

    override fun stopWork() {
        stopped = true
        interrupt()
        MLog.info(LOG_TAG, "parseThread stop work")
    }

    override fun run() {
        while (!stopped) {
            try {
                val message = resultQueue.next()
                MLog.debug(LOG_TAG, "parse begin")
                val isShow = defaultParser.parse(message)
                MLog.debug(LOG_TAG, "parse end")
                if (isShow) {
                    listener.onParseSuccess(message)
                    sleep(parseIntervalMs)
                }
            } catch (e: InterruptedException) {
                // An interrupt that arrives while not stopped is ignored and the loop takes the
                // next message.
                if (stopped) {
                    MLog.info(LOG_TAG, "quit parseDispatcher thread")
                    // Restores the interrupt status that the exception cleared before the thread
                    // exits.
                    Thread.currentThread().interrupt()
                    return
                }
            } catch (e: Throwable) {
                MLog.error(LOG_TAG, "parse message exception ", e)
            }
        }
        MLog.info(LOG_TAG, "quit parseDispatcher thread")
    }
}
