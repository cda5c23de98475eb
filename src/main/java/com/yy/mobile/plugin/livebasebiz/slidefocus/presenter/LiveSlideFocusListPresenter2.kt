/*
 * Turns the slide-focus list's scroll positions into anchor-exposure statistics and sets paging
 * and background values for this list. reportVisibleItems reports every position the layout
 * manager counts as visible in the focus list. onRecyclerScrolled reports only recommend-list
 * positions whose top edge getVisibleItemPositions finds on screen. Both send a 1-based position
 * through SlideFocusFunctionStatistic.reportTabAnchorShow, and both return early when the adapter
 * is missing or empty.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.presenter

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.plugin.livebasebiz.slidefunction.statistic.SlideFocusFunctionStatistic
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.LiveSlideFocusPushBaseAdapter
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.LiveSlideRecommendAnchorChangeCoverAdapter2
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class LiveSlideFocusListPresenter2 : LiveSlideFocusListPresenter() {
    /**
     * Overrides the base page size with 30, passed as a String rather than a number.
     */
    override fun getPageSize(): String = "30"

    override fun getGlobalBgColor(): Int =
        R.color.bottom_half_pop_bg_color

    override fun requestRecommendAnchorData() {
        // Resets the shared page field to 1, then hands off to requestPullUpRecommendAnchorData,
        // so this entry point reuses the pull-up request path starting from page 1.
        page = 1
        requestPullUpRecommendAnchorData()
    }

    //处理item滑动出现直播快关注列表 埋点上报
    override fun reportVisibleItems(recyclerView: RecyclerView?) {
        val itemCount = recyclerView?.adapter?.itemCount ?: 0
        if (itemCount <= 0) {
            return
        }
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
            ?: recyclerView?.layoutManager as? GridLayoutManager
        // A null layout manager gives 0 for both ends, while RecyclerView returns NO_POSITION (-1)
        // when nothing is laid out; the range check in the loop drops -1.
        val start: Int = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val end: Int = layoutManager?.findLastVisibleItemPosition() ?: 0
        MLog.info(TAG33, "reportFocusListItemShow rangeSize:%s, %s, itemCount=%s", start, end, itemCount)
        val adapter = recyclerView?.adapter as LiveSlideFocusPushBaseAdapter
        for (i in start..end) {
            if (i >= 0 && itemCount > i) {
                adapter.getItem(i).apply {
                    // Statistics use 1-based positions, so adapter position 0 is reported as index
                    // 1.
                    val index = i + 1
                    // Only the fourth argument differs from the recommend report in
                    // onRecyclerScrolled ("1" here, "2" there), and a null token is sent as an
                    // empty string.
                    SlideFocusFunctionStatistic.reportTabAnchorShow(uid, sid, this.tpl, "1", index, this.token ?: "", ssid, "", "2")
                    MLog.debugWithObject(TAG33, "reportFocusListItemShow item =%s", this.name)
                }
            }
        }
    }

    //处理item滑动出现直播快推荐列表 埋点上报
    override fun onRecyclerScrolled(recyclerView: RecyclerView?) {
        val itemCount = recyclerView?.adapter?.itemCount ?: 0
        if (itemCount <= 0) {
            return
        }
        // Positions come only from a GridLayoutManager; any other layout manager leaves the list
        // empty, so nothing is reported.
        val visibleItems = (recyclerView?.layoutManager as? GridLayoutManager)?.let {
            getVisibleItemPositions(it)
        } ?: mutableListOf()
        MLog.info(TAG33, "reportRecommendListItemShow rangeSize:%s,itemCount=%s", visibleItems.size, itemCount)
        val adapterForReport = recyclerView?.adapter ?: return
        // Reporting happens only for this adapter type; with any other adapter the method ends
        // after the log line above.
        if (adapterForReport is LiveSlideRecommendAnchorChangeCoverAdapter2) {
            visibleItems.forEach { index ->
                if (index >= 0 && itemCount > index) {
                    val item = adapterForReport.getAnchorAt(index)
                    val i = index + 1
                    SlideFocusFunctionStatistic.reportTabAnchorShow(item.uid, item.sid, item.tpl, "2", i,
                        item.token ?: "", item.ssid, "", "2")
                    MLog.debugWithObject(TAG33, "reportRecommendListItemShow item =%s", item.desc)
                }
            }
        }
    }

    private fun getVisibleItemPositions(layoutManager: GridLayoutManager): MutableList<Int> {
        val start: Int = layoutManager.findFirstVisibleItemPosition()
        val end: Int = layoutManager.findLastVisibleItemPosition()
        MLog.info(TAG33, "start:%s,end=%s", start, end)
        val result: MutableList<Int> = arrayListOf()
        for (index in start..end) {
            // Maps the adapter position to a child index by its offset from the first visible
            // position; for example, start 4 and index 6 read child 2. A null child is skipped.
            val view: View? = layoutManager.getChildAt(index - start)
            if (view != null) {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                //控件在屏幕上的位置坐标，单位为像素
                val valY = location[1]
                val longSide = ScreenUtil.getInstance().longSide
                val shortSide = ScreenUtil.getInstance().shortSide
                // Vertical orientation compares Y with the screen's long side, and any other
                // orientation with the short side; for example, with a long side of 2340, Y = 2100
                // is kept and Y = -40 is dropped.
                if (getOrientation() == LinearLayout.VERTICAL) {
                    //竖屏
                    if (valY in 0..longSide) {
                        result.add(index)
                    }
                } else {
                    //横屏
                    if (valY in 0..shortSide) {
                        result.add(index)
                    }
                }
            }
        }
        return result
    }

    companion object {
        const val TAG33 = "LiveSlideFocusListPresenter2"
    }
}
