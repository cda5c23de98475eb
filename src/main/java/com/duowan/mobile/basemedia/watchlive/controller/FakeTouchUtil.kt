/*
 * Holds one process-wide touch listener slot and forwards touches to it. A new listener replaces
 * the old one, and removeTouchListener clears the slot only when given the listener it currently
 * holds.
 */
package com.duowan.mobile.basemedia.watchlive.controller

import android.view.MotionEvent
import android.view.View

object FakeTouchUtil {
    @JvmField
    var touchListener: View.OnTouchListener? = null

    fun clearTouchListener() {
        touchListener = null
    }

    fun setTouchListener(listener: View.OnTouchListener) {
        touchListener = listener
    }

    fun removeTouchListener(listener: View.OnTouchListener) {
        // 仅当当前监听就是传入的监听时才清除
        if (touchListener == listener) {
            touchListener = null
        }
    }

    fun dispatchTouch(v: View, event: MotionEvent) {
        // Copied into a local so that clearing the slot after the null check cannot break the
        // call. The onTouch return value is ignored.
        val listener = touchListener
        if (listener != null) {
            listener.onTouch(v, event)
        }
    }
}
