/*
 * Supplies the ViewDragHelper callback for NewTpSlideLayout, reading and writing the layout's
 * shared drag fields. A drag can start only from an edge, through onEdgeDragStarted, and only
 * while the layout's recorded dragState is idle. Horizontal positions are clamped between the
 * shown position and the right edge. Each move turns the position into a 0-to-1 offset that goes
 * to the listener and to slideOffset, which onLayout reuses. On release, the velocity and offset
 * choose between settling back to the shown position or out to the right.
 */
package com.yy.minlib.newfake.slidlayout

import android.view.View

import androidx.customview.widget.ViewDragHelper

import com.yy.minlib.newfake.slidlayout.NewTpSlideLayout.Companion.TAG
import com.yy.mobile.util.log.MLog

class DragCallback constructor(private val layout: NewTpSlideLayout): ViewDragHelper.Callback() {

    /**
     * 尝试去捕获，如果返回true ，则激活dragHelper
     * 并返回本次捕获到的child
     * 当child可以拖拽的时候，返回true
     */
    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
        MLog.debug(TAG, "tryCaptureView")
        // Direct touches never start a capture; the only capture path is captureChildView in
        // onEdgeDragStarted.
        return false
    }

    /**
     * 返回拖拽范围，该返回值仅影响动画执行速率，并不是对其的限制
     */
    override fun getViewHorizontalDragRange(child: View): Int {
        MLog.debug(TAG, "getViewHorizontalDragRange")
        MLog.debug(TAG, "DragRange val = ${if (layout.draggedView == child) child.width else 0 }")
        return if(layout.draggedView == child) child.width else 0
    }

    /**
     * 限制左右拖拽的范围， 通过返回值来决定view的位置
     * 并且在onViewPositionChanged中动态更改view位置
     */
    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        MLog.debug(TAG, "clampViewPositionHorizontal")
        // Keeps left between the shown position and the right edge: with layout 1080 and child
        // 800, left 100 becomes 280 and 1200 becomes 1080.
        return (layout.width - child.width).coerceAtLeast(left).coerceAtMost(layout.width)
    }

    /**
     * 从边缘开始拖拽时回调，空闲状态下捕获拖拽view
     */
    override fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
        MLog.debug(TAG, "onEdgeDragStarted")
        if (layout.dragState == ViewDragHelper.STATE_IDLE) {
            val v = layout.draggedView ?: return
            layout.dragHelper?.captureChildView(v, pointerId)
        }

    }

    /**
     * 拖拽状态改变回调，记录当前状态
     */
    override fun onViewDragStateChanged(state: Int) {
        MLog.debug(TAG, "onViewDragStateChanged state = $state")
        // Kept on the layout so onEdgeDragStarted skips capturing while a drag or settle is
        // already running.
        layout.dragState = state
    }

    /**
     * 当view的位置发生改变时回调
     */
    override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
        MLog.debug(TAG, "onViewPositionChanged")
        // Example: layout 1080, width 800, left 680 gives 0.5.
        val offset = ((left - (layout.width - changedView.width)) * 1f) / changedView.width
        layout.mSlideListener?.onSlideOffset(offset)
        layout.slideOffset = offset
        // offset.toInt() is 1 only once the offset reaches 1, so the view is hidden only when it
        // is fully slid out.
        changedView.visibility = if (offset.toInt() == 1) View.INVISIBLE else View.VISIBLE
        layout.postInvalidate()
    }

    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        super.onViewReleased(releasedChild, xvel, yvel)

        MLog.debug(TAG, "onViewReleased")
        val releaseWidth = releasedChild.width
        val finalLeft = (releasedChild.left - (layout.width - releaseWidth))
        // For example, layout 1080, child 800 and left 480 give 0.25; with zero velocity the view
        // returns to 280, while any positive velocity sends it to 1080.
        val slideOffset = (1.0f * finalLeft) / releaseWidth
        layout.slideOffset = slideOffset
        if(xvel < 0){
            //xvel 在手指向左滑动时是负数
            //点击滑出 or 滑动快速准确滑出
            layout.dragHelper?.settleCapturedViewAt(layout.width - releaseWidth, releasedChild.top)
        } else if (xvel == 0f && slideOffset < 0.5f) {
            //无速度且移出不足一半，回到显示位置
            layout.dragHelper?.settleCapturedViewAt(layout.width - releaseWidth, releasedChild.top)
        } else {
            //其余情况滑出到右侧
            layout.dragHelper?.settleCapturedViewAt(layout.width, releasedChild.top)
        }
        layout.postInvalidate()
    }
}
