/*
 * A click listener that drops clicks arriving within maxInterval milliseconds (default 1000) of
 * the last accepted click and passes the rest to onFastClick.
 */
package com.yy.minlib.fake

import android.view.View

abstract class FastClickListener(timeInterval: Long = 1000) : View.OnClickListener {
    private var lastClickTime: Long = 0
    private var maxInterval: Long = timeInterval

    final override fun onClick(v: View?) {
        //millis
        val time = System.currentTimeMillis()
        //间隔不大于maxInterval时不允许连续点击
        val timeD = time - lastClickTime
        // The check is strict: with a 1000 ms interval, a click 1000 ms later is dropped and one
        // 1001 ms later is accepted.
        if (timeD > maxInterval) {
            lastClickTime = time
            onFastClick(v)
        }
    }

    abstract fun onFastClick(v: View?)
}
