/*
 * Provides a right-anchored slide panel whose first child is dragged horizontally by a
 * ViewDragHelper that uses DragCallback. slideOffset (0 shown, 1 fully off the right edge) is
 * shared between the callback and onLayout, so a relayout keeps the current position. Every touch
 * event goes to the helper, and mostly horizontal moves stop the parent from intercepting. slideIn
 * and slideOut start animations in code, and computeScroll drives each settle frame until it ends.
 * The helper's edge size is set to the full display width.
 */
package com.yy.minlib.newfake.slidlayout

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import androidx.fragment.app.FragmentActivity

import com.yy.mobile.util.log.MLog

class NewTpSlideLayout : ConstraintLayout, View.OnTouchListener {

    constructor(context: Context) : super(context) {
        initDragHelper()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initDragHelper()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initDragHelper()
    }

    /**
     * Returns the context only when it is an Activity; any other context, such as a wrapper, gives
     * null and an error log.
     */
    private fun getActivity(): Activity? {
        val activity: Activity?
        val context: Context? = context
        activity = when (context) {
            is Activity -> context
            is FragmentActivity -> context
            else -> null
        }
        if (activity == null) {
            MLog.error(TAG, "nonsupport context: ${getContext()}")
        }
        return activity
    }

    companion object {
        const val TAG = "NewTpSlideLayout"
        //默认滑动响应的速率
        const val BASE_VELOCITY = 600
    }

    //抽屉布局view
    private var dragView: View? = null
    /**
     * Created in initDragHelper and used by DragCallback for capturing and settling.
     */
    internal var dragHelper: ViewDragHelper? = null

    /**
     *offset
     *  0: 未滑动
     *  1：完成侧滑
     */
    internal var slideOffset = 0f
    /**
     * 处于拖拽状态的view
     */
    internal var draggedView: View? = null

    //拖拽状态
    internal var dragState = ViewDragHelper.STATE_IDLE

    /**
     * Called from DragCallback.onViewPositionChanged with each new offset, including during settle
     * animations.
     */
    var mSlideListener: ISlideListener? = null

    /**
     * Raw coordinates of the last ACTION_DOWN, compared on each move to tell horizontal from
     * vertical.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Set once a move is mostly horizontal; cleared on up or cancel after the parent is allowed to
     * intercept again.
     */
    private var horizontalSwiping = false

    /**
     * Property initializers run before the secondary constructor bodies, so this exists when
     * initDragHelper passes it to ViewDragHelper.create.
     */
    private var dragCallback = DragCallback(this)

    /**
     * Advances a running settle by one step each frame and schedules another frame until the
     * helper reports the settle is done.
     */
    override fun computeScroll() {
        if (dragHelper?.continueSettling(true) == true) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * 默认第一个子view为dragView
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val childCount = childCount
        if (childCount > 1 && childCount == 0) {
            throw IllegalArgumentException("slidelayout must contain a child view as DrageView")
        } else {
            // dragView and draggedView refer to the same first child, which is the only view
            // DragCallback gives a drag range.
            dragView = getChildAt(0)
            draggedView = dragView
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        MLog.debug(TAG, "onInterceptTouchEvent => ${ev?.action}")
        return when(ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // The down event is fed to the helper so it records the pointer and any edge
                // touch, but it is not intercepted, so children still receive it.
                dragHelper?.shouldInterceptTouchEvent(ev)
                return false
            }
            MotionEvent.ACTION_UP -> {
                // On up the helper's own decision is returned; all other actions fall back to
                // ConstraintLayout's default.
                return dragHelper?.shouldInterceptTouchEvent(ev) ?: false
            }
            else -> {
                super.onInterceptTouchEvent(ev)
            }
        }
    }

    /**
     * 按slideOffset布局dragView：0时贴右侧完全显示，1时完全移出右侧
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val lp = dragView?.layoutParams as ViewGroup.MarginLayoutParams
        val actualWidth = dragView?.measuredWidth?:0
        // With width 1080, measured width 800 and offset 0.5, newLeft is 680; this replaces the
        // position that super.onLayout gave from the constraints.
        val newLeft = width - actualWidth + actualWidth * slideOffset
        dragView?.layout(newLeft.toInt(), lp.topMargin, newLeft.toInt() + actualWidth, (dragView?.measuredHeight ?: 0) + lp.topMargin) // left, top, right, bottom
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        MLog.debug(TAG, "onTouchEvent => ${event?.action}")
        var handled = false
        // DOWN and MOVE return true so the layout keeps receiving the gesture; UP and CANCEL
        // return false.
        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                handled = true
            }
            MotionEvent.ACTION_MOVE -> {
                // For example, 30 px across and 10 px down counts as horizontal.
                if (Math.abs((event.rawX - downX)) > Math.abs(event.rawY - downY)) {
                    //横向滑动
                    MLog.debug(TAG, "[水平滑动条件]")
                    horizontalSwiping = true
                    if (parent != null) {
                        (parent as ViewGroup).requestDisallowInterceptTouchEvent(true)
                    }
                } else {
                    //垂直滑动
                    MLog.debug(TAG, "[竖向滑动条件]")
                }
                handled = true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (horizontalSwiping) {
                    if (parent != null) {
                        (parent as ViewGroup).requestDisallowInterceptTouchEvent(false)
                    }
                    horizontalSwiping = false
                }
            }
        }
        if (event != null) {
            // Every event reaches the helper, which detects edge touches and moves the captured
            // view.
            dragHelper?.processTouchEvent(event)
        }
        return handled
    }

    private fun initDragHelper() {
        val baseVelocity = BASE_VELOCITY
        // With density 3 the minimum fling velocity becomes 1800 px per second.
        val minVelocity = baseVelocity * resources.displayMetrics.density
        dragHelper =  ViewDragHelper.create(this, 1f, dragCallback)
        dragHelper?.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT or ViewDragHelper.EDGE_RIGHT)
        dragHelper?.setMinVelocity(minVelocity)
        dragHelper?.let { setEdgeSize(it, 1f) }
        // onTouch returns false, so onTouchEvent still handles the events.
        setOnTouchListener(this)
    }

    fun slideOut() {
        //手动调用settle后需要手动invalidate，否则view不会没有动画效果
        drag@ dragView?.run {
            // The target left equals the layout width, which is offset 1; slideOffset itself is
            // updated by the callback as the view moves.
            val res = dragHelper?.smoothSlideViewTo(this,this@NewTpSlideLayout.width, this.top) ?: false
            settle(res)
        }
    }

    fun slideIn() {
        //手动调用settle后需要手动invalidate，否则view不会没有动画效果
        drag@ dragView?.run {
            // Reset first so a relayout during the animation places the view at the shown
            // position.
            this@NewTpSlideLayout.slideOffset = 0f
            val res = dragHelper?.smoothSlideViewTo(this,this@NewTpSlideLayout.width - this.width, this.top) ?: false
            settle(res)
        }
    }

    private fun settle(res: Boolean) {
        // One settle step runs at once; if the slide started and more steps remain, an animation
        // frame is posted so computeScroll continues it, otherwise both flags are logged.
        val continueSettling = dragHelper?.continueSettling(true) ?: false
        if (res && continueSettling) {
            ViewCompat.postInvalidateOnAnimation(this)
        } else {
            MLog.info(TAG, "res = $res, continueSettling = $continueSettling")
        }
    }

    private fun setEdgeSize(helper: ViewDragHelper, size: Float) {
        try {
            // mEdgeSize is a private ViewDragHelper field reached by reflection; any failure is
            // caught and the helper keeps its existing edge size.
            val edgeSizeField = helper.javaClass.getDeclaredField("mEdgeSize")
            edgeSizeField.isAccessible = true
            val metrics = DisplayMetrics()
            getActivity()?.windowManager?.defaultDisplay?.getMetrics(metrics)
            // Uses the hosting Activity's display width in pixels; without an Activity the metrics
            // are never filled in.
            val newEdgeSize = (metrics.widthPixels * size).toInt()
            edgeSizeField.setInt(helper, newEdgeSize)
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.info(TAG, Unit.toString())
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }
}
