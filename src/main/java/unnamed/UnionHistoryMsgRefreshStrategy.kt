/*
 * Holds back chat messages while the parse manager's canAddParseRequest flag is false and later
 * feeds them to it at a steady pace. addMessage sends a message straight on while the flag is true
 * and otherwise queues it. onCreate and onPause arm a 2.5 s timeout whose expiry sets the flag and
 * calls onStop, which drains the queue one message per tick and sets the flag once it is empty.
 * The queue is shared by caller and Rx timer threads, so every access holds its monitor.
 */
package unnamed

import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatParseManager
import com.yy.mobile.livebizwrapper.chatscreen.refreshstrategy.IRefreshStrategy
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelMessage
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class UnionHistoryMsgRefreshStrategy(val parseManager: PublicChatParseManager) : EmptyEventCompat(), IRefreshStrategy {

    companion object {

        const val TAG = "UnionHistoryMsgRefreshStrategy"
    }

    /**
     * Volatile because these are replaced and disposed both from caller threads and from Rx
     * scheduler threads.
     */
    @Volatile
    private var timeoutDisposable: Disposable? = null
    @Volatile
    private var refreshDisposable: Disposable? = null

    private var eventBinder: EventBinder<UnionHistoryMsgRefreshStrategy>? = null
    private val historyMsgList: LinkedList<ChannelMessage> = LinkedList()

    init {
        // Binding in the constructor means leave-channel events reach the instance from creation
        // until destroy unbinds it.
        onEventBind()
    }

    private fun pollMessage(): ChannelMessage {
        return synchronized(historyMsgList) { historyMsgList.poll() }
    }

    /**
     * startTimeoutTimer
     */
    private fun startTimeoutTimer() {
        MLog.info(TAG, "startTimeoutTimer")

        RxUtils.dispose(timeoutDisposable)
        // The success and error paths do the same thing, so a failing timer still reopens the
        // parse manager and drains the queue.
        timeoutDisposable = Flowable.timer(2500, TimeUnit.MILLISECONDS)
                .subscribe(Consumer {
                    MLog.info(TAG, "startHistoryTimer timeout")

                    parseManager.canAddParseRequest = true
                    onStop()
                }, Consumer {
                    MLog.info(TAG, "startHistoryTimer timeout")

                    parseManager.canAddParseRequest = true
                    onStop()
                })
    }

    /**
     * onBeforeHistoryMsgAdd
     * clear handling msg
     */
    override fun onPause() {
        MLog.info(TAG, "onBeforeHistoryMsgAdd, clear mHistoryMsgList.size = ${historyMsgList.size}  canAdd=${parseManager.canAddParseRequest}")
        synchronized(historyMsgList) { historyMsgList.clear() }
        // Cleared messages are dropped; the timer is rearmed only while the flag is still false,
        // so a later timeout still reopens the parse manager.
        if (!parseManager.canAddParseRequest) {
            startTimeoutTimer()
        }
    }

    /**
     * start refresh
     */
    override fun onStop() {
        RxUtils.dispose(timeoutDisposable)

        MLog.info(TAG, "startRefresh, mHistoryMsgList.size = ${historyMsgList.size}")
        // The check and the reopening happen under the lock, so addMessage cannot buffer a
        // message between them.
        synchronized(historyMsgList) {
            if (historyMsgList.isNotEmpty()) {
                RxUtils.dispose(refreshDisposable)
                // First tick after 200 ms, then every 600 ms: three queued messages go out at
                // about 200, 800 and 1400 ms, and after the third poll the empty queue stops the
                // interval.
                refreshDisposable = Flowable.interval(600L / 3, 600L, TimeUnit.MILLISECONDS)
                        .subscribe(Consumer {
                            val msg = pollMessage()
                            if (msg != null) {
                                parseManager.addRequest(msg, 0)
                            }
                            synchronized(historyMsgList) {
                                // Checked under the lock, so a message queued by addMessage after
                                // the poll keeps the interval running.
                                if (msg == null || historyMsgList.isEmpty()) {
                                    RxUtils.dispose(refreshDisposable)
                                    parseManager.canAddParseRequest = true
                                    MLog.info(TAG, "startRefresh end")
                                }
                            }
                        }, Consumer {
                            MLog.info(TAG, "startRefresh timer error")

                            RxUtils.dispose(refreshDisposable)
                            parseManager.canAddParseRequest = true
                        })
            } else {
                MLog.info(TAG, "startRefresh data empty")
                // Nothing was queued, so the parse manager reopens at once.
                parseManager.canAddParseRequest = true
            }
        }
    }

    override fun destroy() {
        MLog.info(TAG, "destroy called")

        RxUtils.dispose(refreshDisposable)
        RxUtils.dispose(timeoutDisposable)
        synchronized(historyMsgList) { historyMsgList.clear() }
        onEventUnBind()
    }

    override fun onCreate() {
        MLog.info(TAG, "onCreate")

        startTimeoutTimer()
    }

    /**
     * saveHistoryMsg
     */
    override fun addMessage(channelMessage: ChannelMessage) {
        MLog.info(TAG, "saveHistoryMsg, channelMessage=${channelMessage.text} canAdd=${parseManager.canAddParseRequest}")

        synchronized(historyMsgList) {
            // The flag is read under the same lock as the queue, so a message cannot be queued
            // after onStop has decided the queue is empty and reopened the parse manager.
            if (parseManager.canAddParseRequest) {
                parseManager.addRequest(channelMessage)
            } else {
                historyMsgList.offer(channelMessage)
            }
        }
    }

    fun leaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "leaveCurrentChannel called")

        // Unlike destroy, this keeps the event binding and leaves canAddParseRequest unchanged.
        RxUtils.dispose(refreshDisposable)
        RxUtils.dispose(timeoutDisposable)
        synchronized(historyMsgList) { historyMsgList.clear() }
    }

    override fun onFlush() {

    }

    override fun shouldBlock(channelMessage: ChannelMessage): Boolean {
        return false
    }

    override fun getPendingCount(): Int {
        // A fixed value, independent of how many messages are queued.
        return 5
    }

    override fun onResume() {

    }

    override fun onEventBind() {
        super.onEventBind()
        // Reused across rebinds; a repeat bindEvent on the same binder is ignored by its
        // compareAndSet guard.
        if (eventBinder == null) {
            eventBinder = UnionHistoryMsgRefreshStrategyEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }
}
