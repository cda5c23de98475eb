/*
 * A horizontal LinearLayoutManager that pages through items one at a time. The constructor
 * attaches a PagerSnapHelper, and findSnapPosition reports the adapter position of the view that
 * helper snaps to. smoothScrollToPosition uses a slower smooth scroller. Layout also keeps items
 * beyond the visible area laid out, and index errors during layout are caught.
 */
package com.yy.mobile.ui.activityentrance

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.yy.mobile.util.log.MLog

class ActivityEntranceLinearManager(
    private val recyclerView: RecyclerView, context: Context
) :
    LinearLayoutManager(context) {

    private val TAG = "LivingLabelPageFragment"

    @SuppressLint("RestrictedApi")
    private val snapHelper = PagerSnapHelper()

    /**
     * Content width inside the RecyclerView's left and right padding. It is read on each access,
     * so it is 0 before the view is measured.
     */
    private val usableWidth: Int
        get() = recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight

    init {
        orientation = HORIZONTAL
        // Attaching here binds the snap helper to this RecyclerView once, when the manager is
        // built.
        snapHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * 获取当前Layout状态下的停靠位置
     * @return 停靠位置，没有停靠的View时为-1
     */
    fun findSnapPosition(): Int {
        //在RecyclerView适配器中的位置
        val snapView = snapHelper.findSnapView(this)
        return if (snapView != null) {
            getPosition(snapView)
        } else -1
    }

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        // Asks for room for every other item on each side. For example, 4 items at 300 px usable
        // width give 900 px before and 900 px after. An adapter must already be set.
        val spaceWidth = (recyclerView.adapter!!.itemCount - 1) * usableWidth
        extraLayoutSpace[0] = spaceWidth
        extraLayoutSpace[1] = spaceWidth
    }

    @SuppressLint("RestrictedApi")
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // An IndexOutOfBoundsException from the base layout is logged and not rethrown, so that
        // layout pass is dropped instead of crashing.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            MLog.errorWithThrowable(TAG, e)
        }

    }


    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val linearSmoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // Milliseconds per pixel. At 480 dpi this is 0.3125 ms, so a 1000 px scroll
                    // takes about 313 ms.
                    return 150f / displayMetrics.densityDpi
                }
            }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

}
