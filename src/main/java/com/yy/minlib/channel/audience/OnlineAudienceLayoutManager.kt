/*
 * Lays audience rows out in a line. Any error thrown during a layout pass is logged and swallowed
 * instead of propagating. The default smooth scroll is replaced by one whose speed is fixed per
 * physical distance.
 */
package com.yy.minlib.channel.audience

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.util.log.MLog

class OnlineAudienceLayoutManager(context: Context) : LinearLayoutManager(context) {

    val TAG = "AudienceLayoutManager"
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Throwable) {
            MLog.error(TAG, "onLayoutChildren error:" + e)
        }
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val smoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {
                @Override
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // Milliseconds per pixel, scaled by screen density: at 480 dpi this is 150 /
                    // 480 = 0.3125 ms, so 1000 px takes about 312 ms, and the same physical
                    // distance takes the same time on any density.
                    return 150f / displayMetrics.densityDpi
                }

                @Override
                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    // Delegates to the layout manager so the scroller knows which way the target
                    // lies before that row is laid out.
                    return this@OnlineAudienceLayoutManager.computeScrollVectorForPosition(targetPosition)
                }
            }
        smoothScroller.setTargetPosition(position)
        startSmoothScroll(smoothScroller)
    }
}
