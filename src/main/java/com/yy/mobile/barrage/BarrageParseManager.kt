/*
 * Subscribes to channel message events on BarrageRxBus, copies each into a BarrageMessage and puts
 * it on a bounded queue that a BarrageParseDispatcher thread drains through an IParser. Messages
 * the parser accepts come back through onParseSuccess and are reposted to the main thread for the
 * single registered ParseListener. attachListener or addParseListener must run before messages are
 * processed, because without a parser enqueued messages stay in the queue undrained. release stops
 * the thread, empties the queue and drops the subscription, but the queue object itself is kept
 * and reused.
 */
package com.yy.mobile.barrage

import com.yy.mobile.barrage.dispatcher.BarrageParseDispatcher
import com.yy.mobile.barrage.dispatcher.IDispatcher
import com.yy.mobile.sdkwrapper.valrelin.event.ReceiveChannelMsgEventArgs
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class BarrageParseManager : BarrageParseDispatcher.ParseResultListener {

    companion object {
        private const val LOG_TAG = "BarrageParseManager"
    }

    private var parseListener: ParseListener? = null
    /**
     * Shared with every dispatcher this manager creates; it is never reassigned, only cleared.
     */
    private var queue: BarrageQueue = BarragePriorityQueue()
    private var dispatcher: IDispatcher? = null
    private var parser: IParser? = null
    private var disposable: Disposable? = null

    interface ParseListener {
        fun onParseSuccess(msg: BarrageMessage)
    }

    fun addBarrageMessage(args: ReceiveChannelMsgEventArgs) {
        MLog.debug(LOG_TAG, "addBarrageMsg")
        val message = BarrageMessage()
        message.extInfo = args.extInfo
        message.text = args.text
        message.aSid = args.getASid()
        message.subsid = args.subsid
        message.topSid = args.getTopSid()
        message.uid = args.uid
        message.nickname = args.nickname
        enqueueMessage(message)
    }

    fun enqueueMessage(message: BarrageMessage) {
        try {
            MLog.debug(LOG_TAG, "add parse request")
            // The boolean from enqueue is not checked, so a message offered while the queue
            // already holds 120 entries is dropped.
            queue.enqueue(message)
            ensureDispatcherRunning()
        } catch (e: Throwable) {
            MLog.error(LOG_TAG, "Throwable:", e)
        }
    }

    fun attachListener(parseListener: ParseListener) {
        // Disposing the previous subscription first keeps repeated calls from subscribing twice
        // and handling each event twice.
        disposable?.dispose()
        disposable = BarrageRxBus.getBus().toObservable(ReceiveChannelMsgEventArgs::class.java).subscribe(object : Consumer<ReceiveChannelMsgEventArgs> {
            override fun accept(t: ReceiveChannelMsgEventArgs) {
                MLog.debug(LOG_TAG, "onChannelMsg msg:$t")
                addBarrageMessage(t)
            }
        })
        addParseListener(parseListener)
    }

    private fun ensureDispatcherRunning() {
        if (parser == null) {
            MLog.error(LOG_TAG, "current parser is null")
            return
        }
        if (dispatcher == null) {
            MLog.error(LOG_TAG, "parseDispatcher dead and try to restart")
            // The rebuilt dispatcher reads from the same shared queue and uses the current parser.
            dispatcher = BarrageParseDispatcher(parser!!, queue, this)
        }
        if (!dispatcher!!.isRunning()) {
            dispatcher?.startWork()
        }
    }

    /**
     * Replacing the listener discards queued messages and stops the old thread before a fresh
     * dispatcher starts, so only the newest parser consumes the queue; without an argument the
     * parser is a new BarrageBaseParser.
     */
    fun addParseListener(parseListener: ParseListener, parser: IParser = BarrageBaseParser()) {
        MLog.info(LOG_TAG, "addParseListener $parseListener")
        this.parseListener = parseListener
        this.parser = parser
        queue.clear()
        dispatcher?.stopWork()
        dispatcher = BarrageParseDispatcher(parser, queue, this)
        dispatcher?.startWork()
    }

    /**
     * After release, enqueueMessage still queues messages, but with the parser null no thread
     * drains them until addParseListener runs again.
     */
    fun release() {
        MLog.info(LOG_TAG, "release ")
        dispatcher?.stopWork()
        dispatcher = null
        parser = null
        queue.clear()
        disposable?.dispose()
        parseListener = null
    }

    /**
     * Runs on the dispatcher thread; the listener is read only when the posted runnable runs, so a
     * release in between means the message is not delivered.
     */
    override fun onParseSuccess(message: BarrageMessage) {
        MLog.info(LOG_TAG, "onParseSuccess")
        YYTaskExecutor.postToMainThread(Runnable {
            parseListener?.onParseSuccess(message)
        })
    }
}
