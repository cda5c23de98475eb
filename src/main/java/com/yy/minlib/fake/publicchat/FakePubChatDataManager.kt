/*
 * Buffers fake public chat messages, fetched page by page from the chat service, in a bounded
 * queue and hands them to the callback in small random batches on the main thread.
 * loopQueryMessage tops up the queue when it holds five or fewer messages. Then
 * scheduleRandomUpdate and postRandomUpdate post a batch whose runnable calls loopQueryMessage
 * again, so the cycle keeps itself going. detach flushes up to three pending messages, and reset
 * then cancels posted work, clears the queue and drops the callback.
 */
package com.yy.minlib.fake.publicchat

import android.os.Handler
import android.os.Looper
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.fake.channelcfg.IFakeChannelCfgService
import com.yy.minlib.fake.publicchat.data.ChatMsgDetail
import com.yy.minlib.fake.publicchat.data.MiniLibPublicChatMsg
import com.yy.mobile.util.log.MLog
import java.util.concurrent.LinkedBlockingQueue

/**
 * 模拟公屏数据管理
 */
class FakePubChatDataManager {

    private val tag = "FakePubChatDataManager"
    private val minIntervalMs = 2000
    private val maxIntervalMs = 5000
    private val minRandomCount = 1
    private val maxRandomCount = 3
    private val loopThreshold = 5
    private val queueCapacity = 100
    private val pageSize = 5

    /**
     * Once true, loopQueryMessage stops fetching; reset leaves it unchanged, so only setDetached
     * clears it.
     */
    private var isDetach = false
    private var hasMore = true
    /**
     * Paging cursor: 0 means unset. The first fetch sets it to the current time, and each
     * non-empty page moves it to its last message's timestamp; reset does not rewind it.
     */
    private var queryStartTime = 0L

    private val handler = Handler(Looper.getMainLooper())
    private val dataCache = LinkedBlockingQueue<MiniLibPublicChatMsg>(queueCapacity)
    private val chatService: IFakePublicChatService? = DartsApi.getDartsNullable(IFakePublicChatService::class.java)
    private val channelCfgService: IFakeChannelCfgService? = DartsApi.getDartsNullable(IFakeChannelCfgService::class.java)

    private var callback: PubChatDataCallback? = null

    /**
     * 加入频道公告
     */
    private fun addChannelBulletins() {
        channelCfgService?.getChannelBulletin()?.forEach {
            dataCache.add(MiniLibPublicChatMsg(0, 0, 0, 0, ChatMsgDetail("", it, emptyList()), 1))
        }
    }

    /**
     * detach
     */
    fun detach() {
        MLog.info(tag, "detach isDetach: $isDetach")
        if (!isDetach) {
            isDetach = true
            deliverMessages(3)
        }
    }

    /**
     * 是否detach
     */
    fun isDetached() = isDetach

    /**
     * 重置isDetach
     */
    fun setDetached(detached: Boolean) {
        isDetach = detached
    }

    /**
     *  释放资源
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)
        chatService?.cancelAllRequest()
        dataCache.clear()
    }

    /**
     * 设置callback
     */
    fun setCallback(cb: PubChatDataCallback?) {
        callback = cb
    }

    /**
     * 重置数据
     */
    fun reset() {
        release()
        callback = null
        hasMore = true
    }

    /**
     * 数据定时切发
     */
    private fun scheduleRandomUpdate(immediate: Boolean) {
        // Batch size is 1 to 3, capped by what is queued: with 2 messages queued and a roll of 3,
        // the count becomes 2. With an empty queue it is 0, nothing is posted and the loop stops.
        val randomCount = (minRandomCount..maxRandomCount).random().let {
            if (it > dataCache.size) dataCache.size else it
        }
        if (randomCount > 0) {
            postRandomUpdate(randomCount, immediate)
        }
    }

    private fun pollMessages(n: Int): MutableList<MiniLibPublicChatMsg> {
        return mutableListOf<MiniLibPublicChatMsg>().apply {
            repeat(n) {
                dataCache.poll()?.also { add(it) }
            }
        }
    }

    /**
     * n条消息立即回调
     */
    fun deliverMessages(n: Int) {
        val randomCount = n.let {
            if (it > dataCache.size) dataCache.size else it
        }
        if (randomCount > 0) {
            // Polls n rather than the capped count, which still yields at most the queued messages
            // because poll returns null on an empty queue.
            with(pollMessages(n)) {
                if (isNotEmpty()) callback?.onMessages(this)
            }
        }
        // Runs even when nothing was delivered, so pending batches are cancelled and the callback
        // is dropped.
        reset()
    }

    /**
     * 获取更多数据, needRequestMore是否需要继续请求下一页数据
     */
    fun loopQueryMessage(
        immediate: Boolean,
        needRequestMore: Boolean = true
    ) {
        MLog.info(
            tag,
            "loopQueryMessage size: dataCache.size: ${dataCache.size}, hasMore: $hasMore, isDetach: $isDetach"
        )
        // Fetch only when the buffer is low, the server reported more pages and the view is still
        // attached; otherwise keep draining the cache.
        if (dataCache.size <= loopThreshold && hasMore && !isDetach) {
            if (queryStartTime == 0L) {
                queryStartTime = System.currentTimeMillis()
            }
            chatService?.fetchMessage(queryStartTime, pageSize) { result ->
                if (result.errCode == 0) {
                    with(result.data) {
                        if (!this.isEmpty()) {
                            hasMore = result.hasMore && needRequestMore
                            dataCache.addAll(this)
                            queryStartTime = last().timestamp
                            scheduleRandomUpdate(immediate)
                        }
                    }
                }
            }
        } else {
            scheduleRandomUpdate(immediate)
        }
    }

    /**
     * 定时发送
     */
    private fun postRandomUpdate(count: Int, immediate: Boolean) {
        // immediate only affects this post: the runnable re-enters with immediate = false, so
        // later batches wait 2000 to 5000 ms.
        val interval =
            if (immediate) 0
            else (minIntervalMs..maxIntervalMs).random()
        MLog.debug(tag, "randomUpdateCount count: $count, interval: $interval")
        handler.postDelayed({
            with(pollMessages(count)) {
                if (isNotEmpty()) callback?.onMessages(this)
            }
            loopQueryMessage(false)
        }, interval.toLong())
    }

    interface PubChatDataCallback {
        fun onMessages(messages: List<MiniLibPublicChatMsg>)
    }
}
