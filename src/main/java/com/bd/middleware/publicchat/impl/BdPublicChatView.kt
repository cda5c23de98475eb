/*
 * Shows a chat feed as a vertical RecyclerView that stacks from the bottom and whose adapter reads
 * the public message list directly. Incoming messages from addMessage or addMessages go straight
 * into that list while auto-scroll is on; otherwise they wait in pendingMessages until
 * flushCacheMsg moves them in. Auto-scroll turns off when a drag ends away from the bottom. It
 * turns back on when scrolling settles at the bottom, when the new-message tip is tapped, or when
 * a cached type-1003 message from the logged-in user arrives. A merged message is kept as the last
 * item, and for getMergeDelay after one arrives, ordinary messages are inserted before it.
 * dispatchTouchEvent sorts each drag by direction and passes horizontal drags, and vertical drags
 * the list cannot follow, to onTouchEventListener.
 */
package com.bd.middleware.publicchat.impl

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bd.middleware.publicchat.api.MessageStateListener
import com.bd.middleware.publicchat.api.data.IBaseMessage
import com.bd.middleware.publicchat.api.data.IMessage
import com.bd.middleware.publicchat.host.HostBehavior
import com.bd.middleware.publicchat.impl.anim.PublicChatItemBezierAnimator
import com.bd.middleware.publicchat.impl.strategy.MessageLoadManager
import com.bd.middleware.publicchat.impl.utils.ContextHolder
import com.bd.middleware.publicchat.impl.viewbinder.PublicChatMsgViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import tv.athena.klog.api.KLog
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Height of the tips view in dp; onScrollStateChanged multiplies it by density, so a density of 2
 * gives 48 px.
 */
private const val NEW_MSG_TIPS_HEIGHT = 24
/**
 * Upper limit in milliseconds, counted from ACTION_DOWN, for a release that isClick treats as a
 * tap.
 */
private const val HISTORY_DURATION = 500
/**
 * Used as raw pixels in isClick and in the horizontal check of ACTION_MOVE, but multiplied by
 * density for the direction-lock threshold.
 */
private const val HISTORY_DISTANCE = 10

class BdPublicChatView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
) : RecyclerView(context, attrs, defStyle) {

    constructor(context: Context) : this(context, null, -1)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)


    /**
     * Adds margin pixels above every item and leaves the other offsets as the base class sets
     * them.
     */
    class SpaceItemDecoration(private val margin: Int) : ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.top = margin
        }
    }


    /**
     * Cap applied by dropOldMessages to the visible list and by the two cache methods to
     * pendingMessages.
     */
    private val maxMessages: Int = 100

    /**
     * The same list object is the adapter's items, so adapter.itemCount already counts any element
     * added here, and every mutation needs a matching notify call.
     */
    val message = ArrayList<IBaseMessage>()

    /**
     * Holds messages that arrive while auto-scroll is off, in display order, with a merged message
     * kept last.
     */
    private val pendingMessages: MutableList<IBaseMessage> = mutableListOf()

    /**
     * The hash code in the tag tells instances apart in the log.
     */
    private val logTagLazy : String by lazy {
        "BdPublicChatView${hashCode()}"
    }
    private val logTag get() = logTagLazy

    /**
     * 合并消息的状态
     */
    @Volatile
    private var cMergeFlag: Boolean = false

    /**
     * While false, new messages are cached, scrollToPosition does nothing and dropOldMessages does
     * not trim.
     */
    private var mEnableAutoScroll: Boolean = true

    /**
     * Wall-clock time of the last ACTION_DOWN, checked by isClick.
     */
    private var cLastTouchTs = 0L

    /**
     * Stored after recordTouchPosition has moved the event to raw screen coordinates, so every
     * later distance is in screen pixels.
     */
    private var cDownX = 0f
    private var cDownY = 0f


    /**
     * Created on first need by getNewMsgTipsView, and destroyed and cleared in
     * onDetachedFromWindow.
     */
    private var newMsgTipsView: NewMsgTipsView? = null


    /**
     * Each listener receives every incoming batch before it is inserted or cached.
     */
    var stateListeners: MutableSet<MessageStateListener> = mutableSetOf<MessageStateListener>()


    init {
        // An IndexOutOfBoundsException thrown during layout is logged and not rethrown.
        val linearLayoutManager = object : LinearLayoutManager(context, VERTICAL, false) {
            override fun onLayoutChildren(recycler: Recycler, state: State) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    KLog.e(logTag, "LinearLayoutManager onLayoutChildren crash:", e)
                }
            }
        }
        // 让数据从底部插入
        linearLayoutManager.stackFromEnd = true
        layoutManager = linearLayoutManager
        // A single binder handles every IBaseMessage; sharing the list means adding to message is
        // enough for the adapter to see the change.
        adapter = MultiTypeAdapter().apply {
            register(IBaseMessage::class.java, PublicChatMsgViewBinder())
            items = message
        }

        // The item gap is 2 dp, for example 6 px at density 3; if ContextHolder has no resources,
        // the system resources are used.
        addItemDecoration(
            SpaceItemDecoration(
                (2 * (ContextHolder.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
            )
        )

        itemAnimator = PublicChatItemBezierAnimator(this)

        // Together with the two strength overrides below, only the top edge fades, at full
        // strength, over 80 dp.
        setVerticalFadingEdgeEnabled(true)
        setFadingEdgeLength(
            (80 * (ContextHolder.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
        )
    }

    override fun getTopFadingEdgeStrength(): Float = 1.0f

    override fun getBottomFadingEdgeStrength(): Float = 0.0f


    /**
     * View-local coordinates saved by recordTouchPosition, so they can be put back before the
     * event leaves this view.
     */
    private var cLastX = 0f
    private var cLastY = 0f


    /**
     * Set once a gesture has been handed to onTouchEventListener; the ACTION_UP of that gesture is
     * then not passed to super.
     */
    private var mInt = false

    /**
     * Switches the event to raw coordinates for the calculations and puts the local coordinates
     * back before every later return, because the same MotionEvent object is still used by the
     * normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return false
        recordTouchPosition(ev)

        when (ev.action) {
            // A new gesture clears the direction, threshold and ownership state, and the down
            // event goes to both the listener and super.
            MotionEvent.ACTION_DOWN -> {
                cDownX = ev.x
                cDownY = ev.y
                mCanSelfScrollUp = canScrollVertically(-1)
                mCanSelfScrollDown = canScrollVertically(1)
                cLastTouchTs = System.currentTimeMillis()
                mHasOutsideThres = false
                mIsSelfScroll = false

                mCurrDir = mNoDir

                onTouchEventListener?.invoke(ev)
                mInt = false

                KLog.d(logTag, "stop scroll")

            }

            MotionEvent.ACTION_MOVE -> {
                val dX = ev.x - cDownX
                val dY = ev.y - cDownY

                // Once the list owns the drag, every move goes straight to normal scrolling.
                if (mIsSelfScroll) {
                    restoreTouchPosition(ev)
                    return super.dispatchTouchEvent(ev)
                }

                val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

                // A move counts once it passes the touch slop vertically or 10 raw pixels
                // horizontally.
                if ((abs(dY) > touchSlop || abs(dX) > HISTORY_DISTANCE)) {
                    // The direction is worked out again on each move until the 10 dp threshold is
                    // crossed, and is then fixed for the rest of the gesture.
                    if (!mHasOutsideThres) {
                        // 按位移判断滑动方向
                        mCurrDir = if (abs(dX) * 0.5 < abs(dY)) {
                            if (dY > 0) mDownDir else mUpDir
                        } else {
                            if (dX > 0) mRightDir else mLeftDir
                        }
                        // At density 3 the lock distance is 30 px along the straight line from the
                        // down point.
                        if (sqrt(dX.pow(2).toFloat() + dY.pow(2).toFloat()) >
                            HISTORY_DISTANCE * (ContextHolder.resources ?: Resources.getSystem()).displayMetrics.density
                        ) {
                            mHasOutsideThres = true
                        }
                    }


                    // Horizontal moves go only to the listener; returning false keeps them away
                    // from the RecyclerView.
                    if (mCurrDir == mRightDir || mCurrDir == mLeftDir) {
                        mInt = true
                        onTouchEventListener?.invoke(ev)
                        // 横向滑动交给外部监听处理，不再继续分发
                        return false.also {
                            restoreTouchPosition(ev)
                        }
                    } else if (mCurrDir == mDownDir && !mIsSelfScroll) {
                        val noParentScroll = !canScrollVertically(-1)
                        if (noParentScroll) {
                            mInt = true
                            onTouchEventListener?.invoke(ev)
                            return false.also {
                                restoreTouchPosition(ev)
                            }
                        } else if (mHasOutsideThres) {
                            mIsSelfScroll = true
                        }
                    }

                    // The same rule for an upward drag, checked against the bottom of the list.
                    if (mCurrDir == mUpDir && !mIsSelfScroll) {
                        val noParentScroll = !canScrollVertically(1)
                        if (noParentScroll) {
                            mInt = true
                            onTouchEventListener?.invoke(ev)
                            return false.also {
                                restoreTouchPosition(ev)
                            }
                        } else if (mHasOutsideThres){
                            mIsSelfScroll = true
                        }
                    }
                }
                restoreTouchPosition(ev)
                return super.dispatchTouchEvent(ev)
            }

            // A release goes to the listener unless the list owned the drag.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!mIsSelfScroll) {
                    onTouchEventListener?.invoke(ev)
                }
                val result = isClick(ev)

                // 非滚动到底部
                val canSelfScrollDown = canScrollVertically(1)

                KLog.d(logTag, "touch result = $result, self can scroll $canSelfScrollDown")

                // A drag or slow press released while newer items lie below turns auto-scroll off;
                // a quick tap leaves it unchanged.
                if (!result && canSelfScrollDown) {
                    mEnableAutoScroll = false
                }

                mIsSelfScroll = false

                // An ACTION_UP for a gesture handed to the listener is withheld from super, but an
                // ACTION_CANCEL still reaches it.
                if (ev.action == MotionEvent.ACTION_UP && mInt) {
                    restoreTouchPosition(ev)
                    return false
                }
            }
        }
        restoreTouchPosition(ev)
        return super.dispatchTouchEvent(ev)
    }

    private val mNoDir = 0
    private val mRightDir = 1
    private val mLeftDir = 2
    private val mDownDir = 3
    private val mUpDir = 4


    private var mCanSelfScrollUp = false
    private var mCanSelfScrollDown = false

    /**
     * Becomes true once the finger has moved past 10 dp from the down point in the current
     * gesture.
     */
    private var mHasOutsideThres = false

    /**
     * True while the list itself scrolls the current drag; it is cleared on release.
     */
    private var mIsSelfScroll = false

    private var mCurrDir = mNoDir

    /**
     * Both points are raw screen coordinates; for example, a 6 px move released after 300 ms
     * counts as a click.
     */
    private fun isClick(event: MotionEvent): Boolean {
        // 起始的down事件时位移非常小即点击事件
        val distance = distance(event.x, event.y, cDownX, cDownY)
        return distance < HISTORY_DISTANCE && (System.currentTimeMillis() - cLastTouchTs) < HISTORY_DURATION
    }


    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = x1 - x2
        val dy = y1 - y2
        return sqrt(dx * dx + dy * dy)
    }



    /**
     * The posted merge timeout is removed, so the flag is cleared here because that task will not
     * run.
     */
    override fun onDetachedFromWindow() {
        newMsgTipsView?.destroy()
        newMsgTipsView = null
        removeCallbacks(cCancelMergeTask)
        cMergeFlag = false
        super.onDetachedFromWindow()
    }

    /**
     * Settling at the bottom turns auto-scroll back on and flushes the cache. Settling anywhere
     * else adds the tips view to the parent once.
     */
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE && !canScrollVertically(1)) {
            KLog.d(logTag, "scroll state idle, and scroll to bottom")
            mEnableAutoScroll = true
            flushCacheMsg()
            newMsgTipsView?.resetTips()
        } else if (state == SCROLL_STATE_IDLE) {
            // If the existing tips view is already attached to a parent, nothing is added; if no
            // tips object exists yet, msgView is null and a new one is built below.
            val msgView = newMsgTipsView?.createTipsView()
            val existTipsView = msgView?.parent

            if (null != existTipsView) {
                KLog.e(logTag, "tips already been added")
                return
            }

            KLog.i(logTag, "add tips view")

            // Nothing is added when the parent is not a ViewGroup; the FrameLayout params pin the
            // tip to the bottom edge.
            val parentView: ViewGroup? = parent as? ViewGroup
            parentView?.let { parent ->
                parent.addView(
                    getNewMsgTipsView(), FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        (NEW_MSG_TIPS_HEIGHT * (ContextHolder.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
                    ).apply {
                        gravity = Gravity.BOTTOM
                    }
                )
            }
        }
    }

    /**
     * Every internal scroll request goes through this check, so a request made while auto-scroll
     * is off is dropped; calls from other threads are posted to the main thread.
     */
    override fun scrollToPosition(position: Int) {
        if (mEnableAutoScroll) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                post {
                    super.scrollToPosition(position)
                }
            } else {
                super.scrollToPosition(position)
            }
        }
    }

    /**
     * Events reach this listener in raw screen coordinates, because it is called before the local
     * position is restored.
     */
    private var onTouchEventListener :((MotionEvent) -> Unit)? = null

    fun setOnTouchEventListener(listener: ((MotionEvent) -> Unit)) {
        onTouchEventListener = listener
    }

    /**
     * Reuses the current tips view when createTipsView returns one. Otherwise it builds a
     * NewMsgTipsView whose tap turns auto-scroll on, jumps to the current last item and flushes
     * the cache.
     */
    private fun getNewMsgTipsView() : View? {
        newMsgTipsView?.run {
            createTipsView()?.let {
                return it
            }
        }

        return NewMsgTipsView(context, this) {
            adapter?.run {
                if (itemCount > 0) {
                    mEnableAutoScroll = true
                    scrollToPosition(itemCount - 1)
                    flushCacheMsg()
                }
            }
        }.run {
            newMsgTipsView = this
            createTipsView()
        }
    }

    /**
     * 调用RecyclerView时记录一下当前event的原始位置
     * @param event 源触摸事件
     */
    private fun recordTouchPosition(event: MotionEvent) {
        // Must be paired with restoreTouchPosition on every path out of dispatchTouchEvent.
        cLastX = event.x
        cLastY = event.y
        event.setLocation(event.rawX, event.rawY)
    }

    /**
     * 归还记录的原始位置
     * @param event 源触摸事件
     */
    private fun restoreTouchPosition(event: MotionEvent) {
        event.setLocation(cLastX, cLastY)
    }

    /**
     * 超过[maxMessages]的消息移除
     */
    private fun dropOldMessages() {
        // For example, 130 items give dropCount 30: the last 100 are kept and positions 0 to 29
        // are reported as removed.
        if (mEnableAutoScroll && message.size > maxMessages) {
            val dropCount = message.size - maxMessages
            KLog.d(logTag, "drop before, total ${message.size}, diff = ${dropCount}")
            val iter = ArrayList(message).drop(dropCount)
            message.clear()
            message.addAll(iter)
            notifyItemRangeRemovedSafely(0, dropCount)
            KLog.d(logTag, "drop after, total ${message.size}")
        }
    }

    /**
     * 将缓存的消息插入列表并滚动到队尾
     */
    private fun flushCacheMsg() {
        // Moves the whole cache into the visible list, then scrolls and trims.
        KLog.i(logTag, "flushCacheMsg")
        // Equal to message.size, because the adapter reads that list.
        var originSize = adapter?.itemCount ?: 0
        // With exactly one cached message, a merged message at the end of the visible list is
        // removed first, so the insert position shifts back by one.
        if (pendingMessages.size == 1) {
            // 缓存只有一条时，检查当前列表队尾是否为合并消息
            val lastMerged = message.lastOrNull()?.isMerged() ?: false

            if (lastMerged) {
                KLog.i(logTag, "origin sets last is merged msg")
                // 移除队尾的合并消息
                val removeIndex = if (message.size - 1 >= 0) {
                    message.size - 1
                } else 0
                if (message.size > removeIndex) {
                    message.removeAt(removeIndex)
                    notifyItemRangeRemovedSafely(removeIndex, 1)
                    originSize = message.size
                }
            }
        }
        // The cached messages are appended and reported as inserted at the old end.
        message.addAll(pendingMessages)
        notifyItemRangeInsertedSafely(originSize, pendingMessages.size)
        pendingMessages.clear()

        // The scroll is posted so it runs after insert notifications that may themselves have been
        // posted, and after the trim below.
        post {
            adapter?.run {
                if (itemCount > 0) {
                    scrollToPosition(itemCount - 1)
                }
            }
        }

        dropOldMessages()
    }

    /**
     * Adapter notifications made while RecyclerView computes layout throw IllegalStateException,
     * so they are posted in that case; only the notification is deferred, because the list has
     * already changed.
     */
    private fun notifyDataSetChangedSafely() {
        KLog.d(logTag, "notifyDataSetChanged isComputingLayout: ${isComputingLayout}")

        if (isComputingLayout) {
            post {
                KLog.d(logTag, "notifyDataSetChanged isComputingLayout1: ${isComputingLayout}")
                adapter?.notifyDataSetChanged()
            }
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    private fun notifyItemChangedSafely(position: Int) {
        KLog.d(logTag, "notifyItemChanged isComputingLayout: ${isComputingLayout}")

        if (isComputingLayout) {
            post {
                KLog.d(logTag, "notifyItemChanged isComputingLayout1: ${isComputingLayout}")
                adapter?.notifyItemChanged(position)
            }
        } else {
            adapter?.notifyItemChanged(position)
        }
    }

    private fun notifyItemRangeRemovedSafely(position: Int, count: Int) {
        KLog.d(logTag, "notifyItemRangeRemoved isComputingLayout: ${isComputingLayout}")

        if (isComputingLayout) {
            post {
                KLog.d(logTag, "notifyItemRangeRemoved isComputingLayout1: ${isComputingLayout}")
                adapter?.notifyItemRangeRemoved(position, count)
            }
        } else {
            adapter?.notifyItemRangeRemoved(position, count)
        }
    }

    /**
     * Unlike the other wrappers, this one also posts when called off the main thread.
     */
    private fun notifyItemRangeInsertedSafely(position: Int, count: Int) {
        KLog.d(logTag, "notifyItemRangeInserted isComputingLayout: ${isComputingLayout}")

        if (isComputingLayout || Looper.getMainLooper() != Looper.myLooper()) {
            post {
                KLog.d(logTag, "notifyItemRangeInserted isComputingLayout1: ${isComputingLayout}")
                adapter?.notifyItemRangeInserted(position, count)
            }
        } else {
            adapter?.notifyItemRangeInserted(position, count)
        }
    }

    /**
     * Clears the visible list, the cache, the merge flag and the tip, and turns auto-scroll on, on
     * the main thread.
     */
    fun reset() {
        fun doReset() {
            message.clear()
            notifyDataSetChangedSafely()
            newMsgTipsView?.resetTips()
            cMergeFlag = false
            mEnableAutoScroll = true
            pendingMessages.clear()
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            doReset()
        } else {
            post { doReset() }
        }
    }

    /**
     * Sends msg to the listeners and then either caches it or places it in the list according to
     * the merge rules below, then scrolls to the end.
     */
    fun addMessage(msg: IBaseMessage) {
        if (mEnableAutoScroll.not()) {
            stateListeners.forEach { it.onMessageStateChanged(listOf(msg)) }
            cacheNewMessage(msg)
            return
        }
        // Trimming happens before the insert, so the list can hold maxMessages + 1 items
        // afterwards.
        dropOldMessages()

        // 先通知状态监听
        stateListeners.forEach {
            it.onMessageStateChanged(listOf(msg))
        }
        KLog.i(logTag, "single old size = ${message.size}, insert msgs = $msg")
        // During the merge window, an ordinary message goes before the last item: with 5 items it
        // is inserted at 4, and itemCount is already 6, so position 4 is reported.
        if (msg.isMerged().not() && cMergeFlag) {
            val position = if (message.isEmpty()) 0 else message.size - 1
            message.add(position, msg)
            notifyItemRangeInsertedSafely((adapter?.itemCount ?: 2) - 2, 1)
        } else if (message.isEmpty() && msg.isMerged().not()) {
            message.add(msg)
            notifyItemRangeInsertedSafely(adapter?.itemCount ?: 0, 1)
        } else if (msg.isMerged()) {
            // Another merged message in the window replaces the last item and restarts the
            // timeout.
            if (cMergeFlag) {
                // 合并，替换队尾
                val removeIndex = if (message.size - 1 >= 0) {
                    message.size - 1
                } else 0
                if (message.size > removeIndex) {
                    message.removeAt(removeIndex)
                }
                message.add(msg)
                notifyItemChangedSafely((adapter?.itemCount ?: 1) - 1)
                removeCallbacks(cCancelMergeTask)
                postDelayed(cCancelMergeTask, MessageLoadManager.getMergeDelay())
            } else {
                // Opens the merge window: a merged last item is replaced, otherwise the message is
                // appended, and the timeout is scheduled.
                cMergeFlag = true
                val landMerged = message.lastOrNull()?.isMerged() ?: false
                if (landMerged) {
                    // 上一组是合并消息，替换队尾即可
                    val removeIndex = if (message.size - 1 >= 0) {
                        message.size - 1
                    } else 0
                    if (message.size > removeIndex) {
                        message.removeAt(removeIndex)
                    }
                    message.add(msg)
                    notifyItemChangedSafely((adapter?.itemCount ?: 1) - 1)
                } else {
                    message.add(msg)
                    notifyItemRangeInsertedSafely(adapter?.itemCount ?: 0, 1)
                }
                removeCallbacks(cCancelMergeTask)
                postDelayed(cCancelMergeTask, MessageLoadManager.getMergeDelay())
            }
        } else if (!cMergeFlag && message.last().isMerged()) {
            val removeIndex = if (message.size - 1 >= 0) {
                message.size - 1
            } else 0
            if (message.size > removeIndex) {
                message.removeAt(removeIndex)
            }
            message.add(msg)
            notifyItemChangedSafely((adapter?.itemCount ?: 1) - 1)
        } else {
            message.add(msg)
            notifyItemRangeInsertedSafely(adapter?.itemCount ?: 0, 1)
        }


        // 当前登录用户自己的消息
        if (mEnableAutoScroll.not() && msg is IMessage && msg.type == 1003
            && msg.content.uid == HostBehavior.getLoginedUid()
        ) {
            enableAutoScroll()
        }

        // 自动滚动到底部
        adapter?.run {
            if (itemCount > 0) {
                scrollToPosition(itemCount - 1)
            }
        }
    }

    /**
     * Does not flush pendingMessages; cached messages stay until flushCacheMsg runs.
     */
    fun enableAutoScroll() {
        mEnableAutoScroll = true
        newMsgTipsView?.resetTips()
    }

    /**
     * Ends the merge window, after which ordinary messages are appended again.
     */
    private val cCancelMergeTask = Runnable {
        cMergeFlag = false
    }

    /**
     * 当非自动滚动状态时，缓存新消息，
     * 直到flushCacheMsg将当前缓存的消息插入到列表中并自动滚动到队尾
     */
    private fun cacheNewMessage(message: IBaseMessage) {
        // The check runs before adding, so the cache keeps the newest 100 and can reach 101 after
        // this call.
        if (pendingMessages.size > maxMessages) {
            KLog.i(logTag, "cacheNewMsg exceed max, need drop")
            val kept = pendingMessages.drop(pendingMessages.size - maxMessages)
            pendingMessages.clear()
            pendingMessages.addAll(kept)
        }
        // A merged message replaces a merged message at the end of the cache; an ordinary message
        // is placed before one.
        if (message.isMerged()) {
            KLog.i(logTag, "cacheNewMsg1")
            if (pendingMessages.lastOrNull()?.isMerged() == true) {
                pendingMessages.removeAt(pendingMessages.lastIndex)
            }
            pendingMessages.add(message)
        } else {
            KLog.i(logTag, "cacheNewMsg2")
            if (pendingMessages.lastOrNull()?.isMerged() == true) {
                pendingMessages.add(pendingMessages.lastIndex, message)
            } else {
                pendingMessages.add(message)
            }
        }

        // A type-1003 message whose sender uid matches the logged-in user turns auto-scroll on and
        // flushes the cache at once.
        if (message is IMessage
            && message.type == 1003
            && message.content.uid == HostBehavior.getLoginedUid()
        ) {
            KLog.i(logTag, "cache find self chat")
            mEnableAutoScroll = true
            flushCacheMsg()
            newMsgTipsView?.resetTips()
        }
    }

    /**
     * Trims like cacheNewMessage, then places the batch before a merged message at the end of the
     * cache or appends it; own messages are not checked here.
     */
    private fun cacheNewMessages(msgs: List<IBaseMessage>) {
        if (pendingMessages.size > maxMessages) {
            KLog.i(logTag, "cacheNewMsgsss exceed max, need drop")
            val kept = pendingMessages.drop(pendingMessages.size - maxMessages)
            pendingMessages.clear()
            pendingMessages.addAll(kept)
        }
        val lastMerged = pendingMessages.lastOrNull()?.run {
            isMerged()
        } ?: false

        if (lastMerged) {
            KLog.i(logTag, "cacheNewMsgs 111")
            pendingMessages.addAll(pendingMessages.lastIndex, msgs)
        } else {
            KLog.i(logTag, "cacheNewMsgs 222")
            pendingMessages.addAll(msgs)
        }
    }

    /**
     * While auto-scroll is off, listeners get the batch even when it is empty; otherwise an empty
     * batch returns after trimming, without notifying.
     */
    fun addMessages(msgs: List<IBaseMessage>) {
        if (mEnableAutoScroll.not()) {
            stateListeners.forEach { listener ->
                listener.onMessageStateChanged(msgs)
            }
            cacheNewMessages(msgs)
            return
        }
        dropOldMessages()

        KLog.i(
            logTag,
            "123single old size = ${message.size}, insert msgs = ${msgs.joinToString(",\n")}"
        )
        if (msgs.isEmpty()) return
        // 先通知状态监听
        stateListeners.forEach {
            it.onMessageStateChanged(msgs)
        }
        // During the merge window, the batch goes before the last item and is reported from that
        // position.
        if (cMergeFlag) {
            val insertPosition = if (message.isEmpty()) {
                0
            } else {
                message.size - 1
            }
            message.addAll(insertPosition, msgs)
            notifyItemRangeInsertedSafely(insertPosition, msgs.size)
        } else {
            // The count is read before addAll because the adapter reads the same list.
            val lastPosition = adapter?.itemCount ?: 0
            message.addAll(msgs)
            notifyItemRangeInsertedSafely(lastPosition, msgs.size)
        }

        // 自动滚动到底部
        adapter?.run {
            if (itemCount > 0) {
                scrollToPosition(itemCount - 1)
            }
        }
    }

}
