/*
 * Turns touch events on a view into drag callbacks. handleTouchEvent feeds a GestureDetector: its
 * listener reports OnBeginDrag on down and, on scroll, OnDrag with offsets scaled by the view
 * size. An up or cancel that the detector does not consume becomes OnEndDrag. In landscape, a
 * first scroll step whose vertical distance is above the touch slop hands the gesture to the
 * parent. Otherwise the first step stops the parent from intercepting. A layout listener keeps the
 * cached size current, and unbind removes it.
 */
package com.yy.mobile.ui.gift.diygift.player

import android.content.res.Configuration
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.yy.mobile.util.log.MLog

/**
 * Only horizontal offsets are multiplied by this, so a horizontal drag across one third of the
 * width reports 1.0, while a vertical drag needs the full height.
 */
private const val DragOffsetScale = 3
private const val TAG = "DiyGiftDragGesture"

class DiyGiftDragGesture(
    private val bindView: View
) : View.OnLayoutChangeListener {

    private val listener = object : GestureDetector.OnGestureListener {

        // Both per-gesture flags reset here. Returning true makes handleTouchEvent report the down
        // event as consumed.
        override fun onDown(e: MotionEvent?): Boolean {
            MLog.info(TAG, "onTouchDown")
            scrolled = false
            yieldedToParent = false
            dragListener?.invoke(DragType.OnBeginDrag, 0F, 0F)
            return true
        }

        override fun onShowPress(e: MotionEvent?) {
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            if (yieldedToParent) {
                return false
            }
            // GestureDetector gives distanceY as previous Y minus current Y, so it is positive
            // only when the finger moves up. A downward first step never yields here.
            if (landscape && !scrolled) {
                if (distanceY > touchSlop) {
                    // 竖向滑动距离大，交给父布局处理
                    yieldedToParent = true
                    return false
                }
            }
            // Only the first scroll step of a gesture asks the parent to stop intercepting.
            if (!scrolled) {
                bindView.parent?.requestDisallowInterceptTouchEvent(true)
            }
            scrolled = true
            // Distances are negated so the offsets follow the finger. For example, a 10px move to
            // the right on a 300px-wide view gives distanceX -10 and an X offset of 10/300*3 =
            // 0.1. With a cached size of 0, this float division gives infinity or NaN.
            dragListener?.invoke(
                DragType.OnDrag,
                -distanceX / viewWidth * DragOffsetScale,
                -distanceY / viewHeight
            )
            return true
        }

        override fun onLongPress(e: MotionEvent?) {
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // Flings are not consumed, so the up event that ends a fling falls through to
            // OnEndDrag in handleTouchEvent.
            return false
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            MLog.info(TAG, "onSingleTapUp")
            return false
        }

        // Per-gesture state reset in onDown: scrolled marks that a drag has started, and
        // yieldedToParent marks that the gesture was handed to the parent.
        private var scrolled = false
        private var yieldedToParent = false
    }

    enum class DragType {
        OnBeginDrag, OnDrag, OnEndDrag
    }

    private val gestureDetector = GestureDetector(bindView.context, listener)

    private var dragListener: ((DragType, Float, Float) -> Unit)? = null

    private var touchSlop = ViewConfiguration.get(bindView.context).scaledTouchSlop

    /**
     * Read at construction, when the size may still be 0 before layout, and refreshed in
     * onLayoutChange.
     */
    private var viewWidth = bindView.width
    private var viewHeight = bindView.height

    /**
     * Read only once here; updateOrientation must be called on configuration changes to keep it
     * current.
     */
    private var landscape = bindView.resources?.configuration?.orientation ==
            Configuration.ORIENTATION_LANDSCAPE

    init {
        bindView.addOnLayoutChangeListener(this)
    }

    override fun onLayoutChange(
        v: View,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
        old1: Int,
        old2: Int,
        old3: Int,
        old4: Int
    ) {
        viewWidth = bindView.width
        viewHeight = bindView.height
    }

    /**
     * An up or cancel always returns true. OnEndDrag fires only when the detector did not already
     * consume that event.
     */
    fun handleTouchEvent(event: MotionEvent?): Boolean {
        val result = gestureDetector.onTouchEvent(event)
        if (result) {
            return true
        }
        // 手势未消费的抬起或取消事件，视为拖动结束
        if (event?.action == MotionEvent.ACTION_UP ||
            event?.action == MotionEvent.ACTION_CANCEL
        ) {
            MLog.info(TAG, "onTouchUp")
            dragListener?.invoke(DragType.OnEndDrag, 0F, 0F)
            return true
        }
        return result
    }

    fun updateOrientation(configuration: Configuration?) {
        landscape = configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun setDragListener(listener: ((DragType, Float, Float) -> Unit)? = null) {
        this.dragListener = listener
    }

    fun unbind() {
        bindView.removeOnLayoutChangeListener(this)
    }
}
