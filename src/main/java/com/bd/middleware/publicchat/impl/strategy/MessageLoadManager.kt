/*
 * Feeds public chat messages into a BdPublicChatView at a paced rate. addList routes each message
 * into one of two priority queues and starts two coroutine loops (startWork also starts them);
 * each loop trims its queue, polls a batch, pushes it to the view on the main thread and pauses
 * before the next round. The flow queue's batch size and pause come from a gear chosen by its
 * current length, while the merge queue goes one message per round. The stopped flag, cleared by
 * startWork and set by stopWork, ends both loops; after destroyWork, startWork and addList refuse
 * to run. Messages inserted while no view is attached are cached, and setChatView hands them back
 * to addList.
 */
package com.bd.middleware.publicchat.impl.strategy

import android.view.View
import com.bd.middleware.publicchat.api.MessageStateListener
import com.bd.middleware.publicchat.api.data.IBaseMessage
import com.bd.middleware.publicchat.impl.BdPublicChatView
import com.bd.middleware.publicchat.impl.mGson
import com.bd.middleware.publicchat.impl.isMerged
import com.bd.middleware.publicchat.impl.data.PublicChatLoadStrategy
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.klog.api.KLog

/**
 * description: 滚屏式的公聊流程控制器。
 * 公聊是滚屏的消息系统，有待插入的公聊列表Q，每隔一小段时间，往chatView插入消息。
 * 队列中的消息按 priority、timestamp 排序，只保留最优先的 n 条。
 */
class MessageLoadManager {

    /**
     * The tag carries the view's hash code, or "null" when no view is set, so log lines from
     * several managers can be told apart.
     */
    private fun getLogTag() = "MessageLoadManager + chatView = " + chatView?.hashCode()

    var listener: MessageStateListener? = null

    private var chatView: BdPublicChatView? = null

    /**
     * SupervisorJob keeps a failing child from cancelling its siblings; cancelling the scope in
     * destroyWork ends every loop and pending listener call.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * chatView 未设置时缓存的消息。
     */
    private val cachedMessages = mutableListOf<IBaseMessage>()

    /**
     * Only ever set from false to true, so destruction cannot be undone.
     */
    val destroyed = AtomicBoolean(false)

    /**
     * 排序器，timestamp，priority。
     */
    val messageComparator = Comparator<IBaseMessage> { o1, o2 ->
        when {
            // The comparator orders by smaller priority value first, then by smaller timestamp, so
            // poll returns, for example, priority 1 before priority 2, and between two priority 1
            // messages the one with timestamp 100 before the one with 200.
            o1 == null || o2 == null -> 0
            o1.priority > o2.priority -> 1
            o1.priority == o2.priority -> if (o1.timestamp > o2.timestamp) {
                1
            } else if (o1.timestamp == o2.timestamp) {
                0
            } else {
                -1
            }
            else -> -1
        }
    }

    /**
     * 按照时间、priority排序，取前面的新消息。不排序的话，无优先级该特性。
     */
    val flowQueue = PriorityBlockingQueue(10, messageComparator)

    /**
     * Holds the current round's flow messages so stopWork can still flush them; the loop clears it
     * once they are inserted.
     */
    var flowBatch = mutableListOf<IBaseMessage>()

    /**
     * 按照时间、priority排序，取前面的新消息。不排序的话，无优先级该特性。
     */
    val mergeQueue = PriorityBlockingQueue(10, messageComparator)

    var mergeBatch = mutableListOf<IBaseMessage>()

    /**
     * Starts as true, so queued messages wait until startWork; volatile because it is written by
     * callers and read by the loops on Default threads.
     */
    @Volatile
    var stopped = true

    /**
     * Shared strategy from the companion; updateRefreshGear replaces this before every flow round.
     */
    var refreshGear = loadStrategy.firstRefresh

    /**
     * These flags keep at most one flow loop and one merge loop running at a time, whichever of
     * startWork or addList launched them.
     */
    private val flowRunning = AtomicBoolean(false)
    private val mergeRunning = AtomicBoolean(false)

    fun getChatView(): BdPublicChatView? = chatView

    /**
     * 按 flowQueue 当前的长度选择档位，初始n条消息，用firstRefresh
     */
    private fun updateRefreshGear() {
        // `when` takes the first matching branch, so a size equal to the first limit picks
        // firstRefresh. With the defaults, sizes 0 to 10 get firstRefresh, 11 to 30 get
        // secondRefresh (for example 25 queued gives 4 messages every 600 ms) and anything above
        // 30 gets thirdRefresh.
        val size = flowQueue.size
        refreshGear = when (size) {
            in 0..(loadStrategy.firstRefresh?.limit ?: 10) -> loadStrategy.firstRefresh
            in (loadStrategy.firstRefresh?.limit ?: 10)..(loadStrategy.secondRefresh?.limit ?: 30) -> loadStrategy.secondRefresh
            else -> loadStrategy.thirdRefresh
        }
    }

    fun startWork() {
        if (destroyed.get()) {
            KLog.e(getLogTag(), "can't startWork, hasDestroy")
            return
        }
        if (!stopped) {
            KLog.i(getLogTag(), " already start work")
            return
        }
        KLog.i(getLogTag(), " start work, ")
        stopped = false
        // CancellationException is an Exception too, so cancellation from destroyWork also lands
        // in these catch blocks and clears the running flag.
        scope.launch(Dispatchers.Default) {
            try {
                flowMessageLoop()
            } catch (e: Exception) {
                KLog.e(getLogTag(), "finally startWork, runningFlow", e)
                flowRunning.compareAndSet(true, false)
            }
        }
        scope.launch(Dispatchers.Default) {
            try {
                mergedMessageLoop()
            } catch (e: Exception) {
                KLog.e(getLogTag(), "finally startWork, runningMerge", e)
                mergeRunning.compareAndSet(true, false)
            }
        }
    }

    suspend fun mergedMessageLoop() {
        if (!mergeRunning.compareAndSet(false, true)) {
            KLog.i(getLogTag(), "already running mergedMessageLoop")
            return
        }

        while (mergeQueue.isNotEmpty() && !stopped) {
            coroutineContext.ensureActive()
            val count = 1
            // The merge queue is cut to the first gear's limit (10 by default) and drained one
            // message per round, with the first gear's pause (500 ms by default).
            trimQueue(mergeQueue, loadStrategy.firstRefresh?.limit ?: 10)

            val thisRoundTakeList = pollBatch(mergeQueue, count)

            // mergeBatch is kept as a field so a concurrent stopWork with flush can show the batch
            // in flight.
            mergeBatch = thisRoundTakeList
            if (mergeBatch.isNotEmpty()) {
                insertMsg(mergeBatch)
                mergeBatch.clear()
                delay(loadStrategy.firstRefresh?.interval?.toLong() ?: 500L)
            }
        }

        mergeRunning.compareAndSet(true, false)
        // Messages queued between the last size check and the flag reset start a new round here.
        if (mergeQueue.isNotEmpty() && !stopped) {
            mergedMessageLoop()
        }
    }

    suspend fun flowMessageLoop() {
        // 返回值是是否成功抢先
        if (!flowRunning.compareAndSet(false, true)) {
            KLog.i(getLogTag(), "already running flowMessageLoop")
            return
        }

        while (flowQueue.isNotEmpty() && !stopped) {
            coroutineContext.ensureActive()
            updateRefreshGear()
            val count = refreshGear?.refreshCount ?: 1
            // The flow queue is capped at the third gear's limit, never more than 200; with the
            // default 100, a queue of 130 loses the 30 messages that sort last.
            val limit = (loadStrategy.thirdRefresh?.limit ?: 100).let {
                if (it > 200) {
                    200
                } else {
                    it
                }
            }

            trimQueue(flowQueue, limit)

            // Asking for more than is queued is clamped to the queue size; pollBatch also stops on
            // its own when the queue runs dry.
            val thisRoundTakeList = if (count > flowQueue.size) {
                pollBatch(flowQueue, flowQueue.size)
            } else {
                pollBatch(flowQueue, count)
            }

            flowBatch = thisRoundTakeList
            KLog.d(getLogTag(), "take element = \n" + flowBatch.joinToString("\n"))
            if (flowBatch.isNotEmpty()) {
                insertMsg(flowBatch)
                flowBatch.clear()
                KLog.d(getLogTag(), "insert finish before delay, ${refreshGear?.interval}")
                delay(refreshGear?.interval?.toLong() ?: 500L)
                KLog.d(getLogTag(), "after delay")
            }
        }

        flowRunning.compareAndSet(true, false)
        // Messages queued between the last size check and the flag reset start a new round here.
        if (flowQueue.isNotEmpty() && !stopped) {
            flowMessageLoop()
        }
    }

    /**
     * Flushes pending messages to the view before cancelling. When no view is attached, stopWork
     * returns at its flush check, so only the destroyed flag and the scope cancellation end the
     * work.
     */
    fun destroyWork() {
        KLog.i(getLogTag(), "destroyWork")
        stopWork(false, true)
        destroyed.compareAndSet(false, true)
        scope.cancel()
    }

    /**
     * 在主线程把消息插入 chatView（chatView 未设置时先缓存），之后回调 listener。
     */
    suspend fun insertMsg(msgs: List<IBaseMessage>) {
        withContext(Dispatchers.Main) {
            KLog.i(getLogTag(), "insertMsg, ${msgs.joinToString(",")}")
            val chatView = chatView
            if (chatView != null) {
                if (msgs.size == 1) {
                    msgs.firstOrNull()?.let {
                        chatView.addMessage(it)
                    } ?: return@withContext
                } else {
                    chatView.addMessages(msgs)
                }
            }  else {
                cachedMessages.addAll(msgs)
            }
        }
        KLog.d(getLogTag(), " main insertMsg send done")
        // A copy is needed because the caller clears the batch list right after this returns,
        // before the listener coroutine runs.
        val sendMsgs = msgs.toList()
        scope.launch {
            listener?.onMessageStateChanged(sendMsgs)
            KLog.d(getLogTag(), "insertMsg send done")
        }
    }

    companion object {
        /**
         * 默认的加载策略配置。
         */
        const val defaultConfigJson =
            """
        {
          "interval": 1000,
          "msgCount": 10,
          "limit": 10,
          "lowRefreshCount": 2,
          "highRefreshCount": 5,
          "mergedAreaInterval": 2000,
          "waitLimitCount": 40,
          "messageHandle": 1,
          "newMessageTips": 1,
          "firstRefresh": {
            "limit": 10,
            "refreshCount": 1,
            "interval": 500
          },
          "secondRefresh": {
            "limit": 30,
            "refreshCount": 4,
            "interval": 600
          },
          "thirdRefresh": {
            "limit": 100,
            "refreshCount": 6,
            "interval": 700
          }
        }
    """

        /**
         * Lives in the companion, so every manager instance reads, and sees replacements of, the
         * same strategy object.
         */
        var loadStrategy: PublicChatLoadStrategy = mGson.fromJson(
            defaultConfigJson,
            PublicChatLoadStrategy::class.java
        )

        /**
         * Returns the strategy's mergedAreaInterval, 2000 in the default configuration.
         */
        fun getMergeDelay(): Long =
            loadStrategy.mergedAreaInterval.toLong()
    }

    fun setChatView(chatView: BdPublicChatView?) {
        // Replacing a view discards messages still queued for the old one, without reset or flush,
        // and leaves the manager stopped.
        if (this.chatView != null) {
            stopWork(false)
        }
        this.chatView = chatView
        if (chatView != null && cachedMessages.isNotEmpty()) {
            KLog.i(getLogTag(), "cache data = ${cachedMessages.joinToString(",")}")
            // A copy is passed because addList reads the list later on a coroutine while the cache
            // is cleared right away.
            addList(cachedMessages.toList())
            cachedMessages.clear()
        }
    }

    private fun addMessage(message: IBaseMessage) {
        if (destroyed.get()) {
            KLog.e(getLogTag(), "stop add msg, has destroy")
            return
        }
        // 合并类消息进入 mergeQueue，其余进入 flowQueue
        if (message.isMerged()) {
            // PriorityBlockingQueue is unbounded, so offer never blocks or fails here; trimming
            // happens only inside the loops.
            mergeQueue.offer(message)
        } else {
            flowQueue.offer(message)
        }
    }

    /**
     * Returns once count elements have been taken or the queue is empty; a count of 0 still takes
     * one element when one is present.
     */
    private fun pollBatch(
        queue: PriorityBlockingQueue<IBaseMessage>,
        count: Int
    ): MutableList<IBaseMessage> {
        val list = mutableListOf<IBaseMessage>()
        var index = 0
        do {
            val element = queue.poll()
            if (element != null) {
                list.add(element)
                index++
            } else {
                break
            }
        } while (index < count)
        return list
    }

    fun addList(msgs: List<IBaseMessage>) {
        if (destroyed.get()) {
            KLog.e(getLogTag(), "stop addList, has destroy")
            return
        }
        scope.launch(Dispatchers.Default) {
            for (msg in msgs) {
                ensureActive()
                addMessage(msg)
            }

            // 逐条预取消息内容
            for (msg in msgs) {
                ensureActive()
                msg.getText()
            }

            // These checks only avoid needless launches; the compareAndSet inside each loop is
            // what stops a second copy. While stopped, a launched loop exits at once and the
            // messages stay queued.
            if (!flowRunning.get()) {
                launch(Dispatchers.Default) {
                    try {
                        flowMessageLoop()
                    } catch (e: Exception) {
                        KLog.e(getLogTag(), "finally add List, runningFlow", e)
                        flowRunning.compareAndSet(true, false)
                    }
                }
            }
            if (!mergeRunning.get()) {
                launch(Dispatchers.Default) {
                    try {
                        mergedMessageLoop()
                    } catch (e: Exception) {
                        KLog.e(getLogTag(), "finally add List, runningMerge", e)
                        mergeRunning.compareAndSet(true, false)
                    }
                }
            }
        }
    }

    /**
     * @param reset
     * true：重置 chatView，并清空内部队列。
     *
     * @param flush
     * false：直接丢弃还没有外显的消息。
     * true：（不 reset 时）把内部还没有外显的消息都添加到 chatView。
     *
     * @param caller
     * 发起调用的 View，与当前 chatView 不一致时忽略。
     */
    fun stopWork(reset: Boolean = true, flush: Boolean = false, caller: View? = chatView) {
        // stopWork时所属的View 与现在的View不一致，丢弃
        if (caller != chatView) {
            // Comparison is by equality, and caller defaults to the current view, so calls without
            // a caller always pass this check.
            KLog.i(getLogTag(), "different instance, return $chatView")
            return
        }

        if (chatView == null && flush) {
            return
        }

        if (stopped) {
            KLog.i(getLogTag(), " already stop work, $reset, $flush")
            // Even when already stopped, a reset request is still applied to the view.
            if (reset) {
                chatView?.reset()
            }
            return
        }

        KLog.i(getLogTag(), "stop work")
        stopped = true

        if (reset) {
            chatView?.reset()
        } else {
            KLog.i(
                getLogTag(),
                "flush = $flush, poll all msg -> flow = ${flowQueue.size}, merge = ${mergeQueue.size}, flowtmp = ${flowBatch.size}, mergetmp = ${mergeBatch.size}"
            )
            if (flush) {
                // Iterating a PriorityBlockingQueue gives no particular order, so the flow
                // snapshot is sorted before display; the merge queue is shown in iteration order.
                val tmpFlow = flowQueue.toMutableList()
                tmpFlow.sortWith(messageComparator)
                // Order on screen: in-flight flow batch, in-flight merge batch, remaining flow
                // messages, then remaining merge messages.
                chatView?.addMessages(flowBatch)
                chatView?.addMessages(mergeBatch)
                chatView?.addMessages(tmpFlow)
                chatView?.addMessages(mergeQueue.toList())
            }
        }

        // Every queued and in-flight message is dropped whether or not it was flushed, so a later
        // startWork begins empty.
        flowBatch.clear()
        mergeBatch.clear()
        flowQueue.clear()
        mergeQueue.clear()
        KLog.i(
            getLogTag(),
            "2222flush = $flush, poll all msg -> flow = ${flowQueue.size}, merge = ${mergeQueue.size}"
        )
    }

    private fun trimQueue(
        queue: PriorityBlockingQueue<IBaseMessage>,
        count: Int
    ) {
        // Trimming drains the whole queue, sorts it and re-adds only the first count, keeping the
        // smallest priority values and earliest timestamps; for example, 15 queued with count 10
        // drops the 5 that sort last.
        if (queue.size <= count) {
            return
        }
        // 保留前 n 个 message 按照 time、priority 的排列方式
        val tmpList = mutableListOf<IBaseMessage>()
        queue.drainTo(tmpList)
        tmpList.sortWith(messageComparator)
        val newList = tmpList.take(count)
        queue.addAll(newList)
    }
}
