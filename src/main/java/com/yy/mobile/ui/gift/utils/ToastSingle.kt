/*
 * Shows toasts one at a time from the application context. Each show call cancels the previously
 * shown toast before creating and showing a new one, and cancelToast hides the last one shown.
 */
package com.yy.mobile.ui.gift.utils

import android.widget.Toast
import tv.athena.util.toast.ToastCompat
import tv.athena.util.RuntimeInfo

@Suppress("Unused")
object ToastSingle {

    /**
     *当前显示的 Toast
     */
    private var currentToast: Toast? = null

    /**
     *弹出Toast
     */
    fun showToast(msg: String?) {
        // 判断msg是否已经赋值
        if (msg.isNullOrEmpty()) {
            // Null or empty messages return early and leave any current toast on screen.
            return
        }
        // 取消上一个Toast
        if (currentToast != null) {
            currentToast!!.cancel()
        }
        // 显示新的Toast
        currentToast = ToastCompat.makeText(RuntimeInfo.sAppContext, msg, Toast.LENGTH_SHORT)
        currentToast?.show()
    }
    /**
     *按指定时长弹出Toast
     */
    fun showToastWithDuration(msg: String?, duration: Int) {
        // 判断msg是否已经赋值
        if (msg.isNullOrEmpty()) {
            return
        }
        // 取消上一个Toast
        if (currentToast != null) {
            currentToast!!.cancel()
        }
        // 显示新的Toast
        currentToast = ToastCompat.makeText(RuntimeInfo.sAppContext, msg, duration)
        currentToast?.show()
    }

    /**
     *取消 Toast
     */
    fun cancelToast() {
        if (currentToast != null) {
            currentToast!!.cancel()
        }
    }
}
