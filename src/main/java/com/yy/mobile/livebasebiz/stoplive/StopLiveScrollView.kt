/*
 * Scroll view that drops move events once it cannot scroll further in the finger's direction, so
 * those moves reach neither it nor its children.
 */
package com.yy.mobile.livebasebiz.stoplive

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class StopLiveScrollView : ScrollView {
    var touchY = 0f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 滑动时若已无法继续滚动，则不分发事件
        if (ev != null && ev.action == MotionEvent.ACTION_MOVE && (touchY == ev.y || (touchY > ev.y && !canScrollVertically(+1)) || (touchY < ev.y && !canScrollVertically(-1)))) {
            return false
        }
        // Only events that are passed on update touchY, so the next move is compared with the last
        // dispatched y.
        touchY = ev?.y ?: 0f
        return super.dispatchTouchEvent(ev)
    }
}
