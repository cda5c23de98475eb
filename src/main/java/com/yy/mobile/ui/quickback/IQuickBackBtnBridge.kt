/*
 * Declares the view hooks a quick-back button host supplies: building its view, countdown updates,
 * expiry checks, exit and visibility.
 */
package com.yy.mobile.ui.quickback

import android.content.Context
import android.view.ViewGroup

interface IQuickBackBtnBridge {
    fun createBridgeView(context: Context, parent: ViewGroup): ViewGroup?

    fun initWithContext(context: Context)

    fun setCountDown(countDown: Long, totalTime: Long)

    fun isExpired(countDown: Long, totalTime: Long): Boolean

    fun onExit()

    fun setVisible(visible: Boolean)
}
