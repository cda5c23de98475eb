/*
 * Throttles clicks on a view: a click goes to onSingleClick only if more than interval
 * milliseconds have passed since the last accepted click, and otherwise goes to onRapidClick.
 */
package com.yy.mobile.base.listener

import android.os.SystemClock
import android.view.View

/**
 * 防止快速点击
 */
abstract class SingleClickListener(private var interval: Int = 1000) : View.OnClickListener {

    // 记录上一次点击事件
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        //获取当前系统开机至今所经过的毫秒数, 用它来做为事件间隔的依据
        val currentClickTime = SystemClock.elapsedRealtime()
        if (currentClickTime - lastClickTime > interval) {
            onSingleClick(v)
            // Only accepted clicks move the mark: with 1000 ms, taps at t, t+600 and t+1200 are
            // single, rapid, single.
            lastClickTime = currentClickTime
        } else {
            onRapidClick(v)
        }
    }

    /**
     * 单次点击处理
     */
    abstract fun onSingleClick(v: View)

    /**
     * 快速点击处理
     */
    open fun onRapidClick(v: View) {
    }
}
