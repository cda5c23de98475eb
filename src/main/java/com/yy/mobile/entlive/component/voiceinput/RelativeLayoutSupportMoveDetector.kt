/*
 * Watches touches passing through this layout without consuming them. On DOWN it records x; each
 * MOVE reports the horizontal distance from that point, and UP or CANCEL reports the end. It also
 * offers a lazy id-to-view cache that avoids repeated findViewById lookups.
 */
package com.yy.mobile.entlive.component.voiceinput

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.yy.mobile.util.log.MLog

private var tag:String = "RelativeLayoutSupportMoveDetector"
private fun getLogTag() = tag
/**
 * The parameter shadows the file-level tag, so the assignment needs the package-qualified name to
 * reach the property.
 */
private fun setLogTag(tag:String) {
    com.yy.mobile.entlive.component.voiceinput.tag = tag
}

/**
 * 本layout在分发触摸事件时计算按下后的水平移动距离并通知监听，事件仍交给父类正常分发
 */
class RelativeLayoutSupportMoveDetector :RelativeLayout{
    private var downX:Float = 0f

    constructor(context: Context) : super(context) {
    }
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
    }

    private var ctrlListener:CtrlListener? = null

    fun setCtrlListener(ctrlListener: CtrlListener){
        this.ctrlListener = ctrlListener
    }

    interface CtrlListener{
        fun onUp()
        fun onMove(diff:Float)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        MLog.info(getLogTag(), "dispatchTouchEvent")
        // action is compared without masking, so secondary-pointer events do not match any branch.
        // A null event matches none either and still goes to super.
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                MLog.info(getLogTag(), "down")
                downX = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                // Measured from the DOWN point in this view's coordinates: down at 100 and moved
                // to 160 gives onMove(60), and moving left gives a negative value.
                val diffX = ev.x - downX
                MLog.info(getLogTag(), "move diff=$diffX")
                ctrlListener?.onMove(diffX)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                MLog.info(getLogTag(), "up")
                ctrlListener?.onUp()
            }
        }

        // Always defers to super, so children still receive and may consume every event this
        // detector observes.
        return super.dispatchTouchEvent(ev)
    }


    //viewcache
    private var viewCache:HashMap<Int, View>? = null
    fun findCachedView(id:Int):View?{
        if (viewCache == null){
            viewCache = HashMap()
        }
        // A miss falls back to findViewById and stores the result. Cached views are returned
        // without revalidation, so clearViewCache is needed whenever children are replaced.
        return viewCache?.get(id) ?: findViewById<View>(id).also { viewCache?.set(id, it) }
    }
    fun clearViewCache(){
        viewCache?.clear()
    }
}
