/*
 * Runs a URL through two router interceptors, anchor library first and then channel live. Every
 * interceptor runs, and the result is true if any of them handled the URL.
 */
package com.yy.minlib.channel

import android.content.Context
import com.yy.minlib.anchorlibrary.AnchorLibraryRouterInterceptor
import com.yy.minlib.router.RouterInterceptor
import com.yy.mobile.util.log.MLog

class PreJoinChannelProcessor {

    private val TAG = "PreJoinChannelProcessor"

    private val interceptors = mutableListOf<RouterInterceptor>()

    init {
        interceptors.add(AnchorLibraryRouterInterceptor())
        interceptors.add(ChannelLiveRouterInterceptor())
    }

    fun checkNeedPreJoinChannel(context: Context, url: String): Boolean {
        var result = false
        // There is no early exit, so a URL matched by both interceptors triggers both.
        interceptors.forEach {
            if (it.intercept(context, url)) {
                result = true
            }
        }
        MLog.info(TAG, "checkNeedPreJoinChannel# $url, $result")
        return result
    }

    fun getTag() = TAG
}
