/*
 * Holds the switch that the red-dot controller checks before showing the dot, along with logging
 * lifecycle hooks. isEnabled returns a private flag that starts true and that nothing here
 * changes. onDestroy cancels any pending RequestManager requests filed under requestTag.
 */
package com.yy.mobile.ui.profile

import com.yy.mobile.http.RequestManager
import com.yy.mobile.util.log.MLog

class LiveMoreEntryRedDotConfig {
    companion object {
        const val TAG = "LiveMoreEntryRedDotConfig"
        const val entryRedDotKey = "entryreddot"
        const val codeKey = "code"
        const val dataKey = "data"
    }

    var requestTag: String = ""
    private var enabled: Boolean = true

    fun onCreate() {
        MLog.debug(TAG, "onCreate")
    }

    fun onDestroy() {
        MLog.debug(TAG, "onDestroy")
        RequestManager.getInstance().cancelRequests(requestTag)
    }

    fun isEnabled(): Boolean {
        return enabled
    }
}
