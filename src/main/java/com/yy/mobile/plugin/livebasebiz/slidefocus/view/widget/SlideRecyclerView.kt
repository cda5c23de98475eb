/*
 * RecyclerView that claims each gesture from its ancestors as soon as it starts. It also caches
 * child lookups by id, where a cached null is looked up again.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import java.util.HashMap

class SlideRecyclerView : RecyclerView {
    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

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

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // This is sent on every ACTION_DOWN because parents clear the disallow flag at the
            // start of each gesture. The ancestors' onInterceptTouchEvent is then skipped for the
            // rest of the gesture.
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }
}
