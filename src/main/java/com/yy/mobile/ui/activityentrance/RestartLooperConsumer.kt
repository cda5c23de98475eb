/*
 * A timer-tick handler for the carousel. It smooth-scrolls to the item after the current snap
 * position, or, after the last item, jumps back to item 0 and resets the indicator.
 */
package com.yy.mobile.ui.activityentrance

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

class RestartLooperConsumer(
    private val adapter: ActivityEntranceAdapter,
    private val layout: ActivityEntranceLayout
) : Consumer<Long> {
    override fun accept(t: Long?) {
        // With one item or none, the layout's timer is disposed, but this tick still runs the
        // steps below.
        if (adapter.itemCount <= 1) {
            layout.callDisposeTimer()
        }
        val position =
            layout.getLinearManager().findSnapPosition()
        // -1 means no view is snapped, so this tick does nothing.
        if (position < 0) {
            MLog.warn(layout.getTag(), "[reStartLooper] findSnapPosition -1")
            return
        }
        if (position < adapter.itemCount - 1) {
            MLog.info(layout.getTag(), "[reStartLooper][轮播][滚动]${position + 1}")
            layout.getRecyclerView().smoothScrollToPosition(position + 1)
        } else {
            MLog.info(layout.getTag(), "[reStartLooper][轮播][滚动]00")
            // Wrapping to the start uses an instant scroll, not a smooth one.
            layout.getRecyclerView().scrollToPosition(0)
            layout.getIndicator().setCurrentIndicatorPos(0)
        }
    }

}
