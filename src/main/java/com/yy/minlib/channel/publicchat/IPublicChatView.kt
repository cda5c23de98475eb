/*
 * Declares what a public chat list view offers its callers: feeding message lists in several ways
 * (earlier messages, live messages, insertion at an index, whole replacement), removing items,
 * scrolling, and a set of RecyclerView-style layout and appearance settings. Item rendering is
 * chosen per class through multitype ItemViewBinder registration.
 */
package com.yy.minlib.channel.publicchat

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder

interface IPublicChatView {

    fun getAdapter(): RecyclerView.Adapter<*>?

    /**
     * 是否正在layout
     */
    fun isComputingLayout(): Boolean

    fun findViewHolderForAdapterPosition(position: Int): RecyclerView.ViewHolder?

    /**
     * 添加上次的消息
     */
    fun appendLastMsg(data: List<Any>)

    /**
     * 添加实时数据
     */
    fun appendMsg(data: List<Any>)

    /**
     * 插入数据
     */
    fun insertMsg(index: Int, data: List<Any>)

    /**
     * Maps items whose runtime class is clazz, or a subclass, to the binder that creates and fills
     * their rows.
     */
    fun <T : Any> register(clazz: Class<out T>, binder: ItemViewBinder<T, *>)

    fun <T : Any> unRegister(clazz: Class<out T>): Boolean

    /**
     * 刷新
     */
    fun refresh()

    /**
     * By default the removal is followed by a refresh; pass false to batch several changes before
     * one refresh().
     */
    fun removeAll(update: Boolean = true)

    fun removeLast(update: Boolean = true)

    fun remove(item: Any, update: Boolean = true)

    /**
     * Removes a range of messages given by its start and end index.
     */
    fun removeOldMsg(beginIndex: Int, endIndx: Int)

    fun canScrollVertically(direction: Int): Boolean

    fun scrollToBottom()

    fun scrollToPosition(pos: Int)

    fun setLayout(params: ViewGroup.LayoutParams)

    fun attachToWindow()

    fun detachFromWindow()

    fun setData(data: List<Any>)

    /**
     * The list returned is mutable.
     */
    fun getData(): MutableList<Any>

    fun getFadingEdgeStrength(): Float

    fun dispatchTouchEvent(ev: MotionEvent?): Boolean

    fun setFadingEdgeLength(value: Int)

    fun setVerticalFadingEdgeEnabled(value: Boolean)

    fun setVerticalScrollBarEnabled(value: Boolean)

    fun setOverScrollMode(value: Int)

    fun setItemAnimator(animator: RecyclerView.ItemAnimator?)

    /**
     * Chooses whether items are laid out starting from the bottom edge instead of the top.
     */
    fun setFromEnd(value: Boolean)

    fun getItemCount(): Int

    fun setHasFixedSize(value: Boolean)

    fun addOnScrollListener(listener: RecyclerView.OnScrollListener)

    fun clearOnScrollListeners()

    fun getLayoutManager(): RecyclerView.LayoutManager?
}
