/*
 * Routes chat messages through two stages. Accepted messages go into requestQueue, and a
 * ParseDispatcher built from the current IParser drains that queue and calls back onMessageParsed.
 * Parsed messages that pass the show-time hook go into resultQueue, and DeliveryDispatcher hands
 * them in batches to the listener's onUpdateData. onCreate must run first: it stores the weakly
 * held listener and the parser, and it posts the task that builds the parse dispatcher.
 * onLeaveChannel and onDestroy empty both queues and stop delivery; the shared instance keeps its
 * state between sessions, which is why onCreate clears the queues.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser

import com.duowan.mobile.livebasebiz.publicmessage.IParser
import com.yy.mobile.livebizwrapper.chatscreen.dispatcher.DeliveryDispatcher
import com.yy.mobile.livebizwrapper.chatscreen.dispatcher.IDispatcher
import com.yy.mobile.livebizwrapper.chatscreen.dispatcher.IFeatureDispatcher
import com.yy.mobile.livebizwrapper.chatscreen.dispatcher.ParseDispatcher
import com.yy.mobile.livebizwrapper.chatscreen.queue.ChannelMessagePriorityQueue
import com.yy.mobile.livebizwrapper.chatscreen.queue.ChannelMessageQueue
import com.yy.mobile.livebizwrapper.chatscreen.queue.ResultMessageQueue
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.channel.ChannelMessage
import java.lang.ref.WeakReference

class PublicChatParseManager : ParseDispatcher.ParseResultListener {

    companion object {
        private const val TAG = "PublicChatParseManager"

        val instance = PublicChatParseManager()
    }

    private var requestQueue: ChannelMessageQueue = ChannelMessagePriorityQueue()//所有的消息队列,默认是优先级队列
    /**
     * Must stay declared above deliveryDispatcher, because properties initialize in order and
     * DeliveryDispatcher receives this queue when it is constructed.
     */
    private var resultQueue: ResultMessageQueue = ResultMessageQueue()//通知更新UI的最终结果队列
    private var parseDispatcher: IDispatcher? = null//消息解析器
    private var parser: IParser? = null //解析消息
    /**
     * Held weakly, so once the listener is collected every hook counts as not intercepting and
     * delivery reaches nobody.
     */
    private var listenerRef: WeakReference<ParseListener>? = null

    /**
     * Starts false, and onLeaveChannel and onDestroy set it back to false; nothing here sets it
     * true, so addRequest and addPriorityRequest drop every message until a caller opens the gate.
     */
    var canAddParseRequest: Boolean = false

    interface ParseListener {// 消费大队列的外部监听器
        fun onInterceptBeforeParse(channelMessage: ChannelMessage): Boolean = false
        fun onInterceptBeforeShow(channelMessage: ChannelMessage): Boolean = false // 显示前拦截
        fun onUpdateData(channelMessages: List<ChannelMessage>)
    }

    //当前队列只允许有一个dispatcher
    //解析完成之后的结果队列里面的消息将直接进入展示队列

    //支持选择不要处理大队列的数据

    private val deliveryDispatcher: IFeatureDispatcher =
        DeliveryDispatcher(resultQueue, object : DeliveryDispatcher.DeliveryCallback {
            override fun deliver(messageList: List<ChannelMessage>) {
                MLog.debug(TAG, "timeToUpdateData")
                listenerRef?.get()?.onUpdateData(messageList)
            }
        })

    fun onJoinChannelSuccess() {
        MLog.info(TAG, "onJoinChannelSuccess")
    }

    fun onLeaveChannel() {
        MLog.info(TAG, "onLeaveChannel release")
        canAddParseRequest = false
        resultQueue.clear()
        requestQueue.clear()
        // Unlike onDestroy, this keeps the parse dispatcher, the parser and the listener in place.
        deliveryDispatcher.stopWork()
    }


    fun resetFeatures() {
        deliveryDispatcher.triggerRefreshOnMainThread()
    }


    fun clearQueues() {
        requestQueue.clear()
        resultQueue.clear()
    }


    fun onDestroy() {
        MLog.info(TAG, "onDestroy ")
        canAddParseRequest = false
        YYTaskExecutor.cancelIdleTask(parseRestartTask)
        parseDispatcher?.stopWork()
        deliveryDispatcher.stopWork()
        requestQueue.clear()
        resultQueue.clear()
        // With parser null, a still-pending parseRestartTask and ensureParseRunning both do
        // nothing until onCreate supplies a new parser.
        parseDispatcher = null
        parser = null
    }

    private val parseRestartTask = object : Runnable {
        override fun run() {
            // create a new ParseDispatcher to replace the old one
            parser?.let {
                // this@PublicChatParseManager is needed here because a bare this would be the
                // Runnable, not the result listener.
                parseDispatcher = ParseDispatcher(it, requestQueue, this@PublicChatParseManager)
                parseDispatcher?.start2()
            }
        }
    }

    fun onCreate(parseListener: ParseListener, parser: IParser) {
        MLog.info(TAG, "onCreate $parseListener")
        listenerRef = WeakReference(parseListener)
        this.parser = parser
        requestQueue.clear()
        resultQueue.clear()
        // Both dispatchers are stopped here; parseRestartTask builds the replacement parse
        // dispatcher later, on the main thread.
        deliveryDispatcher.stopWork()
        parseDispatcher?.stopWork()
        parseDispatcher = null
        YYTaskExecutor.postToMainThread(parseRestartTask)
    }


    private fun allowAdd(channelMessage: ChannelMessage): Boolean {
        // The listener's hook runs before the gate check, so the listener sees every message even
        // while the gate is closed.
        if (listenerRef?.get()?.onInterceptBeforeParse(channelMessage) == true) {
            MLog.info(TAG, "allowAdd onInterceptBeforeParse=true");
            return false
        }
        if (!canAddParseRequest) {
            MLog.info(TAG, "allowAdd canAddParseRequest=false");
            return false
        }
        return true
    }


    override fun onMessageParsed(channelMessage: ChannelMessage) { //解析完成后的回调
        // With no live listener, the comparison with true is false, so the message is shown.
        val intercept = listenerRef?.get()?.onInterceptBeforeShow(channelMessage) == true//显示前是否需要拦截
        MLog.debug(TAG, "intercept=$intercept")
        if (!intercept) {
            if (resultQueue.offer(channelMessage)) {
                deliveryDispatcher.start2()
            } else {
                MLog.warn(TAG, "add message error")
            }
        } else {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "intercept before show")
            }
        }
    }


    fun addPriorityRequest(channelMessage: ChannelMessage, delay: Long = 500) {
        if (allowAdd(channelMessage)) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "add parse request")//延迟500ms出去
            }
            requestQueue.push(channelMessage)
            ensureParseRunning(delay)
        }
    }

    fun addRequest(channelMessage: ChannelMessage, delay: Long = 500) {
        if (allowAdd(channelMessage)) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "add parse request")
            }
            requestQueue.offer(channelMessage)
            ensureParseRunning(delay)
        }
    }

    /**
     * Queues a message for parsing as addRequest does, but past the channel's canAddParseRequest
     * gate: a replay's messages come from no channel.
     */
    fun parseMessage(channelMessage: ChannelMessage) {
        if (listenerRef?.get()?.onInterceptBeforeParse(channelMessage) != true) {
            requestQueue.offer(channelMessage)
            ensureParseRunning()
        }
    }

    /**
     * Behaves exactly like addRequest with its default 500 ms delay.
     */
    fun addRequestImmediately(channelMessage: ChannelMessage) {
        addRequest(channelMessage)
    }


    fun addOfficeMessage(channelMessage: ChannelMessage, delay: Long = 10) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "addOfficeMessage")
        }
        // Goes straight into resultQueue, bypassing the gate, both hooks and parsing; delivery is
        // not started here.
        resultQueue.offer(channelMessage)
    }

    fun addOfficeMessageImmediately(channelMessage: ChannelMessage) {
        addOfficeMessage(channelMessage)
    }

    /**
     * Appends a message that is already parsed, skipping both intercept hooks, and starts
     * delivery as a parsed message does.
     */
    fun appendMessage(channelMessage: ChannelMessage) {
        if (resultQueue.offer(channelMessage)) {
            deliveryDispatcher.start2()
        }
    }

    /**
     * 用这个来触发parseDispatcher的开启
     */
    private fun ensureParseRunning(delay: Long = 500) {
        // Every request overwrites the delivery delay, so the last caller wins: addRequest(m, 100)
        // after addPriorityRequest(n) leaves the delay at 100.
        deliveryDispatcher.setDelayTime(delay)
        // A dispatcher is rebuilt only if it exists and reports that it is not running. While it
        // is still null, for example before the task posted by onCreate has run, nothing starts
        // here and the message waits in requestQueue.
        if (parseDispatcher?.isRunning() == false) {
            MLog.info(TAG, "add parse request, but parseDispatcher dead")
            parseDispatcher?.stopWork()
            parser?.let {
                MLog.info(TAG, "recreate and try to restart")
                // create a new ParseDispatcher to replace the old one
                parseDispatcher = ParseDispatcher(it, requestQueue, this)
                parseDispatcher?.start2()
            }
        }
    }


}
