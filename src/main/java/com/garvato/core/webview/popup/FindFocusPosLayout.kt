/*
 * Records the raw screen position of each ACTION_DOWN before normal dispatch, so callers can read
 * where the last touch began, and memoises findViewById results by id in a lazily created map
 * until clearViewCache empties it.
 */
package com.garvato.core.webview.popup

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import java.util.HashMap

class FindFocusPosLayout : FrameLayout {
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Both stay -1 until the first ACTION_DOWN arrives.
     */
    var lastTouchX = -1f
        private set
    var lastTouchY = -1f
        private set

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.rawX
            lastTouchY = ev.rawY
        }
        return super.dispatchTouchEvent(ev)
    }

    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        // A miss is cached as null, which this check treats as absent, so an id with no view is
        // searched again on every call.
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
