/*
 * Wraps an IPublicChatView, forwarding most list operations to it, and adds message-batch
 * bookkeeping and touch gesture routing for a public chat screen. Batches arrive through
 * postMessages, which hops to the main looper. From there they are either appended with
 * merge-message handling (updateMessages, appendSafety) or diffed against the local messages copy
 * so that only a throttled slice is appended (setMsgAndScroll, generateNewMsgList).
 * dispatchTouchEvent sorts each gesture by direction and forwards horizontal swipes, and vertical
 * swipes at the list's edge, to the registered touch listener. It also toggles
 * isScrollToBottomEnabled, which the append paths check before scrolling. init must run first:
 * until it sets chatView, forwarding calls do nothing or return empty defaults.
 */
package com.yy.mobile.livebizwrapper.chatscreen.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_onTouchPublicChat_EventArgs
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.duowan.mobile.livebasebiz.publicmessage.ICommonScreenCore
import com.duowan.mobile.main.kinds.Kinds
import com.example.configcenter.Publess
import com.yy.minlib.channel.publicchat.IPublicChatView
import com.yy.minlib.livetemplate.factory.LiveTemplateFactory
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.chatscreen.AbstractPublicScreenAdapter
import com.yy.mobile.livebizwrapper.chatscreen.IPublicChatDataModel
import com.yy.mobile.livebizwrapper.chatscreen.LiveStatistic
import com.yy.mobile.livebizwrapper.chatscreen.config.FixPublicChatSlideBugConf
import com.yy.mobile.livebizwrapper.chatscreen.model.PublicChatLiveModel
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.GiftChannelMessage
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.HistoryPublicChatMessage
import com.yy.mobile.livebizwrapper.chatscreen.refreshstrategy.HistoryMsgConfig
import com.yy.mobile.livebizwrapper.config.PublicScreenConfigData
import com.yy.mobile.livebizwrapper.slidefunction.abtest.PublicScreenInteractiveOpt
import com.yy.mobile.livebizwrapper.slidefunction.abtest.PublicScreenNewMsgTipsAbTest
import com.yy.mobile.plugin.livebasebiz.chatscreen.IPublicChatViewTouchEventListener
import com.yy.mobile.util.FP
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.valid.BlankUtil
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.channel.NoticeMessage
import io.reactivex.disposables.Disposable
import me.drakeet.multitype.ItemViewBinder
import mobile.yy.com.toucheventbus.TouchEventHandlerUtil
import kotlin.math.sqrt

/**
 * Implements IPublicChatView by forwarding to the view passed to init, so this object can stand
 * wherever the inner view is expected while it intercepts message and touch traffic.
 */
class PublicScreenListView(val context: Context) : IPublicChatView, IBarrageView, IPublicChatViewTouchEventListener {

    companion object {
        const val TAG = "PublicScreenListView"
        /**
         * Cap for the local messages list in showMessages. trimOldMessages instead waits until the
         * displayed list reaches MAX_MSG_COUNT + 100 (300) before asking for the first 100 to be
         * removed.
         */
        const val MAX_MSG_COUNT = 200
        /**
         * Wait before auto-scroll is re-enabled after the finger moves or lifts; each new MOVE or
         * UP restarts the wait.
         */
        const val DELAY_MILLIS = 3000L

        /**
         * Swipe direction for the current gesture, chosen in dispatchTouchEvent. PREV means the
         * finger moved down (deltaY > 0) and NEXT means it moved up; RIGHT and LEFT follow the
         * sign of deltaX.
         */
        const val DIRECTION_NONE = 0
        const val DIRECTION_PREV = 1
        const val DIRECTION_NEXT = 2
        const val DIRECTION_RIGHT = 3
        const val DIRECTION_LEFT = 4
    }

    /**
     * Checked before scrolling to the end. It is cleared on ACTION_DOWN, set again DELAY_MILLIS
     * after the last MOVE or UP, and set on detach.
     */
    var isScrollToBottomEnabled = true
    /**
     * Set once a vertical swipe passes 10dp while the list can still scroll that way. It stops
     * direction handling for the rest of the gesture and turns later pointer-downs and the final
     * UP or CANCEL into cancelEventListener calls.
     */
    private var isEventCancelled = false
    //是否是边缘滑动
    private var edgeSwipeTriggered = false
    //是否滑动超过指定距离
    private var hasMovedBeyondSlop = false
    //滑动方向
    private var swipeDirection = DIRECTION_NONE
    //滑动总距离
    private var moveDistance = 0.0
    private var maxFlingVelocity = 0F

    //上次事件原始位置
    private var originalX = 0f
    /**
     * originalX and originalY hold the local coordinates saved by saveTouchPosition, so
     * restoreTouchPosition can put them back after the event was moved to raw screen coordinates.
     */
    private var originalY = 0f
    /**
     * Cached result of FixPublicChatSlideBugConf.useNewFix(); it stays null until isNewFixEnabled
     * first reads it.
     */
    private var isConfigEnable: Boolean? = null

    /**
     * Position and time of the last ACTION_DOWN, in raw coordinates when isNewFixEnabled() is true
     * and view coordinates otherwise. isClick and the MOVE deltas measure against them.
     */
    private var touchDownX: Float = 0F
    private var touchDownY: Float = 0F
    private var touchDownTime: Long = 0
    private var updateDisposable: Disposable? = null

    /**
     * Receives forwarded events. Under isNewFixEnabled() it sees raw coordinates, because it is
     * invoked before restoreTouchPosition.
     */
    private var touchEventListener: ((MotionEvent) -> Unit)? = null
    /**
     * Called instead of touchEventListener for pointer-down, UP and CANCEL events once
     * isEventCancelled is true.
     */
    private var cancelEventListener: (() -> Unit)? = null

    private var chatView: IPublicChatView? = null
    private var dataModel: IPublicChatDataModel? = null
    private var screenView: IPublicScreenView? = null
    /**
     * Local copy of the last full batch seen by setMsgAndScroll, or of the batches accumulated by
     * showMessages. Each new batch is compared against it to find what is new; updateMessages does
     * not touch it.
     */
    private var messages = mutableListOf<ChannelMessage>()
    /**
     * delayHandler is bound to the looper of the constructing thread and carries only the delayed
     * auto-scroll re-enable. mainHandler carries postMessages batches. Both are cleared on detach.
     */
    private val delayHandler = Handler()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Read once from HistoryMsgConfig at construction. A batch that adds at least limitCount
     * messages is shown highRefreshCount at a time; a smaller batch is shown lowRefreshCount at a
     * time.
     */
    var limitCount = Publess.of(HistoryMsgConfig::class.java).data.configLimitCount
    var lowRefreshCount = Publess.of(HistoryMsgConfig::class.java).data.configLowRefreshCount
    var highRefreshCount = Publess.of(HistoryMsgConfig::class.java).data.configHighRefreshCount

    /**
     * Attached only through resetItemAnimator, which first sets its startPosition. init and the
     * insertIndex path of setMsgAndScroll detach it with setItemAnimator(null).
     */
    private var itemAnimator: BaseDefaultItemAnimator? = PublicChatItemBezierAnimator()

    init {
        MLog.info(TAG, "publicMsgInteractive-isHitInteractionV2:${PublicScreenInteractiveOpt.isHitInteractionV2} mLimitCount: $limitCount mLowRefreshCount: $lowRefreshCount mHighRefreshCount: $highRefreshCount")
    }

    //追加消息，末尾有合并消息时先尝试合并
    private fun appendSafety(data: List<ChannelMessage>) {
        //判断在屏幕上是否有合并消息，如果有，先将上次的合并消息移除
        var hasMergeMsg = hasMergeMessageAtEnd()
        val dataSize: Int = data.size

        if (hasMergeMsg) {
            dataModel?.let {
                if (it is PublicChatLiveModel) {
                    val merge = it.createSecurityNotice()
                    // A single incoming message that the active merge accepts is absorbed by the
                    // merge itself, so nothing is trimmed or appended here. updateMessages still
                    // scrolls and feeds the tips view afterwards.
                    if (dataSize == 1 && merge.mergeIntoCurrent(data[0])) {
                        return
                    } else if (dataSize > 1 && merge.isMergeActive()) {
                        // With several new messages, the merge item is dropped from the end of the
                        // displayed list and the merge is cancelled, so the whole batch goes
                        // through appendMsg as plain messages.
                        removeLast(true)
                        merge.cancelMerge()
                        hasMergeMsg = false
                    }
                }
            }
        }
        // Trimming runs before resetItemAnimator, so the animator's startPosition is the item
        // count after trimming.
        trimOldMessages()
        resetItemAnimator(getDataSize())
        // Still true only for a single message the merge did not absorb, or for a larger batch
        // when no merge was active.
        if (hasMergeMsg) {
            appendLastMsg(data)
        } else {
            appendMsg(data)
        }
    }

    /**
     * Size of the list displayed by chatView; 0 before init or when it has no data.
     */
    private fun getDataSize(): Int {
        chatView?.let {
            val currentData = it.getData()
            if (currentData != null) {
                return currentData.size
            }
        }
        return 0
    }

    private fun trimOldMessages() {
        // Trims only once the displayed list holds at least 300 items, so removal happens in
        // chunks rather than on every append.
        if (getDataSize() >= MAX_MSG_COUNT + 100) {
            MLog.info(TAG, "removeOldMsg")
            removeOldMsg(0, 100)
        }
    }

    private fun notifyChange(from: String) {
        MLog.info(TAG, "#notifyChange $from isComputingLayout=${isComputingLayout()}")
        refresh()
    }

    /**
     * Treats data as the full current message list and works out what is new relative to messages.
     * With insertIndex >= 0 it detaches the item animator and scrolls to that position; with the
     * default -1 it resets the animator and scrolls to the bottom.
     */
    private fun setMsgAndScroll(data: List<ChannelMessage>, insertIndex: Int = -1) {
        val currentHasMergeMsg = hasMergeMessageAtEnd()
        val oldSize = messages.size
        val newSize = data.size
        // How many messages the batch adds over the previous one. It is passed as affectCount to
        // choose between the high and low refresh sizes.
        val innerNewCount = newSize - oldSize
        MLog.debug(TAG, "isHasMergeMsg :${currentHasMergeMsg}, oldSize:$oldSize, newSize: $newSize")
        when {
            //一条新消息都没有
            data.isEmpty() -> {
                MLog.info(TAG, "setMsgAndScroll empty data")
                return
            }
            //之前没有任何消息
            messages.isEmpty()-> {
                messages.addAll(data)
                appendMsg(data as List<Any>)
            }
            //之前有消息,size 200,但是开始位置不一样
            data.firstOrNull() != messages.firstOrNull() && messages.size >= 200 -> {
                messages.clear()
                messages.addAll(data)
                setData(messages as MutableList<Any>)
            }

            //之前所有的消息和新消息size都是一样的
            oldSize == newSize ->  {
                //不需要更新
            }
            else -> {
                // When the screen already ends with a merge message, the slice starts one position
                // earlier, generateNewMsgList leaves out the batch's own trailing merge, and the
                // slice goes through appendLastMsg instead of appendMsg.
                val newMsg = generateNewMsgList(data, if (currentHasMergeMsg) (oldSize - 1) else oldSize, newSize, innerNewCount, currentHasMergeMsg)
                // The local copy becomes the whole batch even though only newMsg is shown, so the
                // next call measures growth from this full size.
                messages.clear()
                messages.addAll(data)
                // An empty slice returns before the scroll step.
                if(BlankUtil.isEmpty(newMsg)){
                    MLog.info(TAG, "setMsgAndScroll newMsg List is empty")
                    return
                } else if (insertIndex >= 0) {
                    setItemAnimator(null)
                    MLog.info(TAG, "notifyItemRangeInserted pos: $insertIndex isHasMergeMsg: $currentHasMergeMsg newMsg.size: ${newMsg.size}, isComputingLayout: ${isComputingLayout()}")
                    if (currentHasMergeMsg) {
                        appendLastMsg(newMsg as List<Any>)
                    } else {
                        appendMsg(newMsg as List<Any>)
                    }
                } else {
                    resetItemAnimator(getDataSize())
                    MLog.info(TAG, "notifyItemRangeInserted pos: $insertIndex isHasMergeMsg: $currentHasMergeMsg newMsg.size: ${newMsg.size}, isComputingLayout: ${isComputingLayout()}")
                    if (currentHasMergeMsg) {
                        appendLastMsg(newMsg as List<Any>)
                    } else {
                        appendMsg(newMsg as List<Any>)
                    }
                }
                // The tips view receives only the slice that was actually appended.
                if (Kinds.of(PublicScreenNewMsgTipsAbTest::class.java).isEnabled()) {
                    screenView?.insertMessages(newMsg)
                }
            }
        }
        // Reached after the first-load, replacement, unchanged and appended cases; empty data and
        // empty slices have already returned.
        if (isScrollToBottomEnabled) {
            if (insertIndex >= 0) {
                scrollToPosition(insertIndex)
            } else {
                scrollToBottom()
            }
        }
    }

    /**
     * 生成需要追加的新消息列表
     */
    private fun generateNewMsgList(data: List<ChannelMessage>, oldSize: Int, newSize: Int, affectCount: Int, isHasMergeMsg: Boolean): List<ChannelMessage> {
        // Collects messages from beyond the refresh window that are shown anyway: gifts, notices,
        // history messages and the logged-in user's own messages.
        val meMsgList = mutableListOf<ChannelMessage>()
        var newData: MutableList<ChannelMessage>
        var endIndex: Int

        // Example: with limitCount 20, highRefreshCount 10 and lowRefreshCount 5, growth from 50
        // to 80 (affectCount 30) uses 10, so startPos is 60 < 80. endIndex becomes 60, data[60,
        // 80) is scanned for the special kinds, and the result is data[50, 60) plus those. The
        // other messages past 60 are not appended by this call.
        var newCount = if (affectCount >= limitCount) highRefreshCount else lowRefreshCount
        var mergeMsg: ChannelMessage? =null
        // A trailing merge in data is held back only when the screen shows none yet, then added
        // after the slice so it ends up last.
        if (isHasMergeMsg || !isLastMergeMessage(data)) {
            mergeMsg = null
        } else {
            mergeMsg = data[data.size - 1]
        }

        MLog.debug(TAG, "generatedNewMsgList oldSize: $oldSize newSize: $newSize affectCount: $affectCount" +
                " data.size: ${data.size} mLimitCount: $limitCount mLowRefreshCount: $lowRefreshCount" +
                " mHighRefreshCount: $highRefreshCount isHasMergeMsg: $isHasMergeMsg mergeMsg: $mergeMsg")

        val startPos = oldSize + newCount
        // The whole remainder fits inside the window, so everything to the end is taken, minus the
        // trailing merge if the screen already shows one.
        if (startPos >= newSize) {
            endIndex = newSize
            if (isHasMergeMsg) {
                //去除尾巴上的merge, 单独处理
                endIndex--
            }
        } else {
            endIndex = startPos
            // the trailing merge, shown last already, stays out as in the branch above
            for (msg in data.subList(startPos, if (isHasMergeMsg) newSize - 1 else newSize)) {
                //超出刷新数量的礼物、通知、历史消息和自己的消息也展示出来
                if (msg is GiftChannelMessage || msg is NoticeMessage || msg is HistoryPublicChatMessage || (LoginUtil.isLogined() && msg.uid == LoginUtil.getCurrentUid())) {
                    MLog.debug(TAG, "generatedNewMsgList meMsgList msg == $msg")
                    meMsgList.add(msg)
                }
            }
        }
        // Bounds guard for subList. An inconsistent range, such as oldSize past endIndex, yields
        // an empty list, which the caller treats as nothing new.
        if (oldSize >= 0 && oldSize <= endIndex && endIndex <= data.size) {
            newData = data.subList(oldSize, endIndex).toMutableList()
        } else {
            return emptyList()
        }
        if(!meMsgList.isEmpty()){
            newData.addAll(meMsgList)
        }
        //末尾补上合并消息
        if (null != mergeMsg && !isLastMergeMessage(newData)) {
            newData.add(mergeMsg)
        }
        MLog.debug(TAG, "generatedNewMsgList newData.size() == ${newData.size} newData == $newData")

        return newData
    }

    /**
     * 是否为点击
     *
     * @param event
     * @return
     */
    private fun isClick(event: MotionEvent): Boolean {
        // Reads the up position in the same space as touchDownX/Y. A click travels under 10 pixels
        // in under 500 ms: 6 px in 300 ms is a click, but 6 px in 600 ms is not.
        val upX = if (isNewFixEnabled()) event.rawX else event.x
        val upY = if (isNewFixEnabled()) event.rawY else event.y
        val moveDistanceSum = TouchEventHandlerUtil.distance(upX, upY, touchDownX, touchDownY)
        val moveTime = System.currentTimeMillis() - touchDownTime
        return moveDistanceSum < 10 && moveTime < 500
    }

    fun setBottomPadding(padding: Int) {

    }

    /**
     * Stores chatView, which every forwarding method uses, and hands the same view to the item
     * animator. The animator is left detached here and is attached later by resetItemAnimator.
     */
    fun init(chatDataModel: IPublicChatDataModel, adapter: AbstractPublicScreenAdapter?, publicChatView: IPublicChatView, v: IPublicScreenView?) {
        dataModel = chatDataModel
        chatView = publicChatView
        screenView = v
        itemAnimator?.let {
            it.chatView = publicChatView
        }
        setVerticalFadingEdgeEnabled(true)
        setFadingEdgeLength(20)
        setHasFixedSize(true)
        setItemAnimator(null)
        Publess.of(PublicScreenConfigData::class.java).update()
        setOverScrollMode(View.OVER_SCROLL_NEVER)
        maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
        MLog.info(TAG, "init publicchatview adapter: $adapter")
    }

    override fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        chatView?.addOnScrollListener(listener)
    }

    /**
     * Callers must pass ChannelMessage items only, because each one is cast for logging before the
     * list reaches chatView.
     */
    override fun appendLastMsg(data: List<Any>) {
        data.forEach {
            MLog.debug(TAG, "appendLastMsg msg: ${it as ChannelMessage}")
        }
        chatView?.appendLastMsg(data)
    }

    /**
     * Same ChannelMessage-only rule as appendLastMsg.
     */
    override fun appendMsg(data: List<Any>) {
        data.forEach {
            MLog.debug(TAG, "appendMsg msg: ${it as ChannelMessage}")
        }
        chatView?.appendMsg(data)
    }

    override fun attachToWindow() {

    }

    override fun canScrollVertically(direction: Int): Boolean {
        return chatView?.canScrollVertically(direction) ?: false
    }

    override fun clearOnScrollListeners() {
        chatView?.clearOnScrollListeners()
    }

    /**
     * Cancels the pending auto-scroll re-enable and any postMessages batches not yet run, so
     * neither reaches the view after detach. It then restores auto-scroll, empties the local copy
     * and clears the tips view.
     */
    override fun detachFromWindow() {
        MLog.info(TAG, "PublicScreenListView onDetachedFromWindow")
        delayHandler.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)

        isScrollToBottomEnabled = true
        messages.clear()
        updateDisposable?.dispose()
        screenView?.insertMessages(emptyList())
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // Runs on the unmodified event before saveTouchPosition and picks raw or local
            // coordinates itself.
            onPreDispatchTouchEvent(it)
            val emotionCore = CoreFactory.getCore(IChatEmotionCore::class.java) as IChatEmotionCore

            // While the emotion keyboard is shown, gesture handling is skipped entirely, but the
            // event is still reported as handled.
            if (!emotionCore.isKeyboardShown) {
                // Under isNewFixEnabled() the event is moved to raw coordinates for everything
                // below. restoreTouchPosition moves it back before each return, so later receivers
                // see the original location.
                saveTouchPosition(event)
                when {
                    // Extra fingers landing are forwarded to the touch listener, or become the
                    // dismiss callback once the gesture is cancelled.
                    event.action == MotionEvent.ACTION_POINTER_1_DOWN || event.action == MotionEvent.ACTION_POINTER_2_DOWN ||
                            event.action == MotionEvent.ACTION_POINTER_3_DOWN -> {
                        if (!isEventCancelled) {
                            touchEventListener?.invoke(event)
                        } else {
                            cancelEventListener?.invoke()
                        }
                    }
                    // A new gesture resets every per-gesture flag and marks the public screen as
                    // being touched.
                    event.action == MotionEvent.ACTION_DOWN -> {
                        touchDownX = event.x
                        touchDownY = event.y
                        isEventCancelled = false
                        hasMovedBeyondSlop = false
                        edgeSwipeTriggered = false
                        swipeDirection = DIRECTION_NONE
                        touchEventListener?.invoke(event)

                        (CoreFactory.getCore(ICommonScreenCore::class.java) as ICommonScreenCore).setTouchingPublicScreen(true)
                    }
                    event.action == MotionEvent.ACTION_MOVE -> {
                        val deltaX = event.x - touchDownX
                        val deltaY = event.y - touchDownY

                        if (!isEventCancelled) {
                            val config = ViewConfiguration.get(context)
                            val touchSlop = config.scaledTouchSlop
                            // Movement counts once it exceeds the system touch slop vertically or
                            // 10 pixels horizontally; smaller moves fall through to the default
                            // log.
                            if (Math.abs(deltaY) > touchSlop || Math.abs(deltaX) > 10) {
                                // Direction and distance are recomputed on each move until the
                                // finger has travelled 10dp, then they lock. Vertical wins when
                                // |deltaY| is at least half of |deltaX|: deltaX 30 with deltaY 20
                                // gives 20 >= 15, so PREV, while deltaX 30 with deltaY -10 gives
                                // 10 < 15, so RIGHT.
                                if (!hasMovedBeyondSlop) {
                                    swipeDirection = if (Math.abs(deltaY) >= Math.abs(deltaX) * 0.5) {
                                        if (deltaY > 0) DIRECTION_PREV else DIRECTION_NEXT
                                    } else {
                                        if (deltaX > 0) DIRECTION_RIGHT else DIRECTION_LEFT
                                    }
                                    moveDistance = sqrt((Math.pow((Math.abs(event.x) - Math.abs(touchDownX)).toDouble(),
                                            2.0) + Math.pow((Math.abs(event.y) - Math.abs(touchDownY)).toDouble(), 2.0)))
                                    hasMovedBeyondSlop = moveDistance >= ResolutionUtils.convertDpToPixel(10f, context)
                                }
                                // Horizontal swipes are always forwarded and return false, and the
                                // public screen stops counting as touched.
                                if (swipeDirection == DIRECTION_RIGHT || swipeDirection == DIRECTION_LEFT) {
                                    (CoreFactory.getCore(ICommonScreenCore::class.java) as ICommonScreenCore).setTouchingPublicScreen(false)
                                    touchEventListener?.invoke(event)

                                    edgeSwipeTriggered = true
                                    restoreTouchPosition(event)
                                    return false
                                } else if (swipeDirection == DIRECTION_PREV && !isEventCancelled) {
                                    // PREV is an edge swipe only when the list cannot scroll
                                    // further up; the NEXT branch below mirrors this at the
                                    // bottom.
                                    val canSwipe = !canScrollVertically(-1)
                                    MLog.info(TAG, "canSwipePre:$canSwipe")
                                    if (canSwipe) {
                                        // Before 10dp of travel, events are forwarded while the
                                        // screen still counts as touched.
                                        if (hasMovedBeyondSlop) {
                                            (CoreFactory.getCore(ICommonScreenCore::class.java) as ICommonScreenCore).setTouchingPublicScreen(false)
                                        }
                                        touchEventListener?.invoke(event)

                                        edgeSwipeTriggered = true
                                        restoreTouchPosition(event)
                                        return false
                                    } else if (hasMovedBeyondSlop) {
                                        isEventCancelled = true
                                    }
                                } else if (swipeDirection == DIRECTION_NEXT && !isEventCancelled) {
                                    val canSwipe = !canScrollVertically(1)
                                    MLog.info(TAG, "canSwipeNext:$canSwipe")
                                    if (canSwipe) {
                                        if (hasMovedBeyondSlop) {
                                            (CoreFactory.getCore(ICommonScreenCore::class.java) as ICommonScreenCore).setTouchingPublicScreen(false)
                                        }
                                        touchEventListener?.invoke(event)

                                        edgeSwipeTriggered = true
                                        restoreTouchPosition(event)
                                        return false
                                    } else if (hasMovedBeyondSlop) {
                                        isEventCancelled = true
                                    }
                                }
                            }
                        }
                        MLog.info(TAG, "default move")
                    }
                    // At gesture end the event is forwarded, or replaced by the dismiss callback
                    // if cancelled. hasMovedBeyondSlop is left for the next DOWN to reset.
                    event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL -> {
                        if (!isEventCancelled) {
                            touchEventListener?.invoke(event)
                        } else {
                            MLog.info(TAG, "mEventCancelListener invoke")
                            cancelEventListener?.invoke()
                        }
                        isEventCancelled = false
                        edgeSwipeTriggered = false
                    }
                }
                restoreTouchPosition(event)
            }
            // True for every non-null event except the swipe cases above, which return false.
            return true
        }

        return false
    }

    override fun findViewHolderForAdapterPosition(position: Int): RecyclerView.ViewHolder? {
        return chatView?.findViewHolderForAdapterPosition(position)
    }

    override fun getAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder>? {
        return chatView?.getAdapter()
    }

    /**
     * Falls back to a new empty list when chatView is missing or has no data, so changes made to
     * that list go nowhere.
     */
    override fun getData(): MutableList<Any> {
        val currentData = chatView?.getData()
        if (currentData != null) {
            return currentData
        }
        return mutableListOf()
    }

    override fun getFadingEdgeStrength(): Float {
        return 0F
    }

    override fun getItemCount(): Int {
        return chatView?.getItemCount() ?: 0
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        return chatView?.getLayoutManager()
    }

    override fun insertMsg(offsetStartPosition: Int, data: List<Any>) {
        chatView?.insertMsg(offsetStartPosition, data)
    }

    override fun isComputingLayout(): Boolean {
        return chatView?.isComputingLayout() ?: false
    }

    override fun refresh() {
        chatView?.refresh()
    }

    override fun <T : Any> register(clazz: Class<out T>, binder: ItemViewBinder<T, *>) {
        chatView?.register(clazz, binder)
    }

    /**
     * Always returns false and does not forward to chatView.
     */
    override fun <T : Any> unRegister(clazz: Class<out T>): Boolean {
        return false
    }

    override fun remove(removeItem: Any, updateData: Boolean) {
        chatView?.remove(removeItem, updateData)
    }

    override fun removeAll(updateData: Boolean) {
        chatView?.removeAll(updateData)
    }

    override fun removeLast(updateData: Boolean) {
        chatView?.removeLast(updateData)
    }

    override fun removeOldMsg(start: Int, end: Int) {
        chatView?.removeOldMsg(start, end)
    }

    override fun scrollToBottom() {
        chatView?.scrollToBottom()
    }

    override fun scrollToPosition(position: Int) {
        chatView?.scrollToPosition(position)
    }

    override fun setData(data: List<Any>) {
        chatView?.setData(data)
    }

    override fun setFadingEdgeLength(length: Int) {
        chatView?.setFadingEdgeLength(length)
    }

    override fun setFromEnd(fromEnd: Boolean) {
        chatView?.setFromEnd(fromEnd)
    }

    override fun setHasFixedSize(hasFixedSize: Boolean) {
        chatView?.setHasFixedSize(hasFixedSize)
    }

    override fun setItemAnimator(animator: RecyclerView.ItemAnimator?) {
        chatView?.setItemAnimator(animator)
    }

    override fun setLayout(layoutParams: ViewGroup.LayoutParams) {
        chatView?.setLayout(layoutParams)
    }

    override fun setOverScrollMode(overScrollMode: Int) {
        chatView?.setOverScrollMode(overScrollMode)
    }

    override fun setVerticalFadingEdgeEnabled(verticalFadingEdgeEnabled: Boolean) {
        chatView?.setVerticalFadingEdgeEnabled(verticalFadingEdgeEnabled)
    }

    override fun setVerticalScrollBarEnabled(verticalScrollBarEnabled: Boolean) {
        chatView?.setVerticalScrollBarEnabled(verticalScrollBarEnabled)
    }

    override fun addTouchEventListener(listener: (MotionEvent) -> Unit) {
        this.touchEventListener = listener
    }

    override fun addDismissCallback(listener: () -> Unit) {
        this.cancelEventListener = listener
    }

    override fun setMaxCount(count: Int) {
    }

    override fun setPaused(isPaused: Boolean) {
    }

    /**
     * Reads the config once per instance and caches it, so later config changes are not seen.
     */
    private fun isNewFixEnabled(): Boolean {
        if (isConfigEnable == null) {
            isConfigEnable = FixPublicChatSlideBugConf.useNewFix()
            MLog.infoTagged(TAG, "isConfigEnable: %s", isConfigEnable)
        }

        return FP.eq(isConfigEnable, true)
    }

    /**
     * Each call must be matched by restoreTouchPosition before the event leaves
     * dispatchTouchEvent; originalX/Y hold just one event's coordinates.
     */
    private fun saveTouchPosition(event: MotionEvent) {
        if (isNewFixEnabled()) {
            originalX = event.x
            originalY = event.y
            event.setLocation(event.rawX, event.rawY)
        }
    }

    private fun restoreTouchPosition(event: MotionEvent) {
        if (isNewFixEnabled()) {
            event.setLocation(originalX, originalY)
        }
    }

    /**
     * Returns the live list, so changes by callers alter what setMsgAndScroll compares against.
     */
    fun getMessages() = messages

    fun canScrollToBottom(): Boolean = isScrollToBottomEnabled

    fun setCanScrollToBottom(canScrollToBottom: Boolean) {
        isScrollToBottomEnabled = canScrollToBottom
    }

    /**
     * Removes toIndex items starting at fromIndex, so toIndex is a count, not an end index. With
     * fromIndex 0, as showMessages calls it, both readings agree.
     */
    private fun removeMessageRange(fromIndex: Int, toIndex: Int) {
        val iterator = messages.listIterator(fromIndex)
        for (index in 0 until toIndex) {
            iterator.next()
            iterator.remove()
        }
    }

    /**
     * 追加消息，超过上限时移除最早的消息并整体setData
     */
    override fun showMessages(data: List<ChannelMessage>) {
        messages.addAll(data)
        // Example: 190 stored plus 20 new gives 210, so the oldest 10 are dropped and the
        // remaining 200 replace the displayed list. Below the cap, the batch is just appended.
        if (messages.size > MAX_MSG_COUNT) {
            removeMessageRange(0, messages.size - MAX_MSG_COUNT)
            setData(messages as List<Any>)
        } else {
            appendMsg(data as List<Any>)
        }
        MLog.info(TAG, "insertMsg AllSize=${messages.size} size=${data.size}")
        if (isScrollToBottomEnabled) scrollToBottom()
    }

    /**
     * Can be called from any thread; the batch is handled later on the main looper. The A/B flag
     * chooses between appending with merge handling (updateMessages) and diffing against messages
     * (setMsgAndScroll).
     */
    fun postMessages(data: List<ChannelMessage>) {
        mainHandler.post {
            if (PublicScreenInteractiveOpt.isHitInteractionV2) {
                updateMessages(data)
            } else {
                setMsgAndScroll(data)
            }
        }
    }

    /**
     * Empty data clears the displayed list through setData, and the tips view then receives the
     * empty list too.
     */
    private fun updateMessages(data: List<ChannelMessage>) {
        if (data.isEmpty()) {//如果是清空公屏，直接setData
            setData(data as List<Any>)
        } else {
            appendSafety(data)
        }
        if (isScrollToBottomEnabled) scrollToBottom()
        if (Kinds.of(PublicScreenNewMsgTipsAbTest::class.java).isEnabled()) {
            screenView?.insertMessages(data)
        }
    }

    /**
     * While the mini component is loaded, clearing happens only when forced.
     */
    fun clearMessages(isForce: Boolean) {
        val minBurstAvailable = LiveTemplateFactory.isMiniComponentLoad
        MLog.info(TAG, "clearMsg isMinLibLoad: $minBurstAvailable, forceClear: $isForce")
        if (!minBurstAvailable || isForce) {
            messages.clear()
            setData(messages as MutableList<Any>)
        }
    }

    /**
     * Looks at the last item displayed by chatView, not at the local messages copy.
     */
    fun hasMergeMessageAtEnd(): Boolean {
        var isHasMergeMsg = false
        chatView?.let {
            val currentData = it.getData()
            if (currentData != null && currentData.isNotEmpty()) {
                val lastMsg = if (it != null && currentData != null) {
                    currentData.get(currentData.size - 1)
                } else {
                    null
                }
                if (lastMsg is ChannelMessage && ChannelMessage.ChannelMsgType.MERGE_MESSAGE_TYPE == lastMsg.channelMessageType) {
                    isHasMergeMsg = true
                }
            }
        }
        return isHasMergeMsg
    }

    /**
     * Checks a candidate list rather than the screen; returns false for an empty list.
     */
    private fun isLastMergeMessage(checkData: List<ChannelMessage>): Boolean {
        val checkLastMsg = checkData.lastOrNull()
        MLog.debug(TAG, "checkMergeMsgList lastMsg: $checkLastMsg")
        return checkLastMsg != null && ChannelMessage.ChannelMsgType.MERGE_MESSAGE_TYPE == checkLastMsg.channelMessageType
    }

    fun releaseView() {
        detachFromWindow()
    }

    /**
     * DOWN pauses auto-scroll. MOVE and UP/CANCEL each replace any pending re-enable with a new
     * one DELAY_MILLIS later, so auto-scroll resumes 3 s after the last finger activity.
     */
    private fun onPreDispatchTouchEvent(ev: MotionEvent) {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                MLog.debug(TAG, "dispatchTouchEvent canScrollToBottom=false")
                touchDownX = if (isNewFixEnabled()) ev.rawX else ev.x
                touchDownY = if (isNewFixEnabled()) ev.rawY else ev.y
                touchDownTime = System.currentTimeMillis()
                isScrollToBottomEnabled = false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A non-click release also posts a touch event on RxBus. The statistic is reported
                // when the delayed task runs, not at release.
                val click = isClick(ev)
                delayHandler.removeCallbacksAndMessages(null)
                delayHandler.postDelayed({
                    MLog.debugWithObject(TAG, "dispatchTouchEvent click=%b canScrollToBottom=true", click)
                    isScrollToBottomEnabled = true
                    LiveStatistic.reportEvent(LoginUtil.getCurrentUid(), "51001", "0049")
                }, DELAY_MILLIS)

                if (!click) {
                    RxBus.getDefault().post(IPublicChatBroadcastClient_onTouchPublicChat_EventArgs())
                }
            }
            MotionEvent.ACTION_MOVE -> {
                delayHandler.removeCallbacksAndMessages(null)
                delayHandler.postDelayed({
                    MLog.debug(TAG, "onPreDispatchTouchEvent move canScrollToBottom=true")
                    isScrollToBottomEnabled = true
                }, DELAY_MILLIS)
            }
        }
    }

    /**
     * Sets the animator's startPosition, then attaches it; callers pass the current item count
     * just before appending.
     */
    private fun resetItemAnimator(start: Int) {
        itemAnimator?.let {
            it.startPosition = start
        }
        setItemAnimator(itemAnimator)
    }
}
