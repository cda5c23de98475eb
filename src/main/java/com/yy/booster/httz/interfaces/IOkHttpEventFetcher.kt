/*
 * Creates the event listener for one OkHttp call, tagged with a trace id.
 */
package com.yy.booster.httz.interfaces

import okhttp3.Call

interface IOkHttpEventFetcher {
    fun createListener(call: Call, traceId: Long): IHttpEventHandleListener
}
