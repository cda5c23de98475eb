/*
 * Keeps the circular drawing of CircleCompatImageView and only wraps invalidateDrawable, so an
 * Exception thrown there is logged with its message instead of propagating.
 */
package com.yy.mobile.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import com.yy.mobile.util.log.MLog

/**
 * @Description 圆形图片view，继承于CircleCompatImageView，捕获invalidateDrawable时的异常
 */
open class SafeCircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CircleCompatImageView(context, attrs, defStyle) {

    override fun invalidateDrawable(dr: Drawable) {
        try {
            // Only Exception is caught, so an Error thrown by the base class still propagates.
            super.invalidateDrawable(dr)
        }catch (e: Exception) {
            MLog.error("SafeCircleImageView", "invalidateDrawable exception: ${e.message}")
        }

    }

}
