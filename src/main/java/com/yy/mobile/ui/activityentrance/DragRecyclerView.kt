/*
 * A RecyclerView that, once dragging is switched on, lets a long press pick up a separate drag
 * view and move it with the finger inside a limit rectangle. On release, the drag view slides to
 * the left or right limit. Touches first go through dispatchTouchEvent. ACTION_DOWN records the
 * start position and schedules longPressRunnable, which sets dragging. ACTION_MOVE moves the view
 * only while dragging is set. ACTION_UP or ACTION_CANCEL starts the snap animation and fires
 * dragUp. The limit setters must be called before dragging, because the limits start at zero.
 */
package com.yy.mobile.ui.activityentrance

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateInterpolator

import androidx.recyclerview.widget.RecyclerView

/**
 * When dragOpen is false, every touch goes straight to the normal RecyclerView handling and none
 * of the drag fields change.
 */
class DragRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Read once in init, so a later rotation does not update these; the landscape code swaps them
     * itself.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var downRawX: Float = 0f
    private var downRawY: Float = 0f
    /**
     * Base position of the drag view that finger deltas are added to; set on ACTION_DOWN and again
     * when a snap animation ends.
     */
    private var lastLeft: Float = 0f
    private var lastTop: Float = 0f

    /**
     * Callbacks fired on finger down, when the long press starts a drag, and when a drag is
     * released; all are optional.
     */
    var downStart: (() -> Unit)? = null
    var dragStart: (() -> Unit)? = null
    var dragUp: (() -> Unit)? = null

    private var viewCache: HashMap<Int, View>? = null
    /**
     * The view that is moved; it is not this RecyclerView, and nothing moves until it is set.
     */
    private var dragView: View? = null
    private var dragging: Boolean = false
    /**
     * Drag bounds in screen pixels, written by the two limit setters and read during move clamping
     * and snapping.
     */
    @Volatile
    private var limitLeft: Float = 0f
    @Volatile
    private var limitRight: Float = 0f
    @Volatile
    private var limitTop: Float = 0f
    @Volatile
    private var limitBottom: Float = 0f

    private var isLandscape: Boolean = false
    /**
     * Records which edge the last drag snapped to: true for the left limit.
     */
    var isLeft: Boolean = false

    private var dragOpen: Boolean = false

    init {
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
    }

    var TAG = "DragRecyclerView"

    /**
     * Posted on ACTION_DOWN for the system long-press timeout and removed on release, so a drag
     * starts only if the finger stays down that long.
     */
    var longPressRunnable: Runnable = object : Runnable {
        override fun run() {
            Log.i(TAG, "长按")
            dragging = true
            dragStart?.invoke()
        }
    }

    fun setDragOpen(isOpen: Boolean) {
        dragOpen = isOpen
    }

    fun setDragView(view: View) {
        dragView = view
    }

    /**
     * Handles the drag before the list sees the event, so list scrolling still gets every event
     * except the release that ends a drag.
     */
    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        if (!dragOpen) return super.dispatchTouchEvent(e)
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downStart?.invoke()
                // The view's current position becomes the base, so the drag continues from
                // wherever the view is, including after a snap.
                dragView?.let {
                    lastLeft = it.x
                    lastTop = it.y
                }
                downRawX = e.rawX
                downRawY = e.rawY
                dragging = false
                // Dragging is reset here, so a short tap that never reaches the timeout leaves the
                // view where it is.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_MOVE -> {

                dragView?.let {
                    val deltaX = e.rawX - downRawX
                    val deltaY = e.rawY - downRawY
                    // Clamps against this RecyclerView's own width and height. With limitLeft 0,
                    // limitRight 1080, width 200, lastLeft 0 and deltaX 1000, left becomes 1000;
                    // because 1000 + 200 exceeds 1080, it is set to 880.
                    var left = lastLeft + deltaX
                    var top = lastTop + deltaY

                    if (top < limitTop) {
                        top = limitTop
                    }
                    if (top + height > limitBottom) {
                        top = limitBottom - height
                    }
                    if (left < limitLeft) {
                        left = limitLeft
                    }
                    if (left + width > limitRight) {
                        left = limitRight - width
                    }
                    Log.i(TAG, "left=" + left + " top=" + top)
                    // The position is worked out on every move but applied only after the long
                    // press has fired.
                    if (dragging) {
                        it.setX(left)
                        it.setY(top)
                    }

                }

            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A release before the long-press timeout is not a long press
                removeCallbacks(longPressRunnable)
                if (dragging) {

                    dragView?.let {

                        // Positive when the view's center lies left of the screen's center: snap to the nearer edge
                        val left = (if (isLandscape) {
                            (screenHeight / 2) - (width / 2 + it.x)
                        } else {
                            (screenWidth / 2) - (width / 2 + it.x)
                        })


                        // With screenWidth 1080, width 200 and x 300, the result is 540 - 400 =
                        // 140, which is positive, so the view goes to limitLeft.
                        if (left > 0) {
                            isLeft = true
                            it.animate().setInterpolator(AccelerateInterpolator()).setDuration(300).x(limitLeft).setListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator) {

                                }

                                // The base position is refreshed only when the animation finishes,
                                // so the next drag starts from the snapped spot.
                                override fun onAnimationEnd(animation: Animator) {
                                    dragView?.let {
                                        lastLeft = it.x
                                        lastTop = it.y
                                        Log.i(TAG, "lastLeft=" + lastLeft + " lastTop=" + lastTop)
                                    }
                                }

                                override fun onAnimationCancel(animation: Animator) {

                                }

                                override fun onAnimationStart(animation: Animator) {

                                }

                            }).start()
                        } else {
                            isLeft = false
                            // The right target is limitRight minus the width, so the right edge
                            // ends up flush with the limit.
                            it.animate().setInterpolator(AccelerateInterpolator()).setDuration(300).x(limitRight - width).setListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator) {

                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    dragView?.let {
                                        lastLeft = it.x
                                        lastTop = it.y
                                        Log.i(TAG, "lastLeft=" + lastLeft + " lastTop=" + lastTop)
                                    }
                                }

                                override fun onAnimationCancel(animation: Animator) {

                                }

                                override fun onAnimationStart(animation: Animator) {

                                }

                            }).start()
                        }

                    }


                    Log.i(TAG, "[手指抬起]")

                    dragUp?.invoke()
                    dragging = false
                    removeCallbacks(longPressRunnable)

                    // Returning false without calling super keeps the list from handling the
                    // release that ends a drag.
                    return false
                }
            }
        }

        return super.dispatchTouchEvent(e)
    }

    /**
     * 设置横屏可拖动范围
     */
    fun setLandscapeLimitRect(left: Float, top: Float, right: Float, bottom: Float) {
        Log.i(TAG, "setLandScapeLimitRect " + "l=" + left + " t=" + top + " r=" + right + " b=" + bottom)
        isLandscape = true
        limitLeft = left
        // right and bottom are insets from the far edges, measured against the swapped screen
        // sides. For example, screenHeight 2340 with right 20 gives limitRight 2320.
        limitRight = screenHeight - right
        limitTop = top
        limitBottom = screenWidth - bottom
        invalidate()
    }

    /**
     * 设置屏幕竖屏可拖动范围
     */
    fun setPortraitLimitRect(left: Float, top: Float, right: Float, bottom: Float) {
        Log.i(TAG, "setProperticLimitRect " + "l=" + left + " t=" + top + " r=" + right + " b=" + bottom)
        isLandscape = false
        limitLeft = left
        // As in landscape, right and bottom are insets; with screenWidth 1080 and right 30,
        // limitRight is 1050.
        limitRight = screenWidth - right
        limitTop = top
        limitBottom = screenHeight - bottom
    }


    /**
     * Finds a view by id once and keeps it in the map until clearCachedViews is called; a null
     * result leads to a new lookup on each call.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!!.get(viewId)
        if (view == null) {
            view = findViewById(viewId)
            viewCache!!.put(viewId, view)
        }
        return view
    }

    fun clearCachedViews() {
        viewCache?.let {
            it.clear()
        }
    }

}
