/*
 * Caps a ScrollView's height. The first child is measured against the parent's specs, and if it is
 * at least maxHeight tall, the view measures itself with an exact maxHeight spec so the extra
 * content scrolls. Shorter content measures as a normal ScrollView.
 */
package com.yy.entertainment.tabviewpager.chattab.entplaystation

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

import com.yy.mobile.util.DimenConverter

/**
 * ScrollView whose height is capped at 240dp once its content reaches that height.
 */
class FixedScrollView : ScrollView {
    /**
     * Computed once, when the view is built, from the view's own context. It is compared against
     * the child's measured height in pixels.
     */
    private val maxHeight = DimenConverter.dip2px(getContext(), 240f).toInt()

    constructor(context: Context?) :
        super(context)

    constructor(context: Context?, attrs: AttributeSet?) :
        super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount > 0) {
            val child = getChildAt(0)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)

            // The check uses >=, so a child exactly maxHeight tall also takes the EXACTLY path,
            // with the same resulting height.
            if (child.measuredHeight >= maxHeight) {
                val finalMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
                super.onMeasure(widthMeasureSpec, finalMeasureSpec)
                return
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
