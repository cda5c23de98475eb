/*
 * Sets a view group's top margin in pixels from dp values, adding the status bar height only when
 * immersive mode is reported and statusBarFirst is true.
 */
package com.yy.mobile.util

import android.view.ViewGroup
import com.yy.immersion.ImmersionBar
import com.yy.mobile.util.log.MLog

/**
 * 顶部间距处理工具
 */
object ImmersiveMarginTopUtils {

    fun applyTopMargin(
        viewGroup: ViewGroup?,
        topMarginDp: Int,
        fallbackTopMarginDp: Int = 0,
        statusBarFirst: Boolean = true
    ) {
        val isImmersiveSupported = ImmersionBar.g()
        MLog.info(
            "handleTabMarginTop",
            "[lmn][handleTabMarginTop][是否支持沉浸式] $isImmersiveSupported"
        )

        viewGroup?.apply {
            val param = layoutParams as ViewGroup.MarginLayoutParams
            // With a null view group only the log line runs. Example: status bar 60px and
            // topMarginDp 10 at 3x density give 90px. Without immersion, only fallbackTopMarginDp
            // is used.
            param.topMargin = when {
                isImmersiveSupported -> {
                    if (statusBarFirst) {
                        ScreenUtil.getStatusBarHeight() + ScreenUtil.getInstance().dpToPx(topMarginDp)
                    } else {
                        ScreenUtil.getInstance().dpToPx(topMarginDp)
                    }
                }
                else -> ScreenUtil.getInstance().dpToPx(fallbackTopMarginDp)
            }
            layoutParams = param
        }
    }
}
