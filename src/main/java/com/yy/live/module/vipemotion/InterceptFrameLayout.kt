/*
 * A FrameLayout that, while applyIntercept is true, takes every touch from its children; because
 * its onTouchEvent returns false, it then does not consume those touches either, so they return to
 * its parent.
 */
package com.yy.live.module.vipemotion

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class InterceptFrameLayout : FrameLayout {

    var applyIntercept = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (applyIntercept){
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)
}
