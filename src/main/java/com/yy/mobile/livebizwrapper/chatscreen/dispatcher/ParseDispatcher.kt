/*
 * Runs a dedicated thread that takes items from a ChannelMessageQueue and passes each one through
 * an IParser. Items the parser accepts go to a ParseResultListener, and rejected ones are only
 * logged. The stop flag and interrupt() end the loop. stopWork also drops the parser and listener,
 * so an item still in progress is treated as rejected.
 */
package com.yy.mobile.livebizwrapper.chatscreen.dispatcher

import com.duowan.mobile.livebasebiz.publicmessage.IParser
import com.yy.mobile.livebizwrapper.chatscreen.queue.ChannelMessageQueue
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelMessage

/**
 * @Description : 公屏消息解析分发器
 */
class ParseDispatcher : Thread, IDispatcher {
    companion object {
        const val TAG = "ParseDispatcher"
    }

    /**
     * Starts as true, so isRunning is false until start2 clears it.
     */
    @Volatile
    private var stop = true
    private var parser: IParser? = null
    private lateinit var queue: ChannelMessageQueue
    private var listener: ParseResultListener? = null

    constructor() {}
    constructor(defaultParser: IParser, waitQueue: ChannelMessageQueue, listener: ParseResultListener) : this() {
        super.setName(TAG)
        this.parser = defaultParser
        this.queue = waitQueue
        this.listener = listener
        MLog.info(TAG, "ParseDispatcher created")
    }

    override fun start2() {
        MLog.info(TAG, "ParseDispatcher start work")
        stop = false
        // A Thread can be started only once, so start2 works once per instance. A second call
        // makes Thread.start throw IllegalThreadStateException.
        start()
    }

    override fun isRunning(): Boolean {
        // The dispatcher counts as running only while the thread is alive and stop has not been
        // requested.
        return isAlive && !stop
    }

    override fun stopWork() {
        stop = true
        parser = null
        listener = null
        // Setting stop before the interrupt lets the InterruptedException handler in run recognise
        // a requested stop and return.
        interrupt()
        MLog.info(TAG, "ParseDispatcher stop work")
    }

    override fun run() {
        MLog.info(TAG, "parseThread working...")
        while (!stop) {
            try {
                // A null result is skipped, and the loop checks stop again.
                val item = queue.next()
                if (item != null) {
                    MLog.debug(TAG, "parse begin")
                    // When the parser is null, for example after stopWork, the result is false and
                    // the item is not delivered.
                    val result = parser?.filter(item) ?: false
                    MLog.debug(TAG, "parse end: $result")
                    if (result) {
                        listener?.onMessageParsed(item)
                    } else {
                        MLog.info(TAG, "parse message error")
                    }
                }
            } catch (e: InterruptedException) {
                // An interrupt that arrives while stop is false is swallowed, and the loop keeps
                // running.
                if (stop) {
                    MLog.info(TAG, "quit parseDispatcher thread " + e.message);
                    // Restores the interrupt flag, which catching InterruptedException had
                    // cleared.
                    Thread.currentThread().interrupt()
                    stop = true
                    return
                }
            } catch (e: Exception) {
                MLog.info(TAG, "parse message exception: " + e.message);
            }
        }
        stop = true
        MLog.info(TAG, "parseThread end...")
    }

    /**
     * Does nothing, because this dispatcher has no delay to set.
     */
    override fun setDelayTime(time: Long) {
    }

    /**
     * 分发
     */
    interface ParseResultListener {
        fun onMessageParsed(message: ChannelMessage)
    }
}
