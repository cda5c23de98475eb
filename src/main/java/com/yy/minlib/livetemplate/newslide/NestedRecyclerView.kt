/*
 * A RecyclerView that takes over vertical drags only, lets horizontal ones pass to its children,
 * and can be locked entirely. onInterceptTouchEvent records the down point and decides once per
 * gesture whether movement past a slop of two density-scaled pixels is vertical. For horizontal
 * gestures it returns false. A MOVE that arrives before any DOWN has been tracked is rewritten as
 * a DOWN, so tracking still starts. onTouchEvent refuses touches within fastSlideMillThreshold of
 * selectMill, and dispatchNestedPreFling consumes slow flings.
 */
package com.yy.minlib.livetemplate.newslide

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog

/**
 * 嵌套 RecyclerView
 */
class NestedRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val TAG = "NestedRecyclerView"

    private var downRawX = -1f
    private var downRawY = -1f

    private var isRealMove = false
    /**
     * True until a DOWN has been tracked. It is set back by any action other than DOWN or MOVE, so
     * the next gesture's first MOVE is treated as its DOWN.
     */
    private var convertMoveToDown = true

    private var isVerticalSlide = true

    //首次选择的毫秒时间戳
    var selectMill = System.currentTimeMillis()

    /**
     * 判定快速滑动的时间段，该段时间小于该毫秒数，则判定为快速滑动
     */
    var fastSlideMillThreshold = 500L

    /**
     * 上下滑动的速率(y轴)与设定的阈值比较，超过该阈值则允许产生下滑效果，否则不允许触动scrollerView下移
     */
    var flingVelocityYThreshold = 2000f

    /**
     * 是否允许滑动
     */
    var slideEnable = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // When locked, this view never intercepts, so children keep the whole gesture.
        if (!slideEnable) {
            MLog.info(TAG, "slideEnable==onInterceptTouchEvent is false, return")
            //不允许滑动
            requestDisallowInterceptTouchEvent(true)
            return false
        }

        if (convertMoveToDown) {
            if (ev != null) {
                if (ev.action == MotionEvent.ACTION_MOVE) {
                    // Changes the action in place, so super sees a DOWN and resets its own drag
                    // state, and the DOWN branch records this event's position.
                    ev.action = MotionEvent.ACTION_DOWN
                    MLog.info(TAG, "Change MOVE To DOWN")
                }
            }
        }
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = ev.rawX
                downRawY = ev.rawY
                isRealMove = false
                convertMoveToDown = false
                isVerticalSlide = true
                MLog.info(TAG, "ACTION_DOWN")
            }
            MotionEvent.ACTION_MOVE -> {
                val diffX = ev.rawX - downRawX
                val diffY = ev.rawY - downRawY
                MLog.info(TAG, "ACTION_MOVE diffX=$diffX diffY=$diffY,isRealMove=$isRealMove")
                if (!isRealMove) {
                    // Slop check: with density 3, a move counts once either axis exceeds 6 px.
                    // Until then isVerticalSlide stays true.
                    isRealMove = (kotlin.math.abs(diffX) > 2f * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density
                            || kotlin.math.abs(diffY) > 2f * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density)
                    if (isRealMove) {
                        // Decided once per gesture. With diffX 100, diffY 80 gives 80 > 70, so the
                        // gesture is vertical. With diffY 60 it is horizontal, and every later
                        // MOVE returns false without reaching super.
                        isVerticalSlide =
                            (kotlin.math.abs(diffY) > 0.7f * kotlin.math.abs(diffX))
                        MLog.info(TAG, "isVerticalSlide=$isVerticalSlide")
                    }
                }
                if (!isVerticalSlide) {
                    return false
                }
            }
            else -> {
                isRealMove = false
                convertMoveToDown = true
                isVerticalSlide = true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (!slideEnable) {
            //不允许滑动
            MLog.info(TAG, "slideEnable==onTouchEvent is false, return")
            return false
        }
        // With the default of 500 ms, touches arriving less than half a second after selectMill
        // are refused.
        if (System.currentTimeMillis() - selectMill < fastSlideMillThreshold) {
            MLog.info(TAG, "Prevent fast sliding")
            return false
        }
        return super.onTouchEvent(e)
    }

    override fun addView(child: View?) {
        MLog.info(TAG, "bgl== addView1=${child?.hashCode()}")
        super.addView(child)
    }

    override fun addView(child: View?, index: Int) {
        MLog.info(TAG, "bgl== addView2=${child?.hashCode()}")
        super.addView(child, index)
    }

    override fun onViewAdded(child: View?) {
        MLog.info(TAG, "bgl== onViewAdded=${child?.hashCode()}")
        super.onViewAdded(child)
    }


    /**
     * A NullPointerException from the platform removal is logged and swallowed instead of
     * propagating.
     */
    override fun removeViewAt(index: Int) {
        try {
            super.removeViewAt(index)
        } catch (e: NullPointerException) {
            MLog.error(TAG, "crash at remove, error ", e)
        }
    }

    override fun onAttachedToWindow() {
        MLog.info(TAG, "onAttachedToWindow")
        super.onAttachedToWindow()
    }

    override fun onChildAttachedToWindow(child: View) {
        super.onChildAttachedToWindow(child)
        MLog.info(TAG, "onChildAttachedToWindow child=${child.hashCode()}")
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        MLog.info(TAG, "dispatchNestedPreFling velocityY=$velocityY")
        // Returning true reports the pre-fling as consumed. So a y velocity at or below
        // flingVelocityYThreshold (2000 by default) does not fling this list, while faster flings
        // go through normal nested dispatch.
        return if (kotlin.math.abs(velocityY) > flingVelocityYThreshold)
            super.dispatchNestedPreFling(velocityX, velocityY)
        else true
    }
}
