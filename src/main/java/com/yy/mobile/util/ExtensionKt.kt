/*
 * One extension function that scales an Int from dp to px using the context's display density.
 */
package com.yy.mobile.util

import android.content.Context
import android.util.DisplayMetrics

/**
 * 将dp值转换为px值
 * @receiver dp值
 * @param context 上下文，用于获取屏幕密度（可为null，为null时原样返回dp值）
 * @return 转换后的px值（向零取整）
 */
fun Int.dpToPx(context: Context?): Int {
    var px = this
    if (context != null) {
        // 获取当前屏幕密度（单位：dpi），以默认密度160dpi为基准换算
        val density = context.resources.displayMetrics.densityDpi
        // Example: 3 at 240 dpi gives 3 × 1.5 = 4.5, truncated to 4.
        px = (this * (density / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt()
    }
    return px
}
