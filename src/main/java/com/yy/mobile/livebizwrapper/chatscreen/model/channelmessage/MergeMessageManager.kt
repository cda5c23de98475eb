/*
 * Groups enter and mic-up channel messages into one MergeChannelMessage per merge type, then
 * cycles through the grouped entries in place on screen. tryMerge collects messages into
 * mergeMessageMap and opens a single 2500 ms window on the first call. When the window closes,
 * every pending group goes to the parse manager and the map is emptied. bindParser must run first:
 * it sets the parse manager and observer and subscribes to EnterMessageShowEvent. Each such event
 * starts a main-thread ticker that swaps the shown text to the next grouped entry until none is
 * left.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage

import android.text.TextUtils
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.chatscreen.IPublicScreenDataObserver
import com.yy.mobile.livebizwrapper.chatscreen.event.EnterMessageShowEvent
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatParseManager
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.channel.NoticeMessage
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

open class MergeMessageManager : EmptyEventCompat() {

    companion object {
        private const val TAG = "MergeMessageManager"

        /**
         * 超过对应时间尾合并
         */
        private const val MERGE_TIMEOUT_MS = 2500L

        /**
         * 展示间隔
         */
        private const val REFRESH_INTERVAL_MS = 300L

        /**
         * 延迟时间
         */
        private const val SHOW_DELAY_MS = 500L

        @JvmStatic
        fun isMicUpMessage(message: ChannelMessage): Boolean =
                message is NoticeMessage && TextUtils.equals(message.text, "micUp")
    }

    /**
     * Null until bindParser runs; while null, flushed groups are skipped by the safe call.
     */
    protected var parseManager: PublicChatParseManager? = null

    /**
     * 合并定时器是否启动
     */
    private var mergeTimerStarted = false

    /**
     * 合并定时器
     */
    private var mergeTimerDisposable: Disposable? = null

    /**
     * 刷新展示的定时器
     */
    private var refreshDisposable: Disposable? = null

    /**
     * 对应消息类型的正在合并的消息
     */
    private val mergeMessageMap: ConcurrentHashMap<MergeChannelMessage.MergeMessageType, MergeChannelMessage> =
            ConcurrentHashMap()

    private var listener: IPublicScreenDataObserver? = null

    /**
     * Cached on-screen merge message whose text mirrors each ticker step; cleared when a new
     * ticker starts and looked up lazily from the observer's list.
     */
    private var mergeChannelMessage: MergeChannelMessage? = null

    private var eventBinder: EventBinder<MergeMessageManager>? = null

    /**
     * 合并定时器是否启动
     */
    private fun isMergeTimerRunning(): Boolean {
        return mergeTimerStarted
    }

    /**
     * 寻找合并消息，用于触发刷新使用
     */
    private fun findLastMergeMessage(): MergeChannelMessage? {
        // Returns the first MergeChannelMessage in the observer's list order, not necessarily the
        // newest; null when no observer is bound or none is found.
        val messages = listener?.messages ?: return null
        if (messages.isNotEmpty()) {
            for (message in messages) {
                if (message is MergeChannelMessage) {
                    return message
                }
            }
        }
        return null
    }

    /**
     * 由于定时器到期，对应的合并消息到期，把所有的合并消息添加到列表中去
     */
    private fun flushMergeMessages() {
        if (mergeMessageMap.isEmpty()) {
            return
        }
        // Each type's group becomes one request, so each window yields at most one merged row per
        // type.
        for (entry in mergeMessageMap.entries) {
            parseManager?.addRequest(entry.value)
            MLog.debug(TAG, ": 合并了 ${entry.value.mergeMsgList.size}条消息")
        }
        // Clearing after the loop lets the next tryMerge start a fresh group through
        // createMergeMessage.
        mergeMessageMap.clear()
    }

    private fun startMergeTimer() {
        // Only one window runs at a time; messages arriving during it join the open groups instead
        // of extending the deadline.
        if (!isMergeTimerRunning()) {
            MLog.debug(TAG, "start merge timer")
            mergeTimerStarted = true
            mergeTimerDisposable =
                    Flowable.timer(MERGE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Resetting the flag after flushing lets the next tryMerge open a
                                // new 2500 ms window.
                                if (mergeTimerStarted) {
                                    flushMergeMessages()
                                    mergeTimerStarted = false
                                }

                            }, {
                                // On error the flag is reset without flushing, so pending groups
                                // wait for the next window.
                                mergeTimerStarted = false
                            })
        } else {
            MLog.debug(TAG, "merge timer already start")
        }
    }

    fun onDestroy() {
        // Pending groups are cleared, not flushed, so messages merged in the open window are
        // dropped.
        onEventUnBind()
        mergeTimerStarted = false
        refreshDisposable?.dispose()
        mergeTimerDisposable?.dispose()
        mergeMessageMap.clear()
    }

    /**
     * 合并消息
     */
    fun tryMerge(msg: ChannelMessage, type: MergeChannelMessage.MergeMessageType): Boolean {
        // The window starts even when the message is then rejected, so any call opens the 2500 ms
        // countdown.
        startMergeTimer()

        if (!canMerge(msg, type)) {
            MLog.debug(TAG, "该消息不允许合并，合并失败！！！")
            return false
        }

        // Removes every platform line separator from the sender's nickname before it is grouped.
        msg.nickname = msg.nickname.replace(System.getProperty("line.separator") ?: "", "")
        // The first accepted message of a type creates the group and copies its sender fields;
        // later ones join it.
        val mergeMessageList = mergeMessageMap[type] ?: createMergeMessage(msg, type)
        // Each accepted message overwrites the group's source tag, so the group keeps the latest
        // sender's value.
        mergeMessageList.from = msg.tailMap["from"] ?: ""
        // Caps a group at ten entries: sizes 0 to 9 still accept, so the eleventh message of a
        // type returns false.
        if (mergeMessageList.mergeMsgList.size > 9) {
            MLog.debug(TAG, "超过条数限制，合并失败！！！")
            return false
        }

        mergeMessageList.addMergeMessageInfo(msg)
        MLog.debug(TAG, "merge success: " + msg.javaClass.simpleName)
        return true
    }

    /**
     * 绑定
     */
    fun bindParser(parseManager: PublicChatParseManager, listener: IPublicScreenDataObserver?) {
        onEventBind()

        this.parseManager = parseManager
        this.listener = listener
    }

    fun onMergeMessageShow(event: EnterMessageShowEvent) {
        startRefresh(event.mergeChannelMessage)
    }

    /**
     * 是否还有下一条消息
     */
    open fun hasNextMessage(mergeMessage: MergeChannelMessage): Boolean {
        val msgList = mergeMessage.mergeMsgList
        val nextIndex = mergeMessage.index + 1

        // When the grouped row belongs to the current user, cycling stops at once, whatever
        // entries remain.
        if (mergeMessage.uid == LoginUtil.getCurrentUid()) {
            return false
        }

        // Example: index 2 with four entries gives next index 3, which is valid; at index 3 it
        // returns false.
        return nextIndex < msgList.size
    }

    /**
     * 展示新的消息
     */
    private fun advanceMerge(message: MergeChannelMessage) {

        if (hasNextMessage(message)) {
            val nextIndex = message.index + 1
            val nextMessage = message.mergeMsgList[nextIndex]

            // The row's index, text and uid move to the next entry, then the text is pushed
            // straight into its bound TextView.
            message.index = nextIndex
            message.spannable = nextMessage.spannable
            message.uid = nextMessage.uid
            applySpannable(message)

            if (mergeChannelMessage == null) {
                mergeChannelMessage = findLastMergeMessage()
            }
            mergeChannelMessage?.spannable = nextMessage.spannable
            MLog.debug(TAG, "showNextMessage, ${mergeChannelMessage?.spannable}")
            return
        }

        // Nothing left to show ends the ticker, leaving the row on its last entry.
        refreshDisposable?.dispose()
    }

    /**
     * 创建可以合并的ChannelMessage
     * 会复制原始的uid，nickname之类
     */
    private fun createMergeMessage(
            message: ChannelMessage, mergeType: MergeChannelMessage.MergeMessageType): MergeChannelMessage {
        // Builds the group header from the first message and registers it under its type at once,
        // before tryMerge checks the size.
        val mergeMessage = MergeChannelMessage()
        mergeMessage.mergeType = mergeType
        mergeMessage.nickname = message.nickname
        mergeMessage.uid = message.uid
        mergeMessage.nobleLevel = message.nobleLevel
        mergeMessage.vulgarLevel = message.vulgarLevel
        mergeMessage.tailMap = message.tailMap
        mergeMessage.medalEntryList = message.medalEntryList
        mergeMessage.sid = message.sid
        mergeMessage.spannable = message.spannable
        mergeMessageMap[mergeType] = mergeMessage

        return mergeMessage
    }

    /**
     * 该消息是否允许被合并，由具体的合并管理器定制
     */
    open fun canMerge(message: ChannelMessage, type: MergeChannelMessage.MergeMessageType): Boolean {
        return type == MergeChannelMessage.MergeMessageType.ENTER || isMicUpMessage(message)
    }

    /**
     * 当前合并管理器能够处理的合并消息类型
     */
    open fun isMergeableType(type: MergeChannelMessage.MergeMessageType) =
            type != MergeChannelMessage.MergeMessageType.UNION

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = MergeMessageManagerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    private fun startRefresh(mergeChannelMessage: MergeChannelMessage) {
        val mergeType = mergeChannelMessage.mergeType
        // Events whose type is not accepted here are ignored and leave any running ticker
        // untouched.
        if (!isMergeableType(mergeType)) {
            MLog.info(TAG, "current merger could not process this type " + mergeChannelMessage.mergeType)
            return
        }
        // Only one ticker runs per manager; a new show event cancels the previous row's cycling
        // and forgets the cached on-screen row.
        refreshDisposable?.dispose()
        this.mergeChannelMessage = null
        MLog.debug(TAG, "show mergeMessage and start refresh: " + mergeChannelMessage.mergeMsgList.size)
        // First tick after 330 ms, then every 300 ms. Example: three entries at index 0 show
        // entries 1 and 2 at 330 and 630 ms, and the tick at 930 ms stops the ticker.
        refreshDisposable =
                Flowable.interval(330L, REFRESH_INTERVAL_MS, TimeUnit.MILLISECONDS)
                        .onTerminateDetach()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            advanceMerge(mergeChannelMessage)
                        }, RxUtils.errorConsumer(TAG))
    }

    private fun applySpannable(message: MergeChannelMessage?) {
        val textView = message?.spannableTarget?.get()
        if (message != null && textView != null) {
            val tag = textView.tag
            // The tag check skips views recycled for another row, so text is written only into the
            // view still showing this message.
            if (message.uniqueId == tag) {
                textView.text = message.spannable
            }
        }
    }
}
