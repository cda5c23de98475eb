/*
 * Receives QuickBackManager timer ticks, the finish at its limit, and cancellation on reset.
 */
package com.yy.mobile.ui.quickback

interface QuickBackBtnCountDownListener {
    fun onFinish()

    fun onTick(countDownTime: Long)

    fun onCancel()
}
