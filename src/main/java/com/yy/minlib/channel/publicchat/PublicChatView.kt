/*
 * A RecyclerView that keeps chat items in its own list, hands that list to a MultiTypeAdapter in
 * setAdapter, and offers append, insert and remove calls that edit the list and then notify the
 * adapter. setAdapter must receive a MultiTypeAdapter before register is used, because both cast
 * to that type. Touch dispatch takes one of two paths. With no delegate, it pauses auto-scroll
 * while a finger is down and lets the parent intercept vertical drags once the list can't scroll
 * further that way. With a delegate, the delegate's answer is combined with top and bottom edge
 * checks.
 */
package com.yy.minlib.channel.publicchat

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

class PublicChatView : RecyclerView, IPublicChatView {
    var delegate: IPublicChatView? = null
    /**
     * The adapter is given this list as its items in setAdapter, so every edit below must be
     * followed by a notify call on the adapter.
     */
    private val data: MutableList<Any> = arrayListOf()

    override fun getData(): MutableList<Any> = data
    private var lastDownY: Float = 0.toFloat()
    private var lastDownX: Float = 0.toFloat()
    /**
     * Gates scrollToBottom. It is cleared on ACTION_DOWN in the delegate-less path and set again
     * by updateHandler.
     */
    private var autoScroll: Boolean = true
    private val TAG = "PublicChatView"
    private var touchDownY: Float = 0f //按下的y轴坐标
    private var touchDownX: Float = 0f //按下的x轴坐标
    private var moveWay: Int = 1 //手指向下或水平滑动时的方向值
    private var moveDownWay: Int = 0 //手指向上滑动时的方向值
    private var disallowIntercept: Boolean = false //RecyclerView是否拦截事件节点
    private var scrollingVertically: Boolean = false //是否正在竖向的滚动

    private val updateMessageWhat = 0x10086
    private val updateDelayMillis = 3000L
    /**
     * Runs on the main looper. The message is sent 3000 ms after UP or CANCEL and removed on the
     * next DOWN, so a new touch within that delay keeps auto-scroll off.
     */
    private val updateHandler = object :Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            if(msg.what == updateMessageWhat){
                autoScroll = true
                MLog.info(TAG,"handleMessage update")
            }
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun addOnScrollListener(listener: RecyclerView.OnScrollListener) = super.addOnScrollListener(listener)

    override fun appendLastMsg(data: List<Any>) {
        // Starts from the adapter's item count rather than data.size, so with no adapter the list
        // is replaced.
        var start = adapter?.itemCount ?: 0
        MLog.debug(TAG,"appendLastMsg data: ${data.size}, start: $start")
        if (start == 0) {
            this.data.clear()
            this.data.addAll(data)
            notifyAdapterDataSetChanged()
        } else {
            // Inserts just before the current last item. Example: 5 items plus 3 new ones puts the
            // new ones at 4..6, and the old last item moves to 7.
            this.data.addAll(start - 1, data)
            notifyRangeInserted(start - 1, data.size)
        }
    }

    override fun appendMsg(data: List<Any>) {
        var start = adapter?.itemCount ?: 0
        MLog.debug(TAG,"appendMsg data: ${data.size}, start: $start")
        if (start == 0) {
            this.data.clear()
            this.data.addAll(data)
            notifyAdapterDataSetChanged()
        } else {
            this.data.addAll(data)
            // Example: 5 existing items plus 2 new ones reports an insert of 2 items starting at
            // position 5.
            notifyRangeInserted(start, data.size)
        }
    }

    override fun attachToWindow() {

    }

    override fun detachFromWindow() {

    }

    override fun canScrollVertically(direction: Int): Boolean = super.canScrollVertically(direction)

    override fun clearOnScrollListeners() = super.clearOnScrollListeners()

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        MLog.debug("handleWithMinLib","dispatchTouchEvent action = "+ev?.action)
        if (delegate == null) {
            return dispatchTouchWithoutDelegate(ev)
        } else {
            //继续判断源码内事件分发,增加对template的兼容
            if(YYActivityManager.INSTANCE.getCurrentActivity() is LiveTemplateActivity){
                // Under LiveTemplateActivity, a false from the delegate ends dispatch. Otherwise
                // the normal RecyclerView dispatch runs and the edge logic is skipped.
                if(delegate?.dispatchTouchEvent(ev) == false){
                    return false
                }
                return super.dispatchTouchEvent(ev)
            }
            return dispatchTouchWithDelegate(ev)
        }
    }

    override fun findViewHolderForAdapterPosition(position: Int): ViewHolder? = super.findViewHolderForAdapterPosition(position)

    override fun getAdapter(): Adapter<*>? = super.getAdapter()

    /**
     * Without a delegate the fading edge strength is 0.
     */
    override fun getFadingEdgeStrength(): Float = delegate?.getFadingEdgeStrength() ?: 0f

    override fun getItemCount(): Int = adapter?.itemCount ?: 0

    override fun getLayoutManager(): LayoutManager? = super.getLayoutManager()


    override fun insertMsg(index: Int, data: List<Any>) {
        var start = adapter?.itemCount ?: 0
        MLog.debug(TAG,"insertMsg data: ${data.size}, index: $index, start: $start")
        // An index outside 0 until itemCount appends instead. Example: index 7 with 5 items, or
        // index 5 with 5 items, both add the items at position 5.
        if (index >= 0 && index < start) {
            this.data.addAll(index, data)
            notifyRangeInserted(index, data.size)
        } else {
            this.data.addAll(data)
            notifyRangeInserted(start, data.size)
        }
    }

    override fun isComputingLayout(): Boolean = super.isComputingLayout()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        delegate?.attachToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        delegate?.detachFromWindow()
    }

    override fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    override fun <T : Any> register(clazz: Class<out T>, binder: ItemViewBinder<T, *>) {
        (adapter as MultiTypeAdapter).register(clazz, binder)
    }

    override fun <T : Any> unRegister(clazz: Class<out T>): Boolean {
        return false
    }

    override fun remove(item: Any, update: Boolean) {
        MLog.debug(TAG,"remove item: $item, update $update")
        // The index is taken before removal, because indexOf can no longer find the item
        // afterwards. Only the first equal element is removed, and an absent item gives -1, so
        // nothing is notified.
        val index = data.indexOf(item)
        data.remove(item)
        if (update && index >= 0) {
            adapter?.notifyItemRemoved(index)
        }
    }

    override fun removeAll(update: Boolean) {
        MLog.debug(TAG,"removeAll update: $update")
        data.clear()
        if (update) {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun removeLast(update: Boolean) {
        MLog.debug(TAG,"removeLast update: $update")
        // An empty list returns without touching the adapter.
        if (data.isEmpty()) {
            return
        }
        val index = data.lastIndex
        data.removeAt(index)
        if (update) {
            adapter?.notifyItemRemoved(index)
        }
    }

    override fun removeOldMsg(beginIndex: Int, endIndex: Int) {
        val size = data.size
        // endIndex is exclusive. Example: size 10 with (0, 4) drops the first four items. Equal
        // indexes remove nothing but still trigger a full refresh.
        if (size == 0 || beginIndex < 0 || beginIndex > endIndex || endIndex > size) {
            return
        }
        data.subList(beginIndex, endIndex).clear()
        adapter?.notifyDataSetChanged()
    }

    override fun scrollToBottom() {
        // Does nothing while auto-scroll is paused or the adapter is empty. Otherwise it jumps to
        // the last position.
        if(autoScroll) adapter?.itemCount?.takeIf { it > 0 }?.let { scrollToPosition(it - 1) }
    }

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        MLog.info(TAG,"setAdapter")
        (adapter as MultiTypeAdapter).items = data
        super.setAdapter(adapter)
    }

    override fun setData(data: List<Any>) {
        MLog.debug(TAG,"setData data: ${data.size}")
        this.data.clear()
        this.data.addAll(data)
        adapter?.notifyDataSetChanged()
    }

    override fun setFadingEdgeLength(value: Int) {
        super.setFadingEdgeLength(value)
    }

    /**
     * Has no effect unless the layout manager is a LinearLayoutManager.
     */
    override fun setFromEnd(value: Boolean) {
        (layoutManager as? LinearLayoutManager)?.stackFromEnd = value
    }

    override fun setHasFixedSize(value: Boolean) {
        super.setHasFixedSize(value)
    }

    override fun setItemAnimator(animator: ItemAnimator?) {
        super.setItemAnimator(animator)
    }

    override fun setLayout(params: ViewGroup.LayoutParams) {
        layoutParams = params
    }

    override fun setOverScrollMode(mode: Int) {
        super.setOverScrollMode(mode)
    }

    override fun setVerticalFadingEdgeEnabled(value: Boolean) {
        super.setVerticalFadingEdgeEnabled(value)
    }

    override fun setVerticalScrollBarEnabled(value: Boolean) {
        super.setVerticalScrollBarEnabled(value)
    }
    /**
     * 自带插件的事件分发
     */
    private fun dispatchTouchWithDelegate(event: MotionEvent?):Boolean{
        // The delegate is asked first, on every action. Its result decides below whether this view
        // handles the event itself.
        val dispatchDelegateEvent = delegate?.dispatchTouchEvent(event)
        // canSwipeNext is true when the list is already at its bottom, and canSwipePre is true
        // when it is at its top.
        val canSwipeNext = !canScrollVertically(1) //是否已滑动到底部
        val canSwipePre = !canScrollVertically(-1) //是否已滑动到顶部
        when (event?.action) {
            //直接手指按下的情况
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.rawX
                touchDownY = event.rawY
                MLog.debug("handleWithMinLib","touchDownX = $touchDownX, touchDownY = $touchDownY")
                // The return value of the normal dispatch becomes this method's result for the
                // gesture start.
                disallowIntercept =  super.dispatchTouchEvent(event)
            }
            //手指移动的情况
            MotionEvent.ACTION_MOVE -> {
                /**
                 * 根据滑动方向和是否到达顶部或底部，决定是否允许父布局拦截事件
                 * 水平方向滑动时按moveWay处理
                 */
                val newTouchDownY = event.rawY
                val newTouchDownX = event.rawX

                val absX = Math.abs(newTouchDownX - touchDownX)
                val absY = Math.abs(newTouchDownY - touchDownY)
                MLog.debug("handleWithMinLib","absX = $absX, absY = $absY")
                // Horizontal and downward drags keep moveWay, so they are tested against the top
                // edge. Only an upward finger switches to moveDownWay and the bottom edge.
                var tmpWay = moveWay
                //当手指移动时，在屏幕上划的竖线大于横线的时候，我们才认为用户是真正的想上下滑动
                if (absX < absY) {
                    //如果是向下滑动，相当于聊天区域，想要走到顶部
                    if (!(newTouchDownY - touchDownY > 0)) {
                        tmpWay = moveDownWay
                    }
                    MLog.debug("handleWithMinLib","[竖向方向滑动] moveWay = $tmpWay")
                }else{
                    MLog.debug("handleWithMinLib","[水平方向滑动]")
                }
                // Example: the list is at its top and the finger moves 40 px down and 10 px
                // sideways. tmpWay stays moveWay and canSwipePre is true, so the parent may
                // intercept.
                if(tmpWay == moveDownWay && canSwipeNext || tmpWay == moveWay && canSwipePre){
                    //已滑动到边界，允许父布局拦截事件
                    parent?.requestDisallowInterceptTouchEvent(false)
                    //插件不处理事件时，本控件也不处理
                    if(dispatchDelegateEvent != null && !dispatchDelegateEvent){
                        disallowIntercept = false
                    }else{
                        disallowIntercept = super.dispatchTouchEvent(event)
                    }
                    // Records that this move reached an edge. ACTION_UP reads it to choose how to
                    // finish the gesture.
                    scrollingVertically = true
                }else{
                    scrollingVertically = false
                    //插件不处理事件时，不允许父布局拦截
                    if(dispatchDelegateEvent != null && !dispatchDelegateEvent){
                        // Away from an edge, and with the delegate declining, the parent is kept
                        // from intercepting, and true is returned without calling the normal
                        // dispatch.
                        parent?.requestDisallowInterceptTouchEvent(true)
                        disallowIntercept = true
                    }else {
                        disallowIntercept = super.dispatchTouchEvent(event)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                //整个滚动结束
                if(!scrollingVertically){
                    // Here the delegate's answer is false, so the parent is released and the
                    // gesture ends with false.
                    if(dispatchDelegateEvent != null && !dispatchDelegateEvent){
                        parent?.requestDisallowInterceptTouchEvent(false)
                        disallowIntercept = dispatchDelegateEvent!!
                    }else{
                        disallowIntercept =  super.dispatchTouchEvent(event)
                    }
                }else{
                    disallowIntercept = super.dispatchTouchEvent(event)
                }
                scrollingVertically = false
            }
            else -> {


            }
        }
        MLog.debug("handleWithMinLib","dispatchTouchEvent= ${dispatchDelegateEvent}，canSwipeNext = $canSwipeNext, canSwipePre = $canSwipePre, disallowIntercept = $disallowIntercept")
        // For actions not handled above, the previous result is returned and the normal dispatch
        // is not called.
        return disallowIntercept
    }

    /**
     * 没有插件时的事件分发
     */
    private fun dispatchTouchWithoutDelegate(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastDownY = event.rawY
                    lastDownX =  event.rawX
                    // Any touch pauses auto-scroll and cancels a pending restore, so new messages
                    // don't pull the list down under the finger.
                    autoScroll = false
                    updateHandler.removeMessages(updateMessageWhat)
                    MLog.debug(TAG,"handleWithMinLib lastDownY: $lastDownY")
                }
                MotionEvent.ACTION_MOVE -> {
                    val newDownY = event.rawY
                    val newDownX = event.rawX

                    val absX = Math.abs(newDownX - lastDownX)
                    val absY = Math.abs(newDownY - lastDownY)
                    // Only moves that are mostly vertical are routed here. Horizontal moves fall
                    // through to the normal dispatch.
                    if (absY > absX) {
                        //是否允许父布局拦截事件，传入true即不允许父布局拦截，传入false即允许拦截。
                        val disallowIntercept = when {
                            // A finger moving up scrolls the content toward the bottom, so that
                            // direction is checked. Example: the finger goes from y 500 to 450
                            // while already at the bottom. The result is false, the parent may
                            // intercept, and this view returns false.
                            newDownY < lastDownY -> canScrollVertically(1)
                            else -> canScrollVertically(-1)
                        }
                        parent?.requestDisallowInterceptTouchEvent(disallowIntercept)
                        if (disallowIntercept){
                            super.dispatchTouchEvent(event)
                            return true
                        }
                        //允许父布局拦截事件时，自己就阻止本事件的分发
                        return false
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    // Each gesture end schedules auto-scroll to resume after the delay.
                    updateHandler.sendEmptyMessageDelayed(updateMessageWhat, updateDelayMillis)
                }
                MotionEvent.ACTION_UP ->{
                    updateHandler.sendEmptyMessageDelayed(updateMessageWhat, updateDelayMillis)
                }
                else -> {

                }
            }
        }else {
            // A null event is not dispatched at all.
            return false
        }
        return super.dispatchTouchEvent(event)
    }


    /**
     * The second argument is passed to the adapter as the item count, not as an end position.
     */
    private fun notifyRangeInserted(start: Int, end: Int) {
        MLog.debug(TAG, "notifyItemRangeInserted isComputingLayout: ${ isComputingLayout() }")
        // RecyclerView rejects adapter notifications during a layout pass. The call is therefore
        // posted to run after the pass, while the list itself is already changed.
        if (isComputingLayout()) {
            post {
                MLog.debug(TAG, "notifyItemRangeInserted isComputingLayout1: ${ isComputingLayout() }")
                adapter?.notifyItemRangeInserted(start, end)
            }
        } else {
            adapter?.notifyItemRangeInserted(start, end)
        }
    }

    private fun notifyAdapterDataSetChanged() {
        MLog.debug(TAG, "notifyDataSetChanged isComputingLayout: ${ isComputingLayout() }")
        // Uses the same deferral as notifyRangeInserted, for full refreshes.
        if (isComputingLayout()) {
            post {
                MLog.debug(TAG, "notifyDataSetChanged isComputingLayout1: ${ isComputingLayout() }")
                adapter?.notifyDataSetChanged()
            }
        } else {
            adapter?.notifyDataSetChanged()
        }
    }
}
