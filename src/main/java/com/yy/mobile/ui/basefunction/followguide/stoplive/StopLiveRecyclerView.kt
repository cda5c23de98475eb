/*
 * Shows a list that settles on one item at a time. Each constructor attaches a PagerSnapHelper,
 * and the current item is the position of the view that helper would snap to. Previous and next
 * move one position from there. Touch input can be switched off, and views looked up by id are
 * kept in a map.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 类名：StopLiveRecyclerView
 * 功 能：结束直播推荐关注列表
 */
class StopLiveRecyclerView : RecyclerView {
    /**
     * When false, both touch overrides return false without calling the superclass, so the user
     * cannot drag the list. The smooth-scroll methods still move it.
     */
    private var scrollable = true
    lateinit var snapHelper: PagerSnapHelper

    constructor(context: Context) : super(context) {
        snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(this)
    }

    private fun getCurrentPosition(): Int {
        val view = snapHelper.findSnapView(layoutManager)
        // Gives -1 when nothing is laid out or no layout manager is set.
        return if (view != null && layoutManager != null) {
            layoutManager!!.getPosition(view)
        } else {
            -1
        }
    }

    fun smoothScrollToPrevious() {
        val position = getCurrentPosition()
        // A position of -1 or 0 leaves the list where it is.
        if (position > 0) {
            smoothScrollToPosition(position - 1)
        }
    }

    fun smoothScrollToNext() {
        val position = getCurrentPosition()
        // With no current item the position is -1, so the list scrolls to item 0 if the adapter
        // has any items.
        if (adapter != null && position + 1 < adapter!!.itemCount) {
            smoothScrollToPosition(position + 1)
        }
    }

    fun resetSnapHelper() {
        // Attaching a helper to the RecyclerView it already holds does nothing, so it is detached
        // first. Reattaching then registers its listeners again.
        snapHelper.attachToRecyclerView(null)
        snapHelper.attachToRecyclerView(this)
    }

    fun getCurrentItem(): Int {
        return getCurrentPosition()
    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning false here lets child views keep receiving touches while the list itself
        // ignores them.
        return if (scrollable) super.onInterceptTouchEvent(ev) else scrollable
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (scrollable) super.onTouchEvent(ev) else scrollable
    }

    fun setScrollable(scrollable: Boolean) {
        this.scrollable = scrollable
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(this)
    }

    /**
     * 缓存控件的容器
     */
    private var viewCache: MutableMap<Int, View?>? = null

    /**
     * 根据id获取控件，优先从缓存中读取，未命中时findViewById并写入缓存。
     * @param id
     * @return
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            // A null result is stored too, but the null check above treats it as a miss, so the
            // lookup is retried on the next call.
            viewCache!![id] = view
        }
        return view
    }

    /**
     * 清除控件缓存
     */
    fun clearViewCache() {
        // Until this is called, cached entries keep returning the same view objects, even after
        // those views leave the hierarchy.
        viewCache?.clear()
    }
}
