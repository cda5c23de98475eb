/*
 * A FrameLayout that only dispatches touches when its context is an Activity; otherwise it logs a
 * warning and reports the event as unhandled. When dispatching, it catches any Throwable raised
 * during normal dispatch, logs it and returns false.
 */
package com.duowan.mobile.basemedia.watchlive.liveview.base

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import com.yy.mobile.util.log.MLog

class LiveTemplateFrameLayout : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (context !is Activity) {
            MLog.warn(LiveTemplateFrameLayout::class.java.simpleName, "context is not Activity")
            return false
        }
        // Stays false if the super call throws, so a crash in a child reads as an unconsumed
        // event.
        var result = false
        try {
            result = super.dispatchTouchEvent(event)
        } catch (t: Throwable) {
            MLog.errorWithThrowable(LiveTemplateFrameLayout::class.java.simpleName, t)
        }
        return result
    }
}
