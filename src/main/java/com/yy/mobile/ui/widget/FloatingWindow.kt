/*
 * Shows an inflated layout in a PopupWindow floating over a FragmentActivity, which the user can
 * drag around the area between the status bar and the navigation bar. The Builder collects the
 * layout, gravity, offsets and callbacks. The first show() defers creation to a main-looper idle
 * handler. create() then registers for lifecycle events, measures the decor view, builds the popup
 * in prepare() and calls show() again to place it. After that, ON_PAUSE hides the window and
 * disables touch, ON_RESUME restores it, and ON_DESTROY dismisses it; DragFrameLayout wraps the
 * content, moves the popup while dragging and passes taps to OnListener.
 */
package com.yy.mobile.ui.widget

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.MessageQueue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.yy.immersion.ImmersionBar
import com.yy.mobile.util.activity.isActivityExist
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import tv.athena.klog.api.KLog

class FloatingWindow private constructor(builder: Builder) : LifecycleObserver {
    private var popupWindow: PopupWindow? = null
    private val builder: Builder = builder
    private var dragLayout: DragFrameLayout? = null
    private var contentContainer: ViewGroup? = null
    var contentView: View? = null
        private set
    /**
     * Decor view size read in create(); it stays 0 until then, and DragFrameLayout skips edge
     * snapping while the width is 0.
     */
    private var windowWidth: Float = 0f
    private var windowHeight: Float = 0f
    /**
     * Set while create() runs and cleared again by prepare(), so it only blocks scheduling a
     * second idle handler before the popup exists.
     */
    private val created: AtomicBoolean = AtomicBoolean(false)
    private val shown: AtomicBoolean = AtomicBoolean(false)
    var host: Any? = null

    class Builder(val activity: FragmentActivity) {
        var layoutId: Int = -1
        /**
         * Only the END, TOP and BOTTOM bits are read by show(); with 0, x and y are used unchanged
         * as the window's top-left.
         */
        var gravity: Int = 0
        var listener: OnListener? = null
        var y = 0
        var yOffset: Int = -1
        var x = 0

        fun withLayoutId(layoutId: Int): Builder {
            this.layoutId = layoutId
            return this
        }

        fun withPosition(gravity: Int, x: Int, y: Int): Builder {
            this.gravity = gravity
            this.x = x
            this.y = y
            return this
        }

        fun withListener(onListener: OnListener): Builder {
            listener = onListener
            return this
        }

        fun build(): FloatingWindow = FloatingWindow(this)
    }

    /**
     * Intercepts every touch while visible, so children never see touches; a tap
     * reaches clickListener instead of any child listener.
     */
    inner class DragFrameLayout(context: Context, private val popupWindow: PopupWindow?) : FrameLayout(context) {
        /**
         * Touch point inside the layout at ACTION_DOWN, so that the window's top-left follows the
         * finger minus this offset.
         */
        private var touchOffsetX: Float = 0f
        private var touchOffsetY: Float = 0f
        private var moved: Boolean = false
        private var downRawX: Float = 0f
        /**
         * -1 means no drag position has been recorded yet; ACTION_DOWN does not reset these, so a
         * later gesture starts from the previous value.
         */
        private var lastX: Float = -1f
        private var lastY: Float = -1f
        private var totalMoveX: Float = 0f
        private var totalMoveY: Float = 0f
        private var downRawY: Float = 0f
        private var clickListener: View.OnClickListener? = null
        private var animator: ValueAnimator? = null
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = visibility == View.VISIBLE

        override fun onTouchEvent(event: MotionEvent): Boolean {
            KLog.i(TAG, "onTouchEvent():event = $event, enable = $isEnabled")
            // Lets FrameLayout update its pressed state; its result is ignored, and true is
            // returned for every event while enabled, so the rest of the gesture keeps coming
            // here.
            super.onTouchEvent(event)
            if (!isEnabled) {
                return false
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchOffsetX = event.x
                    touchOffsetY = event.y
                    downRawX = event.rawX
                    downRawY = event.rawY
                    moved = false
                    totalMoveX = 0f
                    totalMoveY = 0f
                }
                MotionEvent.ACTION_MOVE -> {
                    val statusBarHeight = ImmersionBar.getStatusBarHeight(getContext() as Activity)
                    val navigationBarHeight = ImmersionBar.getNavigationBarHeight(getContext() as Activity)
                    var newX: Float = event.rawX - touchOffsetX
                    var newY: Float = event.rawY - touchOffsetY
                    KLog.i(TAG, "xOff = $newX, yOff = $newY, windowWidth = $windowWidth, windowHeight = $windowHeight, statusBarHeight = $statusBarHeight, navigationBarHeight = $navigationBarHeight, height = $height")
                    // Clamps to the screen, e.g. windowWidth 1080, width 200, rawX 1100, offset 50
                    // gives 1050, which is cut to 880.
                    newX = if (newX < 0) 0f else if (newX > windowWidth - width) windowWidth - width else newX
                    newY = if (newY < statusBarHeight) statusBarHeight.toFloat() else if (newY + height > windowHeight - navigationBarHeight) windowHeight - height - navigationBarHeight else newY
                    lastX = newX
                    lastY = newY
                    // -1 keeps the current width and height, and force=true applies the move even
                    // if nothing else changed.
                    popupWindow?.update(newX.toInt(), newY.toInt(), -1, -1, true)
                    // Keeps the largest distance from the down point reached so far, so moving
                    // back near the start still counts as a drag.
                    totalMoveX = totalMoveX.coerceAtLeast(abs(event.rawX-downRawX))
                    totalMoveY = totalMoveY.coerceAtLeast(abs(event.rawY-downRawY))

                    // More than 10px away from the down point counts as a drag, not a click
                    if (totalMoveX - 10 > 0 || totalMoveY - 10 > 0) {
                        moved = true
                    }
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    // ACTION_CANCEL also fires the click when the finger did not travel far
                    // enough.
                    if (!moved) {
                        clickListener?.onClick(this)
                    }

                    isPressed = false
                    if (windowWidth > 0) {
                        // Picks the nearer side edge, e.g. windowWidth 1080, width 200: rawX 700 >
                        // 540 gives 880, and rawX 300 gives 0.
                        val x: Float = if (event.rawX > windowWidth / 2) {
                            windowWidth - width
                        } else {
                            0f
                        }


                        if (lastX == -1f || lastY == -1f) {
                            lastX = (event.rawX - touchOffsetX).toInt().toFloat()
                            lastY = (event.rawY - touchOffsetY).toInt().toFloat()
                        }

                        // Only a tap snaps to the side edge; after a drag the window stays at the
                        // last clamped position.
                        if (!moved) {
                            lastX = x
                        }
                        popupWindow?.update(lastX.toInt(), lastY.toInt(), -1, -1, true)
                    }
                }
                else -> {
                }
            }
            return true
        }

        /**
         * Stores the listener for onTouchEvent instead of using View's click handling, which never
         * runs because onTouchEvent handles every event itself.
         */
        override fun setOnClickListener(l: View.OnClickListener?) {
            this.clickListener = l
        }
    }

    fun getActivity(): FragmentActivity? {
        return builder.activity
    }

    /**
     * Runs on ON_DESTROY once create() has registered this observer; it closes the popup but keeps
     * the fields.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dismiss() {
        popupWindow?.dismiss()
        KLog.i(TAG, "destroy()")
    }

    /**
     * Keeps the popup attached; update() is needed so the new touchable flag reaches the window
     * that is already showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun hide() {
        shown.set(false)
        dragLayout?.setVisibility(View.INVISIBLE)
        popupWindow?.setTouchable(false)
        popupWindow?.update()
        KLog.i(TAG, "hide()")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun show() {
        KLog.i(TAG, "show()" + popupWindow?.isShowing)
        if (shown.get()) {//已经shown的直接过，只打印一个日志
            return
        }
        shown.set(true)
        // Defers the first setup until the looper is idle, so that the decor view usually has its
        // laid-out size; returning false runs the handler only once.
        if (popupWindow == null && !created.get()) {
            Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler {
                create()
                false
            })
            return
        }
        if (popupWindow?.isShowing != true) {
            val activity: FragmentActivity? = getActivity()
            if (activity == null) {
                dismiss()
                return
            }
            popupWindow?.contentView = dragLayout
            // Measures with unspecified specs (0) to get the content's natural size for the
            // gravity math below.
            dragLayout?.measure(0, 0)
            // Turn the builder's offsets into screen coordinates according to the gravity
            var x = builder.x
            var y = builder.y
            if (builder.gravity and Gravity.END == Gravity.END) {
                // END measures x from the right edge, e.g. 1080 - 200 - 30 = 850.
                x = (windowWidth - (dragLayout?.measuredWidth?:0) - x).toInt()
            }
            if (builder.gravity and Gravity.TOP == Gravity.TOP) {
                y = y + ImmersionBar.getStatusBarHeight(activity)
            }
            if (builder.gravity and Gravity.BOTTOM == Gravity.BOTTOM) {
                // BOTTOM measures y up from the navigation bar, e.g. 1920 - 150 - 120 - 40 = 1610.
                y = (windowHeight - (dragLayout?.measuredHeight?:0) - ImmersionBar.getNavigationBarHeight(activity) - y).toInt()
            }
            if (activity.isActivityExist()) {
                // Posted onto the content view's queue, and the activity is checked again inside
                // because it may finish before the runnable runs.
                contentContainer?.post(Runnable {
                    if (activity.isActivityExist()) {
                        // Gravity 0 makes showAtLocation treat x and y as the window's top-left.
                        popupWindow?.showAtLocation(contentContainer, 0, x, y)
                        KLog.i(TAG, "show(),Gravity:" + builder.gravity + "," + "x:" + x + "," + "y:" + y)
                    }
                })
            }
        } else {
            // Already showing after hide(): only visibility and touch are restored.
            dragLayout?.setVisibility(View.VISIBLE)
            popupWindow?.setTouchable(true)
            popupWindow?.update()
        }
    }

    /**
     * Called once from the idle handler; the order is observer, size, popup, then show(), because
     * prepare() and show() rely on the measured window size.
     */
    private fun create() {
        val activity = getActivity()
        if (activity == null) {
            dismiss()
            return
        }
        KLog.i(TAG, "create():activity = $activity")
        if (activity.isFinishing()) {
            return
        }
        // If the activity is already resumed, adding the observer can deliver ON_RESUME at once;
        // shown is still true then, so that show() returns early.
        activity.lifecycle.addObserver(this)
        created.set(true)
        val decorView = activity.getWindow().decorView
        windowWidth = decorView.width.toFloat()
        windowHeight = decorView.height.toFloat()
        prepare()
        show()
    }

    private fun prepare() {
        val activity = getActivity()
        if (activity == null) {
            dismiss()
            return
        }
        KLog.i(TAG, "prepare():activity = $activity")
        contentContainer = activity.findViewById(android.R.id.content)
        popupWindow = PopupWindow(activity)
        popupWindow?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow?.setBackgroundDrawable(ColorDrawable(0))
        // Lets the popup be placed at coordinates that are not limited by the screen edges.
        popupWindow?.setClippingEnabled(false)
        popupWindow?.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
        popupWindow?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dragLayout = DragFrameLayout(activity, this.popupWindow)
        // Inflated without a parent, so the content gets dragLayout's default layout params.
        contentView = LayoutInflater.from(activity).inflate(builder.layoutId, null)
        dragLayout?.addView(contentView)
        // Lets the caller bind the inflated views before the window is first shown.
        if (builder.listener != null && contentView != null) {
            builder.listener?.onViewInflated(contentView!!)
        }
        dragLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                KLog.d(TAG, "prepare setOnClickListener")
                if (builder.listener != null) {
                    builder.listener?.onWindowClicked(this@FloatingWindow)
                }
            }

        })
        // Clears both flags so that the show() called next by create() passes the shown guard and
        // positions the popup.
        created.set(false)
        shown.set(false)
    }

    /**
     * Callbacks: onViewInflated once from prepare(), onWindowClicked on each tap that is not a
     * drag.
     */
    interface OnListener {
        fun onViewInflated(view: View)
        fun onWindowClicked(window: FloatingWindow)
    }

    companion object {
        private var TAG = "FloatingWindow"
    }

}
