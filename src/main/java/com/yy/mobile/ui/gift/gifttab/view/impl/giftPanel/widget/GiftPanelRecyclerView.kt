/*
 * A RecyclerView that decides, on each touch, whether its parent may intercept the gesture. On
 * down it blocks interception. On a mostly horizontal move beyond touch slop, it hands the gesture
 * to the parent only for a leftward swipe on the last page, or a rightward swipe on page 0 when
 * tabIndex is above 0. Page numbers come from the layout manager, which must be a
 * PagerGridLayoutManager.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.util.log.MLog
import kotlin.math.abs

class GiftPanelRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    private val TAG = "GiftPanelRecyclerView"

    private var touchSlop = 0

    private var lastTouchX = 0

    private var lastTouchY = 0

    /**
     * Set from outside through setTabIndex, and used only to allow handing a rightward swipe on
     * page 0 to the parent.
     */
    private var tabIndex: Int = 0

    init {
        val config = ViewConfiguration.get(getContext())
        touchSlop = config.scaledTouchSlop
        MLog.info(TAG, "touchSlop:$touchSlop")
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.run {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchX = x.toInt()
                    lastTouchY = y.toInt()
                    // Claims the gesture up front, so the parent cannot take it before the first
                    // move has been checked.
                    parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    val currentTouchX = x.toInt()
                    val currentTouchY = y.toInt()

                    // The last touch point is set only on ACTION_DOWN, so distances run from the
                    // down point. For example, a down at x=100 and a move to x=70 give disX=30.
                    val disX = abs(currentTouchX - lastTouchX)
                    val disY = abs(currentTouchY - lastTouchY)

                    // The cast throws if a different layout manager is attached.
                    val layoutManager = layoutManager as PagerGridLayoutManager
                    val currentPage = layoutManager.getCurrentPageIndex()
                    val pageCount = layoutManager.getTotalPageCount()


                    MLog.debug(TAG, "disX:$disX, disY:$disY")
                    if (disX > disY && disX > touchSlop) {
                        // 在首页或末页继续向外滑动时交给父容器处理
                        if (pageCount != 0 && currentPage == pageCount - 1 && lastTouchX > currentTouchX) {
                            // With pageCount 3 and currentPage 2, a finger moving left releases
                            // the swipe to the parent; a check for pageCount 0 keeps an empty list
                            // out of this case.
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else if (currentPage == 0 && tabIndex > 0 && lastTouchX < currentTouchX) {
                            // On page 0 of any tab after the first, a rightward swipe goes to the
                            // parent; on tab 0 it stays here.
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(true)
                        }

                    } else {
                        // Vertical or sub-slop moves keep the gesture inside this view.
                        parent.requestDisallowInterceptTouchEvent(true)
                    }

                }
            }

            return super.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setTabIndex(index: Int) {
        tabIndex = index
    }
}
