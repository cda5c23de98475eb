/*
 * Shows a stream of mergeable channel messages through one chat row that is overwritten in place.
 * mergeMessage marks each message as merged and queues it. The first one is appended as a new row,
 * and a 1000 ms ticker then copies each queued message into the last merge-typed row and refreshes
 * that adapter item. When the queue drains, the ticker stops and a timeout starts; once it
 * elapses, isMergeActive turns true and mergeIntoCurrent can reuse the row. bindParser must run
 * first.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage

import com.example.configcenter.Publess
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.chatscreen.IPublicScreenDataObserver
import com.yy.mobile.livebizwrapper.chatscreen.model.MergeListener
import com.yy.mobile.livebizwrapper.chatscreen.model.ParserUtil
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatParseManager
import com.yy.mobile.livebizwrapper.chatscreen.queue.PublicMsgMergeMessageQueue
import com.yy.mobile.livebizwrapper.chatscreen.refreshstrategy.HistoryMsgConfig
import com.yy.mobile.livebizwrapper.slidefunction.abtest.PublicScreenInteractiveOpt
import com.yy.mobile.util.FP
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.channel.NoticeMessage
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PublicMsgMergeManager {

    companion object {
        private const val TAG = "PublicMsgMergeManager"

        /**
         * DEFAULT 1000ms
         */
        private const val DEFAULT_MERGE_INTERVAL_MS = 1000L

        /**
         * Held in the companion, so a value configured by any instance's bindParser applies to all
         * instances.
         */
        private var mergeAreaIntervalMs = DEFAULT_MERGE_INTERVAL_MS

        private fun isMicUpNotice(message: ChannelMessage): Boolean {
            return if (message is NoticeMessage) {
                // Accepts only mic-up notices that are not already marked merged and not sent by
                // the current user.
                !FP.isNullOrEmpty(message.type) && message.type == "micUp" &&
                        ChannelMessage.ChannelMsgType.MERGE_MESSAGE_TYPE != message.channelMessageType
                        && message.uid != LoginUtil.getCurrentUid()
            } else {
                false
            }
        }

        fun isAllowMerge(msg: ChannelMessage): Boolean {
            MLog.debug(TAG, "publicMsgInteractive-isAllowMerge msg= $msg")
            // Showable enter messages, mic-up notices and tiny-video enter messages qualify; the
            // check below also rejects the user's own and already merged messages.
            return if (msg is EnterChannelMessage && ParserUtil.isShowableEnterMessage(msg) ||
                    isMicUpNotice(msg) || ParserUtil.hasTinyVideoEnter(msg)) {
                // 非本人消息，且尚未标记为合并消息
                msg.uid != LoginUtil.getCurrentUid() && ChannelMessage.ChannelMsgType.MERGE_MESSAGE_TYPE != msg.channelMessageType
            } else {
                false
            }
        }
    }

    private var parseManager: PublicChatParseManager? = null

    /**
     * 合并展示使用
     */
    @Volatile
    private var displaying: Boolean = false

    /**
     * 展示动画使用
     */
    private var refreshDisposable: Disposable? = null

    /**
     * 最后一个合并消息
     */
    private var lastMergeMessage: ChannelMessage? = null

    /**
     * 监听器
     */
    private var listener: IPublicScreenDataObserver? = null

    /**
     * 合并展示是否结束
     */
    private var mergeActiveOver: Boolean = false

    /**
     * 合并超时
     */
    private var timeoutDisposable: Disposable? = null
    /**
     * Set when the post-drain timeout elapses; together with mergeActiveOver it decides
     * isMergeActive.
     */
    private var mergeTimeOut: Boolean = false
    var mergeListener: MergeListener? = null

    /**
     * 经过合并 or 插入后用于展示动画的列表
     */
    private val mergeQueue: PublicMsgMergeMessageQueue =
            PublicMsgMergeMessageQueue()

    private fun addMergeInfoToLast() {
        // An empty queue clears displaying, so the next merged message is appended as a new row.
        if (mergeQueue.size() == 0) {
            displaying = false
            return
        }

        val mergeMsg = mergeQueue.dequeue()
        MLog.info(TAG, "addMergeInfoToLast() mergeMsg == $mergeMsg")
        mergeMsg?.let {
            parseManager?.appendMessage(it)
            displaying = true
        }
    }

    private fun isDisplaying(): Boolean {
        return displaying
    }

    private fun findLastMergeMessage(): ChannelMessage? {
        val msgs = listener?.messages
        if (msgs?.isNotEmpty() == true) {
            // Only the very last list item counts, and only if it is marked as a merge message.
            return if (ChannelMessage.ChannelMsgType.MERGE_MESSAGE_TYPE == (msgs.last() as ChannelMessage).channelMessageType) {
                msgs.last() as ChannelMessage
            } else {
                null
            }
        }
        return null
    }

    private fun startMergeTimeout() {
        MLog.debug(TAG, "publicMsgInteractive-mergeTimerOut start")
        mergeTimeOut = false
        RxUtils.safeDispose(timeoutDisposable)
        timeoutDisposable = Flowable.timer(mergeAreaIntervalMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mergeTimeOut = true
                    MLog.debug(TAG, "publicMsgInteractive-mergeTimerOut end")
                }, RxUtils.errorConsumer(TAG))
    }

    private fun onMessageMerged() {
        // The first message of a run becomes a new row; while a row is displaying, later ones stay
        // queued for the ticker.
        if (!isDisplaying()) {
            addMergeInfoToLast()
        }
        startRefreshTimer()
    }

    private fun startRefreshTimer() {
        // A running ticker is left alone, so bursts of merged messages share one 1000 ms cadence.
        if (refreshDisposable != null) {
            return
        }
        MLog.info(TAG, "show mergeMessage and start refresh: ${mergeQueue.size()}")
        refreshDisposable = Flowable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    refreshMergeMessage()
                }, RxUtils.errorConsumer(TAG))
    }

    private fun resetMergeState() {
        mergeActiveOver = false
        mergeTimeOut = false
        timeoutDisposable?.dispose()
        timeoutDisposable = null
    }

    private fun notifyLastItemChanged() {
        val adapter = listener?.adapter
        if (adapter != null) {
            // Targets the adapter's last item as the merged row; an empty adapter is skipped.
            val count = adapter.itemCount
            if (count > 0) {
                adapter.notifyItemChanged(count - 1)
            }
        }
    }

    fun isMergeActive(): Boolean {
        MLog.info(TAG, "publicMsgInteractive-isMergeActive isMergeActiveOver= $mergeActiveOver isMergeTimeOut= $mergeTimeOut")
        // True only after the queue has drained and the timeout has since elapsed.
        return mergeActiveOver && mergeTimeOut
    }

    fun stopMerge() {
        displaying = false

        refreshDisposable?.dispose()
        refreshDisposable = null

        lastMergeMessage = null

        resetMergeState()
    }

    fun refreshMergeMessage() {
        // Without a cached row, state is reset and the row is looked up again; if the last item is
        // not merge-typed, the tick does nothing and the ticker keeps running.
        if (lastMergeMessage == null) {
            resetMergeState()
            lastMergeMessage = findLastMergeMessage()
            if (lastMergeMessage == null) {
                MLog.info(TAG, "refreshMergeMsg current lastMergeMessage is null")
                return
            }
            MLog.debug(TAG, "refreshMergeMsg current lastMergeMessage= $lastMergeMessage")
        }

        mergeActiveOver = showNextMessage(lastMergeMessage)

        val mergeInfo = lastMergeMessage
        // An empty queue ends the cycle: the ticker stops and the timeout starts, after which new
        // messages can join through mergeIntoCurrent.
        if (mergeActiveOver) {
            refreshDisposable?.dispose()
            refreshDisposable = null

            startMergeTimeout()
            MLog.info(TAG, "startRefresh end!")
        } else {
            MLog.debug(TAG, "updateMergeInfo: $mergeInfo")
            // Example: A was appended and B is queued; the first tick finds A's row, copies B into
            // it and refreshes it, and the next tick finds the queue empty and ends the cycle.
            notifyLastItemChanged()
        }
    }

    fun cancelMerge() {
        stopMerge()
    }

    /**
     * 绑定
     */
    fun bindParser(parseManager: PublicChatParseManager, listener: IPublicScreenDataObserver?) {
        this.parseManager = parseManager
        this.listener = listener

        val hitInteractionV22 = PublicScreenInteractiveOpt.isHitInteractionV2
        if (hitInteractionV22) {
            val historyMsgConfig = Publess.of(HistoryMsgConfig::class.java).data
            val configMergedAreaInterval = historyMsgConfig.configMergedAreaInterval
            MLog.info(TAG, "configMergedAreaInterval mergeAreaInteral= $configMergedAreaInterval")
            if (configMergedAreaInterval > 0L) {
                mergeAreaIntervalMs = configMergedAreaInterval
            }
        }
    }

    fun mergeIntoCurrent(msg: ChannelMessage): Boolean {
        // Returns false until the previous cycle has drained and timed out.
        if (!isMergeActive()) {
            return false
        }
        MLog.debug(TAG, "publicMsgInteractive-refreshMergeMessage currentMergeInfo= $lastMergeMessage msg= $msg")

        mergeQueue.enqueue(msg)

        // The cached row is still held, so the refresh copies msg straight into it;
        // mergeActiveOver becomes false, so later calls return false until a refresh pass finds
        // the queue empty again.
        refreshMergeMessage()
        // Clearing the row and displaying makes the next mergeMessage append a fresh row.
        lastMergeMessage = null
        displaying = false
        return true
    }

    private fun markAsMerge(message: ChannelMessage): ChannelMessage {
        // Mutates the message itself, so the isAllowMerge checks reject it afterwards.
        message.channelMessageType = ChannelMessage.ChannelMsgType.MERGE_MESSAGE_TYPE
        return message
    }

    fun mergeMessage(msg: ChannelMessage): Boolean {
        var msg = msg
        msg = markAsMerge(msg)

        MLog.debug(TAG, "mergeMessage msg == $msg")

        mergeQueue.enqueue(msg)
        onMessageMerged()
        return true
    }

    private fun showNextMessage(currentMergeInfo: ChannelMessage?): Boolean {
        if (mergeQueue.size() == 0) {
            // True means nothing more to show; false means a message was copied into the row.
            return true
        }

        val mergeMsg = mergeQueue.dequeue()
        MLog.debug(TAG, "showNextMessage mergeMessageQueue.next() mergeMsg == $mergeMsg currentMergeInfo= $currentMergeInfo")
        if (currentMergeInfo == null) {
            return true
        }
        if (mergeMsg != null) {
            // Only content and sender fields are copied; the row keeps its own nickname.
            currentMergeInfo.spannable = mergeMsg.spannable
            currentMergeInfo.uid = mergeMsg.uid
            currentMergeInfo.tailMap = mergeMsg.tailMap
            currentMergeInfo.channelMessageType = mergeMsg.channelMessageType
            currentMergeInfo.extensionMap = mergeMsg.extensionMap
            mergeListener?.onCurMerge(mergeMsg)
        }

        return false
    }
}
