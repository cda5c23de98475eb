/*
 * Contract for a slide panel: onCreate builds its View from a Context, then refresh, reset,
 * release and action calls drive it.
 */
package com.yy.mobile.internal.yy2union

import android.content.Context
import android.view.View

interface ISlideView {

    companion object {
        const val TAB_DATA_NO_TAB = ""
        const val TAB_DATA_NO_CHANNEL = -1

        const val CLOSE_SLIDE_ACTION = "CLOSE_SLIDE_ACTION"
    }

    fun onCreate(context: Context): View

    /**
     * Defaults mean no tab and no channel; the empty body makes overriding optional.
     */
    fun onRefresh(tab: String = TAB_DATA_NO_TAB, channelId: Int = TAB_DATA_NO_CHANNEL) {}

    fun onReset()

    fun onRelease()

    // 需要Slide进行回调的action
    fun onAction(action: String)
}
