/*
 * Lets the user drag any child of this LinearLayout with a ViewDragHelper, while keeping that
 * child inside the parent's bounds. Every touch event that reaches this view is passed to the
 * helper, which asks the callback which child to capture and where it may move.
 */
package com.yy.mobile.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.customview.widget.ViewDragHelper

class DragLayout:LinearLayout{
    internal var mViewDragHelper:ViewDragHelper? = null

    constructor(context: Context) : super(context){
        initDragHelper()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        initDragHelper()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){
        initDragHelper()
    }

    private fun initDragHelper(){
        mViewDragHelper = ViewDragHelper.create(this, 1.0f, object : ViewDragHelper.Callback() {
            // Returning true lets whichever child is under the first pointer be captured.
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                return true
            }

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                var left = left
                // Clamps left to the range 0 to (width minus child width); for example, a 500 px
                // parent and a 100 px child give left in 0..400. The vertical clamp below works
                // the same way with heights.
                if (left > width - child.measuredWidth) {
                    left = width - child.measuredWidth
                } else if (left < 0) {
                    left = 0
                }
                return left
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                var top = top
                if (top > height - child.measuredHeight) {
                    top = height - child.measuredHeight
                } else if (top < 0) {
                    top = 0
                }
                return top
            }
        })
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (null != mViewDragHelper){
            mViewDragHelper!!.processTouchEvent(event!!)
        }
        // Consuming every event keeps the following move and up events coming to this view, so the
        // helper can track the whole drag.
        return true
    }
}
