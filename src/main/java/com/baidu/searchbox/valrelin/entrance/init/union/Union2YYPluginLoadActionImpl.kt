/*
 * Relays the loading-page outcome, dismiss or error, to every callback in
 * PluginLoadingRateManger.loadStatusCBs, then clears that list, so each registered callback is
 * fired once by these methods.
 */
package com.baidu.searchbox.valrelin.entrance.init.union

import com.baidu.searchbox.valrelin.entrance.router.PluginLoadingRateManger
import com.yy.mobile.internal.union2yy.Union2YYPluginLoadAction
import com.yy.mobile.util.log.MLog

class Union2YYPluginLoadActionImpl : Union2YYPluginLoadAction {
    private val TAG = "Union2YYPluginLoadActionImpl"

    override fun notifyLoadingPageDismiss() {
        MLog.info(TAG, "notifyLoadingPageDismiss")
        PluginLoadingRateManger.loadStatusCBs.forEach {
            it.onDismiss()
        }
        // The clear comes after the loop, so the list is not changed while it is being iterated.
        PluginLoadingRateManger.loadStatusCBs.clear()
    }

    override fun notifyLoadingPageError(errorCode: Int, errorMsg: String?) {
        MLog.info(TAG, "notifyLoadingPageError code $errorCode, msg = $errorMsg")
        PluginLoadingRateManger.loadStatusCBs.forEach {
            // The code and message pass through unchanged to each callback.
            it.onError(errorCode, errorMsg)
        }
        PluginLoadingRateManger.loadStatusCBs.clear()
    }
}
