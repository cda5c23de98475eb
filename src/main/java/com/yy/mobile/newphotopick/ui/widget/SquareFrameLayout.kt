/*
 * Square container that measures its height from its width.
 */
package com.yy.mobile.newphotopick.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 正方形防形的容器
 */
open class SquareFrameLayout : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width spec passed twice, so a 300px exact width yields 300x300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
