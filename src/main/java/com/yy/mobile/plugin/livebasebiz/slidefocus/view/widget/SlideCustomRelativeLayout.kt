/*
 * Container that lets a rightward horizontal swipe take over from its children and hides the slide
 * component when that swipe ends. onInterceptTouchEvent tracks each gesture from ACTION_DOWN and
 * locks its direction once it passes a 2dp threshold. It sets swipedOut for a mostly horizontal
 * rightward move. onTouchEvent then consumes the rest of the gesture and posts
 * HideSlideComponentEventArgs on ACTION_UP. The view also caches child lookups by id.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.HideSlideComponentEventArgs

import java.util.HashMap

class SlideCustomRelativeLayout : RelativeLayout {
    private var viewCache: HashMap<Int, View?>? = null
    private var downX: Float = 0F

    private var downY: Float = 0F
    private var directionLocked: Boolean = false
    private var swipedOut: Boolean = false

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * A cached null is looked up again on the next call, and clearCache makes every later lookup
     * go through findViewById.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById<View>(id)
            viewCache?.set(id, view)
        }
        return view
    }

    fun clearCache() {
        viewCache?.clear()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true whatever the children report keeps this view receiving the rest of each
        // gesture after ACTION_DOWN.
        super.dispatchTouchEvent(ev)
        return true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                swipedOut = false
                directionLocked = false
            }
            MotionEvent.ACTION_MOVE -> {
                val diffX = ev.x - downX
                val diffY = ev.y - downY
                if (!directionLocked) {
                    // Check for threshold of movement; lock the direction
                    val dp2px = 2F * (BasicConfig.getInstance()?.appContext?.resources
                            ?: Resources.getSystem()).displayMetrics.density
                    // With density 3 the threshold is 6px, so a move of 4px on both axes is not
                    // yet locked.
                    if (Math.abs(diffY) > dp2px || Math.abs(diffX) > dp2px) {
                        directionLocked = true
                    } else {
                        return super.onInterceptTouchEvent(ev)
                    }

                    // Example: dx 30 and dy 10 give 10 < 15, which is horizontal; dx 30 and dy 20
                    // give 20 >= 15, which is vertical. Once locked, later moves are never checked
                    // again, so a leftward or vertical gesture stays with the children.
                    if (Math.abs(diffY) >= Math.abs(diffX) * 0.5) {
                        // Vertical scrolling in the list? Abort.
                        return super.onInterceptTouchEvent(ev)
                    } else if (diffX > 0) {
                        // User has initiated a swipe
                        // Continue rendering this MotionEvent to listener and exit
                        swipedOut = true
                        return true
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        //如果滑动了就直接返回
        if (ev?.run { action == MotionEvent.ACTION_UP } == true && swipedOut) {
            RxBus.getDefault().post(HideSlideComponentEventArgs())
        }
        // While swipedOut is set, every event is consumed here and the children do not see the
        // swipe.
        return swipedOut || super.onTouchEvent(ev)
    }

}
