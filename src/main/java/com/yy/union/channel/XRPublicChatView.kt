/*
 * Implements IPublicChatView without any Android view. Messages are kept in a plain ArrayList and
 * forwarded to XR as SimpleChannelMessage objects through chatCallback. appendLastMsg, appendMsg
 * and setData update the list and then pass every new item through callback2XR, while insertMsg
 * and the remove methods only change the list. The notify helpers only log, and the view-related
 * overrides for scrolling, layout, adapters, binders and fading edges are empty or return fixed
 * values. getData hands out the same list that the other methods change in place.
 */
package com.yy.union.channel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.yy.minlib.channel.publicchat.IPublicChatView
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.FlowerChinneMessage
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.GiftChannelMessage
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.HistoryPublicChatMessage
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.channel.NoticeMessage
import com.garvato.core.channel.PublicChatMessage

import me.drakeet.multitype.ItemViewBinder

/**
 * 继承于 IPublicChatView，适配XR的逻辑，xml布局不需要有IPublicChatView，只需要创建类即可
 */
class XRPublicChatView constructor(
    context: Context,
    val chatCallback: OnPublicChatScreenCallBack?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : IPublicChatView {

    private val TAG = "XRPublicChatView"
    var delegate:IPublicChatView? = null

    /**
     * Only logs, because there is no adapter to notify.
     */
    private fun notifyDataSetChanged() {
        MLog.debug(
            TAG,
            "notifyDataSetChanged"
        )
    }
    /**
     * positionStart and itemCount are accepted, but only the method name is logged.
     */
    private fun notifyItemRangeInserted(positionStart:Int,itemCount:Int) {
        MLog.debug(
            TAG,
            "notifyItemRangeInserted"
        )
    }

    /**
     * Logs the class name, nickname and spannable text of each ChannelMessage in data; other
     * objects are skipped.
     */
    private fun printMsg(method:String, data:List<Any>){
        for (obj in data) {
            if(obj is ChannelMessage){
                MLog.info(TAG,"obj：${obj.javaClass.name}")
                MLog.info(
                    TAG,
                    "$method, ${obj.nickname}:${obj.spannable}"
                )
            }
        }
    }

    /**
     * Converts each item and sends it to chatCallback in its own single-element list, so a batch
     * of three convertible messages produces three appendMsg calls; items that cannot be converted
     * are skipped.
     */
    private fun callback2XR(data:List<Any>?){
        fun change2SimpleMessage(newObj:Any):SimpleChannelMessage?{
            // Defaults to PublicChatMessage; the gift, flower and notice branches overwrite it,
            // while the history/public branch keeps it.
            var type = ChatType.PublicChatMessage
            var simpleMsg:SimpleChannelMessage? = null
            // Branches are tested in order and the first match wins, so an object that matches an
            // earlier type never reaches the NoticeMessage branch.
            if (newObj is GiftChannelMessage) {
                type = ChatType.GiftChannelMessage
                newObj.let {
                    simpleMsg =
                        SimpleChannelMessage(
                            type,
                            it.sid,
                            it.sid,
                            it.uid,
                            it.xrNick,
                            content = it.pureText,
                            giftName = it.giftName,
                            giftUrl = it.giftIconRealUrl,
                            giftNumber = it.giftNumber,
                            giftComboNumber = it.giftComboNumber
                        )
                }
            } else if (newObj is FlowerChinneMessage) {
                // Flowers are reported as gifts with fixed values: name 鲜花, no icon URL, count 1,
                // combo 0.
                type = ChatType.GiftChannelMessage
                newObj.let {
                    simpleMsg =
                        SimpleChannelMessage(
                            type,
                            it.sid,
                            it.sid,
                            it.uid,
                            it.xrNick,
                            content = it.pureText,
                            giftName = "鲜花",
                            giftUrl = null,
                            giftNumber = 1,
                            giftComboNumber = 0
                        )
                }
            } else if (newObj is HistoryPublicChatMessage || newObj is PublicChatMessage) {
                (newObj as ChannelMessage).let {
                    // type is still PublicChatMessage here; if the object is also a NoticeMessage,
                    // its text is sent instead of pureText.
                    simpleMsg =
                        SimpleChannelMessage(
                            type,
                            it.sid,
                            it.sid,
                            it.uid,
                            it.xrNick,
                            if (it is NoticeMessage) it.text else it.pureText
                        )
                }
            } else if(newObj is NoticeMessage){
                // Maps xrtype 1 to security, 0 to official, 2 to private and 3 to sensitive
                // notices; any other value, for example 5, is sent as an ordinary public chat
                // message.
                type = when(newObj.xrtype){
                    1 -> ChatType.SecurityNoticeMessage
                    0 -> ChatType.OfficialNoticeMessage
                    2 -> ChatType.PrivateNoticeMessage
                    3 -> ChatType.SensitiveNoticeMessage
                    else -> ChatType.PublicChatMessage
                }
                (newObj as ChannelMessage).let {
                    simpleMsg =
                        SimpleChannelMessage(
                            type,
                            it.sid,
                            it.sid,
                            it.uid,
                            it.xrNick,
                            if (it is NoticeMessage) it.text else it.pureText
                        )
                }
            }
            // Stays null for an object of any other type, and callback2XR then skips it.
            return simpleMsg
        }
        // A null list forwards nothing.
        data?.forEach {
            change2SimpleMessage(it)?.let {
                MLog.debug(
                    TAG,
                    "callback2XR, simpleMsg:$it"
                )
                chatCallback?.appendMsg(mutableListOf(it))
            }
        }
    }


    override fun appendLastMsg(data: List<Any>) {
        // start is the size before insertion, and it decides which branch runs.
        val start = message.size
        MLog.debug((TAG), "appendLastMsg data: ${data.size}, start: $start")
        // On an empty list the clear is a no-op, and the batch simply becomes the list.
        if (start == 0) {
            this.message.clear()
            this.message.addAll(data)
            notifyDataSetChanged()
        } else {
            // New items go before the current last element, which stays last: with [a, b, c] and
            // data [x], start is 3, x is inserted at index 2 and the list becomes [a, b, x, c].
            this.message.addAll(start - 1, data)
            notifyItemRangeInserted(start - 1,  data.size)
        }
        printMsg("appendLastMsg",data)
        // All of data is forwarded to XR, wherever it was placed in the list.
        callback2XR(data)
    }

    /**
     * 添加信息记录
     *
     * @param data 添加的数据
     */
    override fun appendMsg(data: List<Any>) {
        val start = message.size
        MLog.debug((TAG), "appendMsg data: ${data.size}, start: $start")
        // Both branches leave data at the tail; the empty case differs only in which notify helper
        // logs.
        if (start == 0) {
            this.message.clear()
            this.message.addAll(data)
            notifyDataSetChanged()
        } else {
            this.message.addAll(data)
            notifyItemRangeInserted(start, data.size)
        }
        printMsg("appendMsg",data)
        callback2XR(data)
    }

    override fun getData(): MutableList<Any> {
        return this.message
    }

    override fun getItemCount(): Int {
        return this.message.size
    }

    /**
     * 功能描述: 在指定位置插入数据 <br></br>
     * 输入参数:数据List<Any>,插入指定的位置
     */
    override fun insertMsg(index: Int, data: List<Any>) {
        val start = message.size
        MLog.debug((TAG), "insertMsg data: ${data.size}, index: $index, start: $start")
        // Only an index from 0 up to size minus 1 inserts in place. A negative or too-large index
        // appends instead: with 3 items, index 5 or -1 puts data at position 3.
        if (index >= 0 && index < start) {
            this.message.addAll(index, data)
            notifyItemRangeInserted(index, data.size)
        } else {
            this.message.addAll(data)
            notifyItemRangeInserted(start, data.size)
        }
        // Unlike the append methods, inserted messages are not forwarded to XR.
        printMsg("insertMsg",data)
    }

    /**
     * Removes only the first element equal to item; update is logged but otherwise ignored, and XR
     * is not told.
     */
    override fun remove(item: Any, update: Boolean) {
        MLog.debug((TAG), "remove item: $item, update $update")
        message.remove(item)
    }

    /**
     * XR is not told about the clear, and update is only logged.
     */
    override fun removeAll(update: Boolean) {
        MLog.debug((TAG), "removeAll update: $update")
        this.message.clear()
    }

    override fun removeLast(update: Boolean) {
        MLog.debug((TAG), "removeLast update: $update")
        // Returns early because an empty list has no last element to remove.
        if (message.isEmpty()) {
            return
        }
        val index = message.lastIndex
        this.message.removeAt(index)
    }

    /**
     * Removes the half-open range from startPos up to endPos: with 10 items, (0, 3) drops the
     * first three and (4, 4) drops nothing.
     */
    override fun removeOldMsg(startPos: Int, endPos: Int) {
        val start = message.size
        // A range that is out of bounds or reversed, or any call on an empty list, is ignored
        // rather than throwing; endPos equal to size is allowed because subList excludes it.
        if (start != 0 && startPos >= 0 && startPos <= endPos && endPos <= start) {
            val fromIndex = startPos
            val toIndex = endPos
            // Clearing the subList view removes those elements from message itself.
            this.message.subList(fromIndex, toIndex).clear()
        }
    }

    override fun setData(data: List<Any>) {
        MLog.debug((TAG), "setData data: ${data.size}")
        message.clear()
        message.addAll(data)
        // Every item in data is forwarded, so items that were already sent earlier are sent again
        // if they appear in data.
        callback2XR(data)
    }


    /**
     * 记录添加的消息
     */
    val message: ArrayList<Any> = arrayListOf()


    override fun scrollToBottom() {
    }


    override fun refresh() {
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returns false for every event, so touches are never consumed here.
        return false
    }

    override fun getAdapter(): RecyclerView.Adapter<*>? {

        return null
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        return null
    }

    override fun setLayout(params: ViewGroup.LayoutParams) {
    }


    override fun attachToWindow() {
    }

    override fun detachFromWindow() {
    }

    override fun isComputingLayout(): Boolean {
        // Always false, because no layout pass ever runs here.
        return false
    }

    override fun setItemAnimator(animator: RecyclerView.ItemAnimator?) {
    }

    override fun getFadingEdgeStrength(): Float {
        return 0f
    }

    override fun setFadingEdgeLength(value: Int) {
    }

    override fun setVerticalFadingEdgeEnabled(value: Boolean) {
    }

    override fun findViewHolderForAdapterPosition(position: Int): RecyclerView.ViewHolder? {
        return null
    }


    override fun setVerticalScrollBarEnabled(value: Boolean) {
    }

    override fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
    }

    override fun clearOnScrollListeners() {
    }

    override fun setHasFixedSize(value: Boolean) {
    }

    /**
     * Answers true for any direction; there is no scroll state behind it.
     */
    override fun canScrollVertically(direction: Int): Boolean {
        return true
    }

    override fun <T : Any> register(clazz: Class<out T>, binder: ItemViewBinder<T, *>) {
    }

    /**
     * Nothing is ever registered, so unregistering always reports false.
     */
    override fun <T : Any> unRegister(clazz: Class<out T>): Boolean {
        return false
    }

    override fun setOverScrollMode(mode: Int) {
    }

    override fun setFromEnd(value: Boolean) {
    }

    override fun scrollToPosition(pos: Int) {
    }
}

/** The name a message's sender shows under in XR: the message's nickname. */
internal val ChannelMessage.xrNick: String get() = nickname
