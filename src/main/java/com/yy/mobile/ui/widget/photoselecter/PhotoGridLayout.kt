/*
 * Square FrameLayout: onMeasure passes the width spec as the height spec too, so every cell is as
 * tall as it is wide.
 */
package com.yy.mobile.ui.widget.photoselecter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class PhotoGridLayout : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    // 宽高都使用宽度，保持正方形
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
